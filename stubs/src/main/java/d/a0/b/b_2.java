// Stand-in for RxPermissions as this app's shrunk build names it (d.a0.b.b_2; q() asks for
// permissions and emits the answer, whose b says whether they are granted; o() emits just that): hands on to the
// RxPermissions stand-in (com.tbruyelle.rxpermissions2).
package d.a0.b;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public final class b_2 {
    private final RxPermissions permissions;

    public b_2(Activity activity) {
        permissions = new RxPermissions((FragmentActivity) activity);
    }

    public Observable<a> q(String... names) {
        return permissions.request(names).map(a::new);
    }

    /** Asks for the permissions and emits whether all are granted. */
    public Observable<Boolean> o(String... names) {
        return permissions.request(names);
    }

    /** The answer to a request. */
    public static final class a {
        public final boolean b;

        a(boolean granted) {
            b = granted;
        }
    }
}
