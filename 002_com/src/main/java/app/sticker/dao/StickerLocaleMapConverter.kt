/*
 * Room type converter that stores a StickerLocaleMap as a JSON string column and reads it back
 * with Gson. It creates a new Gson on every call.
 */
package app.sticker.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.drarezo.sticker.model.StickerLocaleMap

class StickerLocaleMapConverter {

    @TypeConverter
    fun fromJson2(json: String?): StickerLocaleMap? = Gson().fromJson(json, StickerLocaleMap::class.java)

    @TypeConverter
    fun toJson2(map: StickerLocaleMap?): String? = Gson().toJson(map)
}
