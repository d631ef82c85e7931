package app.sticker.emoticon

import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon

/**
 * The "-2" page of the sticker panel: the faces StickerCore registered, in their order.
 */
object NormalEmoticons {
    val DATA: List<Emoticon>
        get() = EmojiconHandler.getFaces()
}
