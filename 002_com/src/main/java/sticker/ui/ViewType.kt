/*
 * Three distinct integer view-type constants numbered 0, 1 and 2.
 */
package sticker.ui

internal object ViewType {
    const val VIEW_TYPE_FIRST = 0x0000
    const val VIEW_TYPE_SECOND = 0x0001
    const val VIEW_TYPE_THIRD = 0x0002
}
