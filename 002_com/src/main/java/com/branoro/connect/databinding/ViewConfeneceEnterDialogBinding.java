/*
 * Binds the view_confenece_enter_dialog layout: a LinearLayout root with enter and ignore text
 * views, a head image and a tip text. bind checks the four IDs in order and throws
 * NullPointerException naming the first that is absent, so a binding returned by bind has all four
 * views. inflate produces the layout, attaches it only on request, and passes the root to bind.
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
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewConfeneceEnterDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, not Button; the casts in bind require only a TextView for both this field
   * and ignoreButton.
   */
  @NonNull
  public final TextView enterButton;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView ignoreButton;

  @NonNull
  public final TextView tipText;

  public ViewConfeneceEnterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView enterButton, @NonNull ImageView headImage, @NonNull TextView ignoreButton,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.headImage = headImage;
    this.ignoreButton = ignoreButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfeneceEnterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error message: with conference_enter and conference_tip both
      // missing, the exception names conference_enter.
      id = R.id.conference_enter;
      TextView enterButton = (TextView) rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.conference_head;
      ImageView headImage = (ImageView) rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.conference_ignore;
      TextView ignoreButton = (TextView) rootView.findViewById(id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.conference_tip;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups pass; a root of another type
      // throws ClassCastException here.
      return new ViewConfeneceEnterDialogBinding((LinearLayout) rootView, enterButton, headImage,
          ignoreButton, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewConfeneceEnterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfeneceEnterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that attaching happens in one place below.
    View root = inflater.inflate(R.layout.view_confenece_enter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
