/*
 * Binds the views of a vCard header layout to typed final fields, so callers reach the name,
 * gender, profile picture, signature, remarks and medal list views without looking them up again.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each of the
 * eleven child views by id in a fixed order and builds the binding only when all of them are
 * found. The first id that finds nothing stops the lookups and is reported in a
 * NullPointerException, so a layout that drops or renames one of these ids fails at bind time
 * instead of on first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsHeaderViewActivityVcardBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever root it receives to ConstraintLayout, so a
   * layout with another root type throws ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgVcardRemarks;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final TextView mcTextVcardRemarks;

  @NonNull
  public final ConstraintLayout mcVcardRemarksContainer;

  @NonNull
  public final RecyclerView medalList;

  @NonNull
  public final TextView signature;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vcardRemarksIcon;

  @NonNull
  public final TextView vcardRemarksLabel;

  public PContactsHeaderViewActivityVcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView imgVcardRemarks, @NonNull ImageView ivGender,
      @NonNull ImageView ivProfilePicture, @NonNull TextView mcTextVcardRemarks,
      @NonNull ConstraintLayout mcVcardRemarksContainer, @NonNull RecyclerView medalList,
      @NonNull TextView signature, @NonNull TextView tvName, @NonNull ImageView vcardRemarksIcon,
      @NonNull TextView vcardRemarksLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgVcardRemarks = imgVcardRemarks;
    this.ivGender = ivGender;
    this.ivProfilePicture = ivProfilePicture;
    this.mcTextVcardRemarks = mcTextVcardRemarks;
    this.mcVcardRemarksContainer = mcVcardRemarksContainer;
    this.medalList = medalList;
    this.signature = signature;
    this.tvName = tvName;
    this.vcardRemarksIcon = vcardRemarksIcon;
    this.vcardRemarksLabel = vcardRemarksLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attach so that the returned view is the layout root. With true,
    // inflate would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.p_contacts_header_view_activity_vcard, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id whose view was not found.
    int id;
    // A null from any lookup breaks out of this block, so the return inside is reached only when
    // all eleven views were found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_vcard_remarks;
      ImageView imgVcardRemarks = rootView.findViewById(id);
      if (imgVcardRemarks == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_profile_picture;
      ImageView ivProfilePicture = rootView.findViewById(id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.mc_text_vcard_remarks;
      TextView mcTextVcardRemarks = rootView.findViewById(id);
      if (mcTextVcardRemarks == null) {
        break missingId;
      }

      id = R.id.mc_vcard_remarks_container;
      ConstraintLayout mcVcardRemarksContainer = rootView.findViewById(id);
      if (mcVcardRemarksContainer == null) {
        break missingId;
      }

      id = R.id.medal_list;
      RecyclerView medalList = rootView.findViewById(id);
      if (medalList == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vcard_remarks_icon;
      ImageView vcardRemarksIcon = rootView.findViewById(id);
      if (vcardRemarksIcon == null) {
        break missingId;
      }

      id = R.id.vcard_remarks_label;
      TextView vcardRemarksLabel = rootView.findViewById(id);
      if (vcardRemarksLabel == null) {
        break missingId;
      }

      return new PContactsHeaderViewActivityVcardBinding((ConstraintLayout) rootView, divider,
          imgVcardRemarks, ivGender, ivProfilePicture, mcTextVcardRemarks, mcVcardRemarksContainer,
          medalList, signature, tvName, vcardRemarksIcon, vcardRemarksLabel);
    }
    // getResourceName turns the int id into a full package:type/entry name, so a missing tv_name
    // is reported by its name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
