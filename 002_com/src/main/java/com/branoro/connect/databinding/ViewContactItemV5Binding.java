/*
 * Binds the view_contact_item_v5 layout, a ConstraintLayout root holding an ImageView, an
 * AppCompatImageView, a McCheckBox and two TextViews. The inflate overloads create the tree and
 * pass it to bind. bind looks up five children by id and returns the binding only when all are
 * found; otherwise it throws a NullPointerException with the missing id's name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

/**
 * Binding for view_contact_item_v5. The imported R is com.branoro.wrap's, while the layout and
 * call_btn come from com.branoro.connect and checkbox comes from com.branoro.oss.
 */
public final class ViewContactItemV5Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final AppCompatImageView callBtn;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  public ViewContactItemV5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull AppCompatImageView callBtn, @NonNull McCheckBox checkbox,
      @NonNull TextView description, @NonNull TextView name) {
    // The constructor stores the references without checks; only bind guarantees they are
    // non-null.
    this.rootView = rootView;
    this.avatar = avatar;
    this.callBtn = callBtn;
    this.checkbox = checkbox;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactItemV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactItemV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done by addView below, which fails on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_contact_item_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactItemV5Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // avatar, description and name resolve through the unqualified R; only call_btn and checkbox
      // are qualified with another package.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.call_btn;
      AppCompatImageView callBtn = rootView.findViewById(id);
      if (callBtn == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      // The lookup result is assigned to McCheckBox, so a view with this id but of another class
      // throws ClassCastException instead of being reported as missing.
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The order of the lookups decides the message: if both call_btn and name are missing, the
      // exception names call_btn.
      return new ViewContactItemV5Binding((ConstraintLayout) rootView, avatar, callBtn, checkbox,
          description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
