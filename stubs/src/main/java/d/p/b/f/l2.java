// Stand-in for RxBinding's after-text-change event as the app's shrunk build names it (d.p.b.f.l2):
// b() the text, c() the view; wraps the served com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent.
package d.p.b.f;

import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

public final class l2 {
    private final TextViewAfterTextChangeEvent event;

    l2(TextViewAfterTextChangeEvent event) {
        this.event = event;
    }

    /** The text after the change. */
    public Editable b() {
        return event.editable();
    }

    /** The view whose text changed. */
    public TextView c() {
        return event.view();
    }
}
