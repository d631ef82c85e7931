/*
 * Adapts RecyclerView scroll callbacks to AbsListView.OnScrollListener, translating scroll states
 * and reporting first visible position, visible count and item count. The delegate always receives
 * null as its list view. RecyclerViewPreloader uses it to drive a ListPreloader from a
 * RecyclerView.
 */
package com.branoro.glide;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToListViewScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Sent to the delegate when the RecyclerView state matches none of the three mapped states.
   */
  public static final int UNKNOWN_SCROLL_STATE = Integer.MIN_VALUE;
  public final AbsListView.OnScrollListener delegate;

  /**
   * Last values sent to the delegate; starting at NO_POSITION (-1) makes the first onScrolled call
   * forward, since visibleCount is never negative.
   */
  public int previousFirstVisibleItem = RecyclerView.NO_POSITION;
  public int previousVisibleCount = RecyclerView.NO_POSITION;
  public int previousItemCount = RecyclerView.NO_POSITION;

  public RecyclerToListViewScrollListener(AbsListView.OnScrollListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int recyclerState) {
    int listState = UNKNOWN_SCROLL_STATE;
    switch (recyclerState) {
      case RecyclerView.SCROLL_STATE_DRAGGING:
        listState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        break;
      case RecyclerView.SCROLL_STATE_IDLE:
        listState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        break;
      case RecyclerView.SCROLL_STATE_SETTLING:
        listState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        break;
    }
    delegate.onScrollStateChanged(null, listState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Requires a LinearLayoutManager and an attached adapter; any other layout manager fails the
    // cast.
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

    // Example: first 3 and last 7 give 4.
    int visibleCount = Math.abs(firstVisibleItem - lastVisibleItem);
    int itemCount = recyclerView.getAdapter().getItemCount();

    // Forwards only when one of the three values changed, so scrolling a few pixels within the
    // same rows does not reach the delegate.
    if (firstVisibleItem != previousFirstVisibleItem
        || visibleCount != previousVisibleCount
        || itemCount != previousItemCount) {
      delegate.onScroll(null, firstVisibleItem, visibleCount, itemCount);

      previousFirstVisibleItem = firstVisibleItem;
      previousVisibleCount = visibleCount;
      previousItemCount = itemCount;
    }
  }
}
