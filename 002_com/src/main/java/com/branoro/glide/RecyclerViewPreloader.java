/*
 * Lets Glide's ListPreloader work with a RecyclerView: each constructor gets a RequestManager for
 * its host through Glide.with, builds a ListPreloader and wraps it in
 * RecyclerToListViewScrollListener. As a RecyclerView scroll listener it passes scroll offsets
 * through that adapter, and ListPreloader then starts loads for up to maxPreload items beyond
 * those on screen.
 */
package com.branoro.glide;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

public final class RecyclerViewPreloader<T> extends RecyclerView.OnScrollListener {
  /**
   * Adapter that holds the ListPreloader; every forwarded scroll event goes through it.
   */
  public final RecyclerToListViewScrollListener scrollListener;

  /**
   * The host-specific constructors differ only in how the RequestManager is obtained; Glide.with
   * ties the preload requests to that activity's or fragment's lifecycle.
   */
  public RecyclerViewPreloader(
      @NonNull Activity activity,
      @NonNull ListPreloader.PreloadModelProvider<T> preloadModelProvider,
      @NonNull ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
      int maxPreload) {
    this(Glide.with(activity), preloadModelProvider, preloadDimensionProvider, maxPreload);
  }

  public RecyclerViewPreloader(
      @NonNull FragmentActivity activity,
      @NonNull ListPreloader.PreloadModelProvider<T> preloadModelProvider,
      @NonNull ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
      int maxPreload) {
    this(Glide.with(activity), preloadModelProvider, preloadDimensionProvider, maxPreload);
  }

  public RecyclerViewPreloader(
      @NonNull Fragment fragment,
      @NonNull ListPreloader.PreloadModelProvider<T> preloadModelProvider,
      @NonNull ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
      int maxPreload) {
    this(Glide.with(fragment), preloadModelProvider, preloadDimensionProvider, maxPreload);
  }

  public RecyclerViewPreloader(
      @NonNull androidx.fragment.app.Fragment fragment,
      @NonNull ListPreloader.PreloadModelProvider<T> preloadModelProvider,
      @NonNull ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
      int maxPreload) {
    this(Glide.with(fragment), preloadModelProvider, preloadDimensionProvider, maxPreload);
  }

  public RecyclerViewPreloader(
      @NonNull RequestManager requestManager,
      @NonNull ListPreloader.PreloadModelProvider<T> preloadModelProvider,
      @NonNull ListPreloader.PreloadSizeProvider<T> preloadDimensionProvider,
      int maxPreload) {
    // The model provider supplies what to load for each position, the size provider supplies
    // target dimensions, and maxPreload caps how many items ahead are loaded.
    ListPreloader<T> listPreloader =
        new ListPreloader<>(
            requestManager, preloadModelProvider, preloadDimensionProvider, maxPreload);
    scrollListener = new RecyclerToListViewScrollListener(listPreloader);
  }

  /**
   * Only onScrolled is forwarded; scroll-state changes fall to the base class's empty method, so
   * the adapter's state translation is not reached through this listener.
   */
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    scrollListener.onScrolled(recyclerView, dx, dy);
  }
}
