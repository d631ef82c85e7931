package com.drarezo.sticker.model

/**
 * What changed in the stickers: the panels reload on forceUpdate, the package lists on
 * favPacketChange.
 */
class StickerChange {
    var forceUpdate = false
    var favPacketChange = false
}
