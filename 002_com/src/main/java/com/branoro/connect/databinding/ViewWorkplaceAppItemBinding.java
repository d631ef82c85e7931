/*
 * Binds the view_workplace_app_item layout, whose root is a SquareConstraintLayout holding five
 * child views: three ImageViews, an EllipsizeTextView and a TextView. bind looks the children up
 * by ids drawn from three R classes (com.branoro.connect, com.branoro.wrap and com.gedc.waychat)
 * and returns a binding only when all five are found. The first absent one, in lookup order, is
 * named in a thrown NullPointerException. The root is exposed twice, as rootLayout and
 * containerLayout, and both hold the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.EllipsizeTextView;
import com.branoro.connect.R;
import com.branoro.widget.SquareConstraintLayout;

public final class ViewWorkplaceAppItemBinding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootLayout;

  @NonNull
  public final ImageView addIcon;

  /**
   * Not looked up by id; bind sets it to the root itself, so it is the same object as rootLayout.
   */
  @NonNull
  public final SquareConstraintLayout containerLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final EllipsizeTextView nameText;

  @NonNull
  public final TextView numText;

  public ViewWorkplaceAppItemBinding(@NonNull SquareConstraintLayout rootLayout,
      @NonNull ImageView addIcon, @NonNull SquareConstraintLayout containerLayout,
      @NonNull ImageView deleteIcon, @NonNull ImageView appIcon,
      @NonNull EllipsizeTextView nameText, @NonNull TextView numText) {
    this.rootLayout = rootLayout;
    this.addIcon = addIcon;
    this.containerLayout = containerLayout;
    this.deleteIcon = deleteIcon;
    this.appIcon = appIcon;
    this.nameText = nameText;
    this.numText = numText;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_workplace_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_iv;
      ImageView addIcon = rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      // The root needs no lookup or null check, but this cast requires it to be a
      // SquareConstraintLayout and throws ClassCastException otherwise, before del_iv is looked
      // up.
      SquareConstraintLayout containerLayout = (SquareConstraintLayout) rootView;

      id = R.id.del_iv;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.icon_iv;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name_tv;
      // The view with this id must be an EllipsizeTextView or a subclass; the generic findViewById
      // result is cast on assignment, so another view type throws ClassCastException here.
      EllipsizeTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.num_tv;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      return new ViewWorkplaceAppItemBinding((SquareConstraintLayout) rootView, addIcon,
          containerLayout, deleteIcon, appIcon, nameText, numText);
    }
    // id holds whichever lookup failed, for example num_tv when only that view is missing, and its
    // name is resolved against the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
