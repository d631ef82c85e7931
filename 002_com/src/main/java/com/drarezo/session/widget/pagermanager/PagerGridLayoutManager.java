package com.drarezo.session.widget.pagermanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, row by row within a page, the pages side by side;
 * it scrolls sideways and tells its {@link PageListener} the page count and the page shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int onePage;
    private int offsetX;
    private int pageCount = -1;
    private int pageIndex = -1;
    @Nullable
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.onePage = rows * columns;
    }

    public void setPageListener(@Nullable PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pages() {
        return (getItemCount() + onePage - 1) / onePage;
    }

    /** The item's place, in the scrolled content's coordinates. */
    private Rect frameOf(int position) {
        int itemWidth = pageWidth() / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int page = position / onePage;
        int row = (position % onePage) / columns;
        int column = position % columns;
        int left = getPaddingLeft() + page * pageWidth() + column * itemWidth;
        int top = getPaddingTop() + row * itemHeight;
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    /** The first item of the given page, kept within the pages there are. */
    int firstPositionOfPage(int page) {
        return Math.max(0, Math.min(page, pages() - 1)) * onePage;
    }

    int pageOfPosition(int position) {
        return position / onePage;
    }

    int currentPage() {
        return pageWidth() <= 0 ? 0 : Math.round((float) offsetX / pageWidth());
    }

    /** The page a fling ends on: the next one in the fling's direction, or the nearest. */
    int pageAfterFling(int velocityX) {
        int width = pageWidth();
        if (width <= 0) {
            return 0;
        }
        int page = velocityX > 0 ? offsetX / width + 1 : velocityX < 0 ? (offsetX + width - 1) / width - 1 : currentPage();
        return Math.max(0, Math.min(page, pages() - 1));
    }

    /** How far the given page's start is from the shown position. */
    int distanceToPage(int page) {
        return page * pageWidth() - offsetX;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            notifyPages();
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        offsetX = Math.max(0, Math.min(offsetX, (pages() - 1) * pageWidth()));
        fill(recycler);
        notifyPages();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect shown = new Rect(offsetX, 0, offsetX + getWidth(), getHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = frameOf(i);
            if (!Rect.intersects(shown, frame)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, getWidth() - frame.width(), getHeight() - frame.height());
            layoutDecorated(view, frame.left - offsetX, frame.top, frame.right - offsetX, frame.bottom);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pages() - 1) * pageWidth());
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPages();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offsetX = pageOfPosition(position) * pageWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(distanceToPage(pageOfPosition(position)), 0);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Integer.signum(distanceToPage(pageOfPosition(targetPosition))), 0);
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        int count = pages();
        if (count != pageCount) {
            pageCount = count;
            pageListener.onPageSizeChanged(count);
        }
        int page = currentPage();
        if (page != pageIndex) {
            pageIndex = page;
            pageListener.onPageSelect(page);
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
