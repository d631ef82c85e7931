package com.drarezo.sticker.emojicon.emoji;

import com.drarezo.sticker.emojicon.Emoticon;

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
}
