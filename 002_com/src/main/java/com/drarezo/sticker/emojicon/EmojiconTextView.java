/*
 * A text view that turns text into emoji spans each time text is set. Non-empty text is copied
 * into a SpannableStringBuilder, passed through EmojiconHandler.addEmojis with the current sizes,
 * range and flag, and then handed to the superclass. init reads the emoji size from the Emojicon
 * styleable, falling back to the text size, and sets the existing text again so it is processed.
 * setTextWithWidth also ellipsizes the processed text to a pixel width.
 */
package com.drarezo.sticker.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarezo.sticker.R;

public class EmojiconTextView extends AppCompatTextView {
    public int mEmojiconSize;
    public int mEmojiconTextSize;
    public int mTextStart = 0;
    public int mTextLength = -1;
    public boolean mUseSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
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
        // Sets the current text again so it passes through the overridden setText below.
        setText(getText());
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        // super.setText(CharSequence) still dispatches to the overridden two-argument setText, so
        // the text is converted again with the new size.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text skips conversion and goes straight to the superclass.
        if (!TextUtils.isEmpty(text)) {
            // The builder copies the text, so the caller's sequence is not modified when spans are
            // added.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize, mEmojiconTextSize, mTextStart, mTextLength,
                    mUseSystemDefault, mEmojiconSize == mEmojiconTextSize);
            text = builder;
        }
        super.setText(text, type);
    }

    public void setTextWithWidth(CharSequence text, int textWidth) {
        if (TextUtils.isEmpty(text)) {
            super.setText(text);
            return;
        }
        // a negative width means: use the measured content width
        if (textWidth < 0) {
            // For example, a measured width of 300 with 16 pixels of padding on each side gives
            // 268. Before the view is measured, the measured width is 0.
            textWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        }
        SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
        EmojiconHandler.addEmojis(getContext(), spanStr, mEmojiconSize, mEmojiconTextSize, mTextStart, mTextLength,
                mUseSystemDefault, mEmojiconSize == mEmojiconTextSize);
        // Ellipsizing runs on the spanned text, using the view's paint and its current ellipsize
        // mode.
        text = TextUtils.ellipsize(spanStr, getPaint(), textWidth, getEllipsize());
        // Calls the superclass directly, so the overridden setText does not convert the
        // already-spanned text a second time.
        super.setText(text, TextView.BufferType.SPANNABLE);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stores the flag; text already set is not processed again.
        mUseSystemDefault = useSystemDefault;
    }
}
