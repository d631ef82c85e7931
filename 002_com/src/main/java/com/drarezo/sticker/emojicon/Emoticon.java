package com.drarezo.sticker.emojicon;

/**
 * An emoji that the sticker panel shows: the text it stands for and the drawable that shows it.
 */
public interface Emoticon {

    String value();

    int res();
}
