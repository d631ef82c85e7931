package com.drarezo.widget.sticky.layoutmanager;

import android.view.View;

/**
 * Implemented by a RecyclerView adapter whose rows may stick to the top of the list: it tells,
 * for each adapter position, whether that row is a header.
 */
public interface StickyHeaders {
    boolean isStickyHeader(int position);

    /** An adapter that dresses its header view while the header is pinned and undresses it when released. */
    interface ViewSetup {
        void setupStickyHeaderView(View stickyHeader);

        void teardownStickyHeaderView(View stickyHeader);
    }
}
