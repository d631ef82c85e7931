package com.branoro.map.sdk.util.pinyin;

/** How a syllable is written: here only without its tone. */
public enum PinyinFormat {
    WITHOUT_TONE
}
