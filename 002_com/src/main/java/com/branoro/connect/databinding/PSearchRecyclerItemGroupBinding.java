/*
 * Holds references to a group row in search results: avatar, checkbox, description, star image and
 * name, under a ConstraintLayout root. inflate builds the row from p_search_recycler_item_group,
 * adds it to a parent only when attachToParent is true, and hands it to bind. bind fetches the
 * five children in order. On the first missing one, it throws with that view's resource name.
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

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PSearchRecyclerItemGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  /**
   * Bound from the img_star id.
   */
  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView name;

  public PSearchRecyclerItemGroupBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView avatar, @NonNull McCheckBox checkbox, @NonNull TextView description,
      @NonNull ImageView starImage, @NonNull TextView name) {
    this.root = root;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.description = description;
    this.starImage = starImage;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSearchRecyclerItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so a null parent with attachToParent true fails there
    // with NullPointerException.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup nests in the previous success; a null anywhere skips the constructor and leaves
    // the block.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar != null) {
        id = com.branoro.oss.R.id.checkbox;
        McCheckBox checkbox = (McCheckBox) rootView.findViewById(id);
        if (checkbox != null) {
          id = R.id.description;
          TextView description = (TextView) rootView.findViewById(id);
          if (description != null) {
            id = com.branoro.connect.R.id.img_star;
            ImageView starImage = (ImageView) rootView.findViewById(id);
            if (starImage != null) {
              id = R.id.name;
              TextView name = (TextView) rootView.findViewById(id);
              if (name != null) {
                return new PSearchRecyclerItemGroupBinding((ConstraintLayout) rootView, avatar,
                    checkbox, description, starImage, name);
              }
            }
          }
        }
      }
    }
    // For example, if avatar, checkbox and description exist but img_star does not, id holds
    // img_star and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
