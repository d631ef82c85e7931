/*
 * Holds the database file name; the private constructor blocks instantiation.
 */
package app.sticker.dao

class StickerDbConfig private constructor() {
    companion object {
        const val DATABASE_NAME = "mc_sticker"
    }
}
