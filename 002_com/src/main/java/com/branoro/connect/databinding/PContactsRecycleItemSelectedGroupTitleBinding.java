/*
 * Wraps the selected-group title row. inflate builds p_contacts_recycle_item_selected_group_title,
 * and bind finds the arrow and title views inside a LinearLayout root. The root is stored twice,
 * as root and as container, so both fields refer to the same view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class PContactsRecycleItemSelectedGroupTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * Same object as root; bind sets it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  public PContactsRecycleItemSelectedGroupTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull LinearLayout container, @NonNull TextView title) {
    this.root = rootView;
    this.arrow = arrow;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PContactsRecycleItemSelectedGroupTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens through addView after inflation and needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static PContactsRecycleItemSelectedGroupTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_selected_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemSelectedGroupTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // arrow is checked first, so a layout missing both ids reports arrow.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a LinearLayout throws
      // ClassCastException before title is checked, even if title is missing.
      LinearLayout container = (LinearLayout) rootView;

      id = com.gedc.waychat.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PContactsRecycleItemSelectedGroupTitleBinding((LinearLayout) rootView, arrow,
          container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
