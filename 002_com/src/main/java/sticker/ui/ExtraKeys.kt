/*
 * Holds the "title" key string for the sticker UI code.
 */
package sticker.ui

internal object ExtraKeys {
    const val TITLE = "title"
}
