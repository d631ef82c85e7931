/*
 * Wraps a search layout whose FrameLayout root holds an ImageView and a TextView, and gives typed
 * references to them. Both inflate overloads end in bind. bind looks up each required child by id
 * and either builds the binding or throws, naming the first child it failed to find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewMcCommonSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root view itself to fill it
   * rather than searching for a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TextView searchTv;

  public ViewMcCommonSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView searchIv, @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.container = container;
    this.searchIv = searchIv;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMcCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMcCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it, so the returned view is the layout's own root; the addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.view_mc_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMcCommonSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      // id is set before each lookup, so when the block is left early it already holds the id of
      // the view that came back null.
      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(R.id.search_iv);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(R.id.search_tv);
      if (searchTv == null) {
        break missingId;
      }

      return new ViewMcCommonSearchBinding((FrameLayout) rootView, container, searchIv, searchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
