/*
 * Binds the group item header layout, exposing its arrow image and index text along with the
 * RelativeLayout root. bind needs two children and reuses the root itself as the layout field.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewGroupItemHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView groupArrow;

  /**
   * Refers to the root view itself rather than a child; bind assigns it from rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView index;

  public ViewGroupItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView groupArrow, @NonNull RelativeLayout layout,
      @NonNull TextView index) {
    this.rootView = rootView;
    this.groupArrow = groupArrow;
    this.layout = layout;
    this.index = index;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupItemHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.group_arrow;
      AppCompatImageView groupArrow = rootView.findViewById(id);
      if (groupArrow == null) {
        break missingId;
      }

      // The layout entry is the root, so it needs no lookup and can never be reported missing;
      // this cast runs between the two child lookups, so a root that is not a RelativeLayout
      // throws ClassCastException before index is searched.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.index;
      TextView index = rootView.findViewById(id);
      if (index == null) {
        break missingId;
      }

      // rootView and layout are passed as the same object, so both fields point at one view.
      return new ViewGroupItemHeaderBinding((RelativeLayout) rootView, groupArrow, layout, index);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
