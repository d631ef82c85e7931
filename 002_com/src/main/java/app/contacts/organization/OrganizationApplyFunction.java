/*
 * RxJava function that casts its input to Boolean, passes it with the captured Observable to
 * OrganizationFragment.asObservableSource, and returns the captured Observable rather than
 * anything from that call.
 */
package app.contacts.organization;

import com.drarezo.contacts.fragment.OrganizationFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class OrganizationApplyFunction implements Function {
    public final Observable observable;

    public OrganizationApplyFunction( Observable obj) {
        this.observable = obj;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Observable observable = this.observable;
        OrganizationFragment.asObservableSource(observable, (Boolean) obj);
        return observable;
    }
}
