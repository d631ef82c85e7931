// Stand-in for RxBinding's text-view bindings as the app's shrunk build names them (d.p.b.f.a2, o()
// being textChanges, whose b() skips the initial value; a() afterTextChangeEvents, whose events'
// c() is the view): hands on to the served library,
// com.jakewharton.rxbinding2.widget.RxTextView.
package d.p.b.f;

import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class a2 {
    private a2() {
    }

    /** The view's text changes. */
    public static Changes o(TextView view) {
        return new Changes(RxTextView.textChanges(view));
    }

    /** The view's text after each change. */
    public static Observable<AfterChange> a(TextView view) {
        return RxTextView.afterTextChangeEvents(view).map(AfterChange::new);
    }

    public static final class AfterChange {
        private final TextViewAfterTextChangeEvent event;

        AfterChange(TextViewAfterTextChangeEvent event) {
            this.event = event;
        }

        /** The view whose text changed. */
        public TextView c() {
            return event.view();
        }
    }

    public static final class Changes extends Observable<CharSequence> {
        private final InitialValueObservable<CharSequence> changes;

        Changes(InitialValueObservable<CharSequence> changes) {
            this.changes = changes;
        }

        /** The text now, then each change. */
        @Override
        protected void subscribeActual(Observer<? super CharSequence> observer) {
            changes.subscribe(observer);
        }

        /** The changes after the text the view holds now. */
        public Observable<CharSequence> b() {
            return changes.skipInitialValue();
        }
    }
}
