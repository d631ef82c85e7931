// Stand-in for RxBinding's view bindings as the app's shrunk build names them (d.p.b.e.b0, e() being
// clicks): hands on to the served library, com.jakewharton.rxbinding2.view.RxView.
package d.p.b.e;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

public final class b0 {
    private b0() {
    }

    /** The view's clicks. */
    public static Observable<Object> e(View view) {
        return RxView.clicks(view);
    }
}
