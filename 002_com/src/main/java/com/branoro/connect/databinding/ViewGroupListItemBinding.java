/*
 * Binds the group list item layout, whose root is a SwipeLayout holding a surface layout and a
 * swipe text. The surface is not stored as a plain view. bind passes it to
 * PContactsRecycleItemContactBinding.bind and keeps the nested binding that results, so the
 * surface's children are reached through surfaceBinding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class ViewGroupListItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  /**
   * Nested binding built from the surface_layout child found in bind.
   */
  @NonNull
  public final PContactsRecycleItemContactBinding surfaceBinding;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView swipeTv;

  public ViewGroupListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull PContactsRecycleItemContactBinding surfaceBinding,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView swipeTv) {
    this.rootView = rootView;
    this.surfaceBinding = surfaceBinding;
    this.swipeLayout = swipeLayout;
    this.swipeTv = swipeTv;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.surface_layout;
      View surfaceLayout = rootView.findViewById(id);
      if (surfaceLayout == null) {
        break missingId;
      }
      // The surface's children are handled by the nested binding's bind; any failure raised there
      // comes from that call, not from this method's missing-ID path.
      PContactsRecycleItemContactBinding surfaceBinding = PContactsRecycleItemContactBinding.bind(surfaceLayout);

      // The root doubles as swipeLayout; this cast runs before the swipe_tv lookup, so a root that
      // is not a SwipeLayout throws ClassCastException first.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.swipe_tv;
      TextView swipeTv = rootView.findViewById(id);
      if (swipeTv == null) {
        break missingId;
      }

      return new ViewGroupListItemBinding((SwipeLayout) rootView, surfaceBinding, swipeLayout,
          swipeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
