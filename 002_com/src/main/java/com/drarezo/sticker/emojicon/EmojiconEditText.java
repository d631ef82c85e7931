/*
 * An edit text that adds emoji spans to its own editable text after every text change, using
 * EmojiconHandler.addEmojis with the view's current sizes, range and system-default flag. Both
 * sizes start from the view's text size, and the emoji size may be overridden by the Emojicon
 * styleable attribute. The final argument tells the handler whether the emoji size and text size
 * are equal.
 */
package com.drarezo.sticker.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarezo.sticker.R;

public class EmojiconEditText extends AppCompatEditText {
    public int mEmojiconSize;
    public int mEmojiconTextSize;
    public int mTextStart = 0;
    public int mTextLength = -1;
    public boolean mUseSystemDefault = false;

    public EmojiconEditText(Context context) {
        super(context);
        // The one-argument constructor skips init, so it reads no attributes and does not set the
        // text again.
        mEmojiconSize = (int) getTextSize();
        mEmojiconTextSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mEmojiconTextSize = (int) getTextSize();
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            a.recycle();
        }
        // Setting the current text again fires onTextChanged, so text inflated from XML is
        // processed once the sizes are known.
        setText(getText());
    }

    private void updateText() {
        // Spans are added directly to the live Editable, with no setText call, so the text is not
        // replaced.
        EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, mEmojiconTextSize, mTextStart, mTextLength,
                mUseSystemDefault, mEmojiconSize == mEmojiconTextSize);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        updateText();
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        // A new size is applied to the existing text at once.
        updateText();
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag; the text already shown keeps its spans until the next text change.
        mUseSystemDefault = useSystemDefault;
    }
}
