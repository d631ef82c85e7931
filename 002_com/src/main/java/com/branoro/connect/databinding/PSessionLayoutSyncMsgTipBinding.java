/*
 * Wraps the message sync tip bar, a ConstraintLayout with a close button, an icon, a placeholder
 * text, a progress bar and a title. inflate creates the root from this module's layout and hands
 * it to bind. bind looks up the five children by id in a fixed order and stops at the first one
 * not found. The resulting binding exposes every child as a non-null field, and getRoot returns
 * the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

public final class PSessionLayoutSyncMsgTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  public PSessionLayoutSyncMsgTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView iconView,
      @NonNull TextView placeholderText, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.placeholderText = placeholderText;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutSyncMsgTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutSyncMsgTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching, when requested, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_sync_msg_tip, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutSyncMsgTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unqualified R is com.gedc.waychat.R from the imports, so the close button and placeholder
      // ids also come from that class.
      id = R.id.btn_close;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // icon, progress and title resolve through com.gedc.waychat.R and com.branoro.wrap.R; lookup works
      // only if those ints equal the ids in this layout.
      id = com.gedc.waychat.R.id.icon;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholderText = (TextView) rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      // The progress view must be a ProgressBar or a subclass of it; otherwise the cast throws
      // ClassCastException instead of the missing-view error.
      id = com.branoro.wrap.R.id.progress;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PSessionLayoutSyncMsgTipBinding((ConstraintLayout) rootView, closeButton, iconView,
          placeholderText, progressBar, titleText);
    }
    // For example, with close, icon and placeholder present but no progress bar, id is the
    // progress id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
