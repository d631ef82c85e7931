/*
 * Binds a list screen with a LinearLayout root. It holds a SmartRefreshLayout, a
 * ContextMenuRecyclerView, and a bottom RelativeLayout with a select-all checkbox, its label, and
 * delete and forward text views. The inflate methods feed bind, which checks seven ids in field
 * order and throws NullPointerException naming the first view that is not found. Some field names
 * differ from their ids: deleteText is bound from action_delete, and forwardText from
 * action_forward.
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
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.ContextMenuRecyclerView;
import com.drarezo.widget.McCheckBox;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PFavoritesFragmentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView forwardText;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ContextMenuRecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final McCheckBox selectAll;

  @NonNull
  public final TextView selectAllLabel;

  /**
   * Field order here follows bind's argument order. Swapping two TextView parameters would still
   * compile, but would bind the wrong views.
   */
  public PFavoritesFragmentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteText, @NonNull TextView forwardText,
      @NonNull RelativeLayout bottomBar, @NonNull ContextMenuRecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull McCheckBox selectAll,
      @NonNull TextView selectAllLabel) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.forwardText = forwardText;
    this.bottomBar = bottomBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.selectAll = selectAll;
    this.selectAllLabel = selectAllLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is what gets bound. Attaching by hand below
    // requires a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_fragment_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesFragmentListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each break jumps past the return to the error path, with id still set to the lookup that
    // failed.
    missingId: {
      // The id is action_delete, not a delete_text id. Renaming the id in the layout must be
      // matched here.
      id = com.gedc.waychat.R.id.action_delete;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.action_forward;
      TextView forwardText = rootView.findViewById(id);
      if (forwardText == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.bottom_bar;
      RelativeLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // The RecyclerView subtype must match the view class in the layout, or the assignment throws
      // ClassCastException.
      id = com.branoro.wrap.R.id.list;
      ContextMenuRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.select_all;
      McCheckBox selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.select_all_label;
      TextView selectAllLabel = rootView.findViewById(id);
      if (selectAllLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a LinearLayout.
      return new PFavoritesFragmentListBinding((LinearLayout) rootView, deleteText, forwardText,
          bottomBar, list, refreshLayout, selectAll, selectAllLabel);
    }
    // Message names the first missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
