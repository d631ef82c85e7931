/*
 * Wraps the contact row layout. inflate builds the view tree from p_contacts_recycle_item_contact
 * and passes it to bind. bind finds six child views by id and stores them, with the root, in final
 * fields. The ids come from three R classes: the imported com.branoro.wrap one, com.branoro.oss
 * and com.branoro.connect. bind can also be called on a tree inflated elsewhere, as long as its
 * root is a ConstraintLayout that contains every listed id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PContactsRecycleItemContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout nameLayout;

  /**
   * Stores the views as given without checking them; only bind verifies that each view exists
   * before calling this.
   */
  public PContactsRecycleItemContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull McCheckBox checkbox, @NonNull TextView description,
      @NonNull ImageView imgStar, @NonNull TextView name, @NonNull FrameLayout nameLayout) {
    this.root = rootView;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.description = description;
    this.imgStar = imgStar;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's XML layout parameters are not resolved against any container.
   */
  @NonNull
  public static PContactsRecycleItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only to build layout parameters. Attaching, when asked for,
   * happens afterwards through addView, so the view is already in the parent when bind runs.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PContactsRecycleItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Checks run in field order and stop at the first miss, so when several views are missing only
    // the first is named; a layout lacking both img_star and name reports img_star.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.img_star;
      ImageView imgStar = rootView.findViewById(id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.name_layout;
      FrameLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new PContactsRecycleItemContactBinding((ConstraintLayout) rootView, avatar, checkbox,
          description, imgStar, name, nameLayout);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
