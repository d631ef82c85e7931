/*
 * Binds the view_session_item layout, whose root is a SwipeLayout holding a bottom panel and a
 * surface panel. bind finds each panel by id and hands it to that panel's own binding class, so
 * one call yields nested bindings for the whole item. The SwipeLayout root is stored twice, as
 * rootView and as swipeLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class ViewSessionItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final PSessionSessionItemBottomViewBinding bottomBinding;

  @NonNull
  public final PSessionV5ItemSurfaceViewBinding surfaceBinding;

  @NonNull
  public final SwipeLayout swipeLayout;

  public ViewSessionItemBinding(@NonNull SwipeLayout rootView,
      @NonNull PSessionSessionItemBottomViewBinding bottomBinding,
      @NonNull PSessionV5ItemSurfaceViewBinding surfaceBinding,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.bottomBinding = bottomBinding;
    this.surfaceBinding = surfaceBinding;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bottom panel is looked up first; if it is missing, the surface panel is never searched
      // and the error names bottom_layout.
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested bind runs before surface_layout is checked, and any exception it throws
      // propagates out of this method unchanged instead of reaching the missing-id message below.
      PSessionSessionItemBottomViewBinding bottomBinding = PSessionSessionItemBottomViewBinding.bind(bottomLayout);

      id = R.id.surface_layout;
      View surfaceLayout = rootView.findViewById(id);
      if (surfaceLayout == null) {
        break missingId;
      }
      PSessionV5ItemSurfaceViewBinding surfaceBinding = PSessionV5ItemSurfaceViewBinding.bind(surfaceLayout);

      // Same object as rootView; both fields expose the SwipeLayout, so callers can use either
      // name.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ViewSessionItemBinding((SwipeLayout) rootView, bottomBinding, surfaceBinding,
          swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
