/*
 * Holds the "mode" key string for the sticker UI code.
 */
package sticker.ui

internal object ModeKey {
    const val MODE = "mode"
}
