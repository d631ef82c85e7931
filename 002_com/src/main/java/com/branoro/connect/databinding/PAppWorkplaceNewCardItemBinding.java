/*
 * Binds the card item layout: a LinearLayout root holding a nested scroll view, a swipe-to-refresh
 * layout and a container. inflate builds the tree from p_app_workplace_new_card_item, and bind
 * looks up those three children by id, throwing a NullPointerException named after the first one
 * missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * bind calls this constructor only after all three lookups succeed.
 */
public final class PAppWorkplaceNewCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout workPlaceContain;

  public PAppWorkplaceNewCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout workPlaceContain) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.workPlaceContain = workPlaceContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PAppWorkplaceNewCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PAppWorkplaceNewCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the imported R is com.branoro.connect.R, which supplies the layout and most of the ids.
    View root = inflater.inflate(R.layout.p_app_workplace_new_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PAppWorkplaceNewCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out with id still set to that lookup, skipping the constructor.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This id comes from com.branoro.wrap.R, not the imported class; it must be the id the
      // layout gives the SwipeRefreshLayout.
      id = com.branoro.wrap.R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.work_place_contain;
      LinearLayout workPlaceContain = rootView.findViewById(id);
      if (workPlaceContain == null) {
        break missingId;
      }

      // The cast is not covered by any id check; a root that is not a LinearLayout throws
      // ClassCastException.
      return new PAppWorkplaceNewCardItemBinding((LinearLayout) rootView, nestedScrollView,
          refreshLayout, workPlaceContain);
    }
    // Example: if nested_scroll_view is found but refresh_layout is not, id holds
    // com.branoro.wrap.R.id.refresh_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
