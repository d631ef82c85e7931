/*
 * RecyclerView decoration that inserts a fixed gap above items and to the right of items not in
 * the last column of a grid with spanCount columns.
 */
package com.branoro.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public int spanCount = 1;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView ItemView
     * @param parent  recyclerView
     * @param state   recycler 内部数据管理
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 skips the top gap, so with spanCount 3 positions 1 and 2 get one
        // too.
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.top = space;


        // With spanCount 3, positions 2, 5 and 8 get no right gap. spanCount must be positive,
        // because the remainder is taken by it.
        if ((parent.getChildAdapterPosition(view) + 1) % spanCount != 0)
            outRect.right = space;

    }
}
