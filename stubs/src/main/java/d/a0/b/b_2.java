// Stand-in for RxPermissions as this app's shrunk build names it (d.a0.b.b_2; q() and o() ask for
// permissions and emit the answer, q()'s as an a whose b says whether they are granted): hands on to the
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

    /** request(): emits whether every one is granted. */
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
