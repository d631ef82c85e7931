/*
 * Wraps a filter list screen: a CoordinatorLayout root with an app bar and toolbar, a main
 * FrameLayout, a SmartRefreshLayout and a RecyclerView. inflate builds the root and delegates to
 * bind. bind resolves each child by id in a fixed order and either returns the binding or throws,
 * naming the first id it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.wrap.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PSessionActivityFilterListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Stored separately from refreshLayout. bind finds each view from the root, so the list is
   * reachable without walking the refresh layout's children.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public PSessionActivityFilterListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout mainLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Default form with no parent: the root is returned detached and without layout params based
    // on a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by addView below rather than by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityFilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar id comes from com.branoro.wrap.R while most others come from
      // com.branoro.connect.R. Each must match the layout's id.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.layout_main;
      FrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout id is also taken from com.branoro.wrap.R, like the app bar id.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new PSessionActivityFilterListBinding((CoordinatorLayout) rootView, appBar, mainLayout,
          recyclerView, refreshLayout, toolbar);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if only the refresh layout is missing, id holds the refresh layout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
