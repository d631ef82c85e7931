/*
 * Binds the p_session_session_item_bottom_view layout, whose root is a SwipeOptionLayout holding
 * five TextViews. inflate inflates the layout and passes the root to bind. bind looks up the five
 * by id in a fixed order and throws on the first one absent, with that id's resource name.
 * Otherwise it stores them together with the root, which is reachable only as rootView or through
 * getRoot.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.SwipeOptionLayout;

public final class PSessionSessionItemBottomViewBinding implements ViewBinding {
  @NonNull
  public final SwipeOptionLayout rootView;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final TextView actionMore;

  /**
   * findViewById's generic result is cast on assignment, so the view with this id must be a
   * TextView or a subclass. Any other type throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final TextView actionSelect;

  @NonNull
  public final TextView actionStar;

  @NonNull
  public final TextView actionStickyTop;

  public PSessionSessionItemBottomViewBinding(@NonNull SwipeOptionLayout rootView,
      @NonNull TextView actionDelete, @NonNull TextView actionMore, @NonNull TextView actionSelect,
      @NonNull TextView actionStar, @NonNull TextView actionStickyTop) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionMore = actionMore;
    this.actionSelect = actionSelect;
    this.actionStar = actionStar;
    this.actionStickyTop = actionStickyTop;
  }

  @Override
  @NonNull
  public SwipeOptionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the attachToParent check below. parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_item_bottom_view,
        parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionItemBottomViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.action_delete;
      TextView actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_more;
      TextView actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      // This id is read from a third R class, separate from both the layout's and the first
      // lookup's.
      id = com.branoro.wrap.R.id.action_select;
      TextView actionSelect = rootView.findViewById(id);
      if (actionSelect == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_star;
      TextView actionStar = rootView.findViewById(id);
      if (actionStar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_sticky_top;
      TextView actionStickyTop = rootView.findViewById(id);
      if (actionStickyTop == null) {
        break missingId;
      }

      // The cast expects the layout root to be a SwipeOptionLayout. Any other root type throws
      // ClassCastException, even after all five lookups succeed.
      return new PSessionSessionItemBottomViewBinding((SwipeOptionLayout) rootView, actionDelete,
          actionMore, actionSelect, actionStar, actionStickyTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
