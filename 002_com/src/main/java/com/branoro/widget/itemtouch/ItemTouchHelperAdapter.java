package com.branoro.widget.itemtouch;

/** An adapter whose rows can be dragged to another place or swiped away. */
public interface ItemTouchHelperAdapter {
    /** Moves the row at fromPosition to toPosition; true when it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
