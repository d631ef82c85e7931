/*
 * Binds the layout_new_staff_tips tree, a RelativeLayout root with the ImageViews iv_known and
 * iv_tip. Both inflate overloads lead to bind, which finds iv_known and then iv_tip and creates
 * the binding only when both exist. If either is missing, the method throws a NullPointerException
 * that names the id it failed to find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class LayoutNewStaffTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivKnown;

  @NonNull
  public final ImageView ivTip;

  public LayoutNewStaffTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivKnown,
      @NonNull ImageView ivTip) {
    this.rootView = rootView;
    this.ivKnown = ivKnown;
    this.ivTip = ivTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewStaffTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewStaffTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching is done by the explicit addView, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_new_staff_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewStaffTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports the id that was last looked up.
    int id;
    missingId: {
      id = R.id.iv_known;
      ImageView ivKnown = rootView.findViewById(id);
      if (ivKnown == null) {
        break missingId;
      }

      // Reaching this step means iv_known was found, so if iv_tip is missing the message names
      // iv_tip.
      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException.
      return new LayoutNewStaffTipsBinding((RelativeLayout) rootView, ivKnown, ivTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
