package com.branoro.filepicker.type;

/**
 * The tabs of the category picker; PICTURE has its own grid page.
 */
public enum CategoryType {
    DOCUMENT,
    PICTURE,
    VIDEO,
    AUDIO,
    OTHERS
}
