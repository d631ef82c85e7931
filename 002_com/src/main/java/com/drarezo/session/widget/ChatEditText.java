package com.drarezo.session.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarezo.sticker.emojicon.EmojiconEditText;

/**
 * The text input of the chat and status screens, styled as the theme's edit text; face tags show
 * as their pictures, so a backspace takes a whole face.
 */
public class ChatEditText extends EmojiconEditText {

    public ChatEditText(Context context) {
        this(context, null);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
