package com.drarezo.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links (web addresses, mail addresses, phone numbers, or spans set by the
 * caller) open on a tap while the rest of the text is left to the view's own click handling,
 * or, with setNeedForceEventToParent, to its parent (a chat bubble).
 */
public class McLinkTextView extends AppCompatTextView {

    public static final int AUTO_LINK_MASK_REQUIRED = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS;

    private boolean needForceEventToParent;

    public McLinkTextView(Context context) {
        this(context, null);
    }

    public McLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public McLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkColor(int color) {
        setLinkTextColor(color);
    }

    /** Links the text set so far and from now on with the given Linkify mask (0: none). */
    public void setAutoLinkMaskCompat(int mask) {
        setAutoLinkMask(mask);
        CharSequence text = getText();
        if (mask != 0 && text != null && text.length() > 0) {
            setText(text.toString());
        }
    }

    /** Touches that hit no link go to the parent rather than to this view. */
    public void setNeedForceEventToParent(boolean need) {
        needForceEventToParent = need;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClickableSpan link = linkAt(event);
        if (link != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                link.onClick(this);
            }
            return true;
        }
        if (needForceEventToParent) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan linkAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
