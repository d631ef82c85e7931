package com.drarezo.sticker.model

/**
 * A sticker or package name by locale name ("en", "zh-CN", ...).
 */
class StickerLocaleMap : HashMap<String, String>()
