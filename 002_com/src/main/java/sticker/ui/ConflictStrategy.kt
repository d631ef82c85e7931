/*
 * Holds a single internal integer constant for the sticker UI code.
 */
package sticker.ui

internal object ConflictStrategy {
    const val REPLACE = 5
}
