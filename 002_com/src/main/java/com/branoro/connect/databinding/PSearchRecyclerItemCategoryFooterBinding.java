/*
 * Holds references to a category footer row: a description text, an icon, an arrow image and a
 * divider, with the row's ConstraintLayout as root. inflate creates the row from
 * p_search_recycler_item_category_footer and passes it to bind. bind finds each child by id in a
 * fixed order and throws, naming the first one it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PSearchRecyclerItemCategoryFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * Kept as a plain View, so bind accepts any view class under view_divider without a cast.
   */
  @NonNull
  public final View divider;

  public PSearchRecyclerItemCategoryFooterBinding(@NonNull ConstraintLayout root,
      @NonNull TextView description, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView arrow, @NonNull View divider) {
    this.root = root;
    this.description = description;
    this.icon = icon;
    this.arrow = arrow;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSearchRecyclerItemCategoryFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemCategoryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens through addView when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_category_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemCategoryFooterBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups draw ids from three R classes; a null at any step drops out of this block
    // with id set to that step's id.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description != null) {
        id = com.gedc.waychat.R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
        if (icon != null) {
          id = com.branoro.connect.R.id.iv_arrow;
          AppCompatImageView arrow = (AppCompatImageView) rootView.findViewById(id);
          if (arrow != null) {
            id = com.branoro.connect.R.id.view_divider;
            View divider = rootView.findViewById(id);
            if (divider != null) {
              // The root cast assumes the layout's top view is a ConstraintLayout.
              return new PSearchRecyclerItemCategoryFooterBinding((ConstraintLayout) rootView,
                  description, icon, arrow, divider);
            }
          }
        }
      }
    }
    // For example, a row lacking view_divider yields a message ending in a name of the form
    // package:id/view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
