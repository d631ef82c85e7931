package com.drarezo.widget.sticky.layoutmanager;

/**
 * Implemented by a RecyclerView adapter whose rows may stick to the top of the list: it tells,
 * for each adapter position, whether that row is a header.
 */
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
