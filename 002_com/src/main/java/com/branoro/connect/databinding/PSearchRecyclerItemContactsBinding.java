/*
 * Holds references to a contact row in search results: avatar, call button, checkbox, description,
 * star image, info layout and name, under a ConstraintLayout root. inflate builds the row from
 * p_search_recycler_item_contacts, adds it to the parent only when asked, and passes it to bind.
 * bind looks up seven children in a fixed order, each step nested in the last. It throws with the
 * resource name of the first child it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PSearchRecyclerItemContactsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final AppCompatImageView callBtn;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  /**
   * Filled from the img_star id, not from an id named after the field.
   */
  @NonNull
  public final ImageView starImage;

  /**
   * Expected to be a LinearLayout; bind casts the view found under info_layout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView name;

  public PSearchRecyclerItemContactsBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView avatar, @NonNull AppCompatImageView callBtn,
      @NonNull McCheckBox checkbox, @NonNull TextView description, @NonNull ImageView starImage,
      @NonNull LinearLayout infoLayout, @NonNull TextView name) {
    this.root = root;
    this.avatar = avatar;
    this.callBtn = callBtn;
    this.checkbox = checkbox;
    this.description = description;
    this.starImage = starImage;
    this.infoLayout = infoLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the addView call below performs
    // the attachment instead.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_search_recycler_item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path knows which view was missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar != null) {
        id = com.branoro.connect.R.id.call_btn;
        AppCompatImageView callBtn = (AppCompatImageView) rootView.findViewById(id);
        if (callBtn != null) {
          // checkbox comes from com.branoro.oss.R; call_btn, img_star and info_layout come from
          // com.branoro.connect.R; the rest come from com.branoro.wrap.R.
          id = com.branoro.oss.R.id.checkbox;
          McCheckBox checkbox = (McCheckBox) rootView.findViewById(id);
          if (checkbox != null) {
            id = R.id.description;
            TextView description = (TextView) rootView.findViewById(id);
            if (description != null) {
              id = com.branoro.connect.R.id.img_star;
              ImageView starImage = (ImageView) rootView.findViewById(id);
              if (starImage != null) {
                id = com.branoro.connect.R.id.info_layout;
                LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
                if (infoLayout != null) {
                  id = R.id.name;
                  TextView name = (TextView) rootView.findViewById(id);
                  if (name != null) {
                    // Any cast here fails with ClassCastException, rather than the missing-view
                    // error, if a view has an unexpected class.
                    return new PSearchRecyclerItemContactsBinding((ConstraintLayout) rootView,
                        avatar, callBtn, checkbox, description, starImage, infoLayout, name);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with avatar through starImage found but info_layout absent, id still holds
    // info_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
