/*
 * Gives typed access to the views of one inflated ConstraintLayout layout: a remarks icon, two
 * text views and a LinearLayout container. Both inflate overloads produce the view tree and pass
 * it to bind. bind looks up each child by id in a fixed order and fails on the first one it cannot
 * find. The fields rootView and root always hold the same object, because bind passes the root
 * view for both.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PContactsVcardActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgVcardRemarks;

  @NonNull
  public final TextView mcTextVcardRemarks;

  @NonNull
  public final LinearLayout mcVcardRemarksContainer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView vcardRemarksLabel;

  public PContactsVcardActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgVcardRemarks, @NonNull TextView mcTextVcardRemarks,
      @NonNull LinearLayout mcVcardRemarksContainer, @NonNull ConstraintLayout root,
      @NonNull TextView vcardRemarksLabel) {
    this.rootView = rootView;
    this.imgVcardRemarks = imgVcardRemarks;
    this.mcTextVcardRemarks = mcTextVcardRemarks;
    this.mcVcardRemarksContainer = mcVcardRemarksContainer;
    this.root = root;
    this.vcardRemarksLabel = vcardRemarksLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsVcardActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false). The view comes back detached, with no parent
    // to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsVcardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own top view, not the
    // parent. A non-null parent still supplies layout params. Attaching is done by hand just
    // below, so passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.p_contacts_vcard_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsVcardActionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each break skips the return and drops to the error path after the block. At that point id
    // still holds the id that was just tried.
    missingId: {
      id = R.id.img_vcard_remarks;
      ImageView imgVcardRemarks = rootView.findViewById(id);
      if (imgVcardRemarks == null) {
        break missingId;
      }

      id = R.id.mc_text_vcard_remarks;
      TextView mcTextVcardRemarks = rootView.findViewById(id);
      if (mcTextVcardRemarks == null) {
        break missingId;
      }

      id = R.id.mc_vcard_remarks_container;
      LinearLayout mcVcardRemarksContainer = rootView.findViewById(id);
      if (mcVcardRemarksContainer == null) {
        break missingId;
      }

      // root is the passed view itself rather than a child found by id, so it can never take the
      // missing-view path. The cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.vcard_remarks_label;
      TextView vcardRemarksLabel = rootView.findViewById(id);
      if (vcardRemarksLabel == null) {
        break missingId;
      }

      return new PContactsVcardActionBinding((ConstraintLayout) rootView, imgVcardRemarks,
          mcTextVcardRemarks, mcVcardRemarksContainer, root, vcardRemarksLabel);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
