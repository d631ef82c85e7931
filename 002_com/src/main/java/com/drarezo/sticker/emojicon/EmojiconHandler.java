package com.drarezo.sticker.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the face tags ("[微笑]") registered by StickerCore and puts their pictures into text.
 */
public final class EmojiconHandler {

    /**
     * A registered face: its bracketed tag, drawable and resource name.
     */
    public static final class QQFace implements Emoticon {
        public final String tag;
        public final int res;
        public final String name;
        public final int seq;

        public QQFace(String tag, int res, String name, int seq) {
            this.tag = tag;
            this.res = res;
            this.name = name;
            this.seq = seq;
        }

        @Override
        public String value() {
            return tag;
        }

        @Override
        public int res() {
            return res;
        }

        @Override
        public void cancel() {
            // a packaged drawable has no fetch in flight
        }

        @Override
        public InputStream getInputStream(Context context) {
            return context.getResources().openRawResource(res);
        }

        @NonNull
        @Override
        public String getRenderId() {
            return name;
        }

        @Override
        public int getSeq() {
            return seq;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeInt(res);
            dest.writeString(name);
            dest.writeInt(seq);
        }
    }

    /**
     * Marks the spans this handler adds, so a new pass can replace them.
     */
    public static final class EmojiconSpan extends ImageSpan {
        public EmojiconSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }
    }

    public static final Map<String, QQFace> FACES = new LinkedHashMap<>();

    private EmojiconHandler() {
    }

    public static void addEmojicon(String tag, int res, String name) {
        FACES.put(tag, new QQFace(tag, res, name, FACES.size()));
    }

    /**
     * The faces in the order they were registered.
     */
    public static List<Emoticon> getFaces() {
        return new ArrayList<Emoticon>(FACES.values());
    }

    /**
     * Replaces each registered tag in text[index, index + length) (length -1: to the end) with its
     * picture at emojiSize pixels. With useSystemDefault the text keeps its plain tags.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int index, int length,
                                 boolean useSystemDefault, boolean sameSize) {
        if (text == null || useSystemDefault) {
            return;
        }
        int textLength = text.length();
        int start = Math.max(0, Math.min(index, textLength));
        int end = length < 0 ? textLength : Math.min(textLength, start + length);
        for (EmojiconSpan old : text.getSpans(start, end, EmojiconSpan.class)) {
            text.removeSpan(old);
        }
        int align = sameSize ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM;
        int i = start;
        while (i < end) {
            int open = text.toString().indexOf('[', i);
            if (open < 0 || open >= end) {
                break;
            }
            int close = text.toString().indexOf(']', open);
            if (close < 0 || close >= end) {
                break;
            }
            QQFace face = FACES.get(text.subSequence(open, close + 1).toString());
            if (face == null) {
                i = open + 1;
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, face.res);
            if (drawable != null) {
                drawable.setBounds(0, 0, emojiSize, emojiSize);
                text.setSpan(new EmojiconSpan(drawable, align), open, close + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = close + 1;
        }
    }
}
