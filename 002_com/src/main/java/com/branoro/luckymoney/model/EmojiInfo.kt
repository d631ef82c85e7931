package com.branoro.luckymoney.model

import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.model.Sticker
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The emoji a user replies to red packets with, kept as JSON: a sticker whole, a face by its tag.
 */
object EmojiInfo {
    private const val TYPE_STICKER = "sticker"
    private const val TYPE_FACE = "face"

    @JvmStatic
    fun getEmojiInfoStr(emoji: Any): String {
        val json = JsonObject()
        if (emoji is Sticker) {
            json.addProperty("type", TYPE_STICKER)
            json.addProperty("value", Gson().toJson(emoji))
        } else if (emoji is Emoticon) {
            json.addProperty("type", TYPE_FACE)
            json.addProperty("value", emoji.value())
        }
        return json.toString()
    }

    /**
     * Null for text that holds no known emoji.
     */
    @JvmStatic
    fun getEmoji(emojiInfoStr: String?): Any? {
        emojiInfoStr ?: return null
        val json = runCatching { JsonParser.parseString(emojiInfoStr).asJsonObject }.getOrNull() ?: return null
        val value = json.get("value")?.asString ?: return null
        return when (json.get("type")?.asString) {
            TYPE_STICKER -> Sticker.parseFromJson(value)
            TYPE_FACE -> EmojiconHandler.FACES[value]
            else -> null
        }
    }
}
