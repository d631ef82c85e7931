package com.drarezo.sticker.model

/**
 * Locale name (Locale.toString(), such as "zh_CN") to the text in that locale, for a sticker's or a
 * package's names and summaries. Stored as JSON by StickerLocaleMapConverter.
 */
class StickerLocaleMap : HashMap<String, String>()
