/*
 * Wraps an inflated video-state layout whose root is a ConstraintLayout, with typed references to
 * two text views and two image views. Callers can go through either inflate overload, both of
 * which end in bind, or pass an existing root straight to bind. bind looks up each child by id in
 * a fixed order and throws on the first one it cannot find, so a binding object exists only when
 * every child was found. The container field refers to the same object as rootView.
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

import com.branoro.wrap.R;

public final class PSessionLayoutVideoStateViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout container;

  public PSessionLayoutVideoStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView ivSound,
      @NonNull TextView time, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.ivSound = ivSound;
    this.time = time;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutVideoStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutVideoStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params during
    // inflation without attaching twice. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_video_state_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutVideoStateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // container is the root cast again, so it and rootView are the same view. A root that is not
      // a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PSessionLayoutVideoStateViewBinding((ConstraintLayout) rootView, description,
          icon, ivSound, time, container);
    }
    // getResourceName turns the recorded id into its full package:type/entry name for the message.
    // For example, if only the time view is absent, id still holds the time id when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
