package com.drarezo.sticker.emojicon.emoji;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.drarezo.sticker.emojicon.Emoticon;

import java.io.InputStream;

/**
 * A unicode emoji with the icon that draws it.
 */
public class Emojicon implements Emoticon {
    public final int icon;
    public final String emoji;

    public Emojicon(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    @Override
    public String value() {
        return emoji;
    }

    @Override
    public int res() {
        return icon;
    }

    @Override
    public void cancel() {
        // a packaged drawable has no fetch in flight
    }

    @Override
    public InputStream getInputStream(Context context) {
        return context.getResources().openRawResource(icon);
    }

    @NonNull
    @Override
    public String getRenderId() {
        return emoji;
    }

    @Override
    public int getSeq() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(emoji);
    }
}
