/*
 * Binds the view_common_recyclerview layout, a FrameLayout root holding a RecyclerView. bind finds
 * the list by ID and wraps it with the root, throwing NullPointerException with the ID's resource
 * name if it is absent. Both inflate overloads feed the inflated root to bind, so a layout without
 * the recycle_view ID fails at inflate time rather than later.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

/**
 * The ID constant comes from com.branoro.wrap.R, while the layout comes from com.branoro.connect.R.
 */
public final class ViewCommonRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  public ViewCommonRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup succeeds only if this com.branoro.wrap.R constant equals the ID assigned in the
      // inflated layout.
      id = R.id.recycle_view;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a missing list is reported before a
      // wrong root type would throw ClassCastException.
      return new ViewCommonRecyclerviewBinding((FrameLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the imported R is com.branoro.wrap.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_common_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
