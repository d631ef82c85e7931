/*
 * Binds activity_pdf_display to typed fields for a paging screen: previous and next buttons, page
 * number, amount and reload texts, a RelativeLayout and a FrameLayout container. inflate builds
 * the tree and delegates to bind, which checks seven ids in a fixed order. Callers therefore get
 * either a fully populated binding or an exception, never one with some fields left unset.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPdfDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final TextView pageNumberText;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final FrameLayout wrapSystemContainer;

  /**
   * The constructor's parameter order differs from the field declaration order. bind passes its
   * arguments in this parameter order, so the two must be changed together.
   */
  public ActivityPdfDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton nextButton, @NonNull ImageButton previousButton,
      @NonNull FrameLayout wrapSystemContainer, @NonNull RelativeLayout relayout,
      @NonNull TextView amountText, @NonNull TextView pageNumberText,
      @NonNull TextView reloadText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.nextButton = nextButton;
    this.pageNumberText = pageNumberText;
    this.previousButton = previousButton;
    this.relayout = relayout;
    this.reloadText = reloadText;
    this.wrapSystemContainer = wrapSystemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens afterwards by hand so
    // that bind always receives the inflated root itself. This makes a non-null parent mandatory
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is named when several are missing. For
      // example, if both bt_next and tv_reload are absent, the break happens at bt_next and only
      // that id is reported.
      id = R.id.bt_next;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.bt_pre;
      ImageButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      // This id comes from the com.branoro.wrap R class, not this module's, so the container in the
      // layout must carry that id.
      id = com.branoro.wrap.R.id.container;
      FrameLayout wrapSystemContainer = rootView.findViewById(id);
      if (wrapSystemContainer == null) {
        break missingId;
      }

      id = R.id.relayout;
      RelativeLayout relayout = rootView.findViewById(id);
      if (relayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_pageno;
      TextView pageNumberText = rootView.findViewById(id);
      if (pageNumberText == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView reloadText = rootView.findViewById(id);
      if (reloadText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the layout root is another type.
      // That check comes after all seven child lookups have passed.
      return new ActivityPdfDisplayBinding((LinearLayout) rootView, nextButton, previousButton,
          wrapSystemContainer, relayout, amountText, pageNumberText, reloadText);
    }
    // The message carries the full resource name rather than the raw int, so the missing view can
    // be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
