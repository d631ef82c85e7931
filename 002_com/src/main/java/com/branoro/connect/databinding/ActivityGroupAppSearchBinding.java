/*
 * Binds the activity_group_app_search layout, a LinearLayout root holding a McSearchView, a
 * RecyclerView, a RelativeLayout container, a TextView and a NestedScrollView. inflate creates the
 * tree and hands its root to bind. bind resolves each child in order and throws a
 * NullPointerException naming the first id it could not find. Because the ids come from several R
 * classes, a view is found only if the layout gave it the id from the matching class.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McSearchView;

/**
 * View binding for activity_group_app_search. Ids come from com.gedc.waychat.R and
 * com.branoro.wrap.R, and the layout comes from com.branoro.connect.R.
 */
public final class ActivityGroupAppSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView allList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final NestedScrollView extLayout;

  @NonNull
  public final McSearchView searchView;

  public ActivityGroupAppSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allList, @NonNull RelativeLayout container,
      @NonNull TextView emptyView, @NonNull NestedScrollView extLayout,
      @NonNull McSearchView searchView) {
    this.rootView = rootView;
    this.allList = allList;
    this.container = container;
    this.emptyView = emptyView;
    this.extLayout = extLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified with com.branoro.connect.R because the bare R imported in this
    // file is com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_app_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAppSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.all_list;
      RecyclerView allList = rootView.findViewById(id);
      if (allList == null) {
        break missingId;
      }

      // container and empty_view are taken from com.branoro.wrap.R, so the layout's views must carry
      // those exact ids.
      id = com.branoro.wrap.R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ext_layout;
      NestedScrollView extLayout = rootView.findViewById(id);
      if (extLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      // Assigning the result to McSearchView casts the found view. A view of another type under
      // search_view therefore throws ClassCastException instead of a missing-view error.
      McSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new ActivityGroupAppSearchBinding((LinearLayout) rootView, allList, container,
          emptyView, extLayout, searchView);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/entry
    // string for the message. For example, if only the empty_view lookup failed, the message
    // carries that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
