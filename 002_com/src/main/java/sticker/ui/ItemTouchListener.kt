/*
 * Receives item moves between two list positions, reporting whether the move was handled, and item
 * dismissals.
 */
package sticker.ui

interface ItemTouchListener {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
