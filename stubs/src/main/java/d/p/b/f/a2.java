// Stand-in for RxBinding's text-view bindings as the app's shrunk build names them (d.p.b.f.a2, o()
// being textChanges and a() afterTextChangeEvents, whose b() skips the initial value): hands on to
// the served library, com.jakewharton.rxbinding2.widget.RxTextView.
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

    /** The view's after-text-change events, starting with the text it holds now. */
    public static AfterChanges a(TextView view) {
        return new AfterChanges(RxTextView.afterTextChangeEvents(view));
    }

    public static final class AfterChanges extends Observable<l2> {
        private final InitialValueObservable<TextViewAfterTextChangeEvent> events;

        AfterChanges(InitialValueObservable<TextViewAfterTextChangeEvent> events) {
            this.events = events;
        }

        @Override
        protected void subscribeActual(Observer<? super l2> observer) {
            events.map(l2::new).subscribe(observer);
        }

        /** The events after the text the view holds now. */
        public Observable<l2> b() {
            return events.skipInitialValue().map(l2::new);
        }
    }
}
