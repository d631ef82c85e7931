/*
 * Holds references to the views of one group-member row in a search list: avatar, checkbox,
 * description, a McButton called label, and name, with the row's ConstraintLayout as root. inflate
 * creates the row from p_search_recycle_item_group_member, optionally adds it to a parent, and
 * hands the new view to bind. bind looks up each child and stops at the first one missing. The row
 * root and itemLayout are the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PSearchRecycleItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final McButton label;

  @NonNull
  public final TextView name;

  /**
   * Not a child lookup: bind sets this to the root view, so it is always identical to root.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  public PSearchRecycleItemGroupMemberBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView avatar, @NonNull McCheckBox checkbox, @NonNull TextView description,
      @NonNull McButton label, @NonNull TextView name, @NonNull ConstraintLayout itemLayout) {
    this.root = root;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.description = description;
    this.label = label;
    this.name = name;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSearchRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the row gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecycleItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // the explicit addView below decides attachment; with a null parent and attachToParent true,
    // addView throws NullPointerException.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycle_item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecycleItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar != null) {
        // The checkbox id is taken from com.branoro.oss.R while the other ids here come from
        // com.branoro.wrap.R.
        id = com.branoro.oss.R.id.checkbox;
        McCheckBox checkbox = (McCheckBox) rootView.findViewById(id);
        if (checkbox != null) {
          id = R.id.description;
          TextView description = (TextView) rootView.findViewById(id);
          if (description != null) {
            id = R.id.label;
            McButton label = (McButton) rootView.findViewById(id);
            if (label != null) {
              id = R.id.name;
              TextView name = (TextView) rootView.findViewById(id);
              if (name != null) {
                // Both casts require the layout's root to be a ConstraintLayout, or
                // ClassCastException is raised.
                ConstraintLayout itemLayout = (ConstraintLayout) rootView;
                return new PSearchRecycleItemGroupMemberBinding((ConstraintLayout) rootView, avatar,
                    checkbox, description, label, name, itemLayout);
              }
            }
          }
        }
      }
    }
    // Reached only when one lookup returned null; id then holds that view's id, for example
    // description's id if avatar and checkbox were found but description was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
