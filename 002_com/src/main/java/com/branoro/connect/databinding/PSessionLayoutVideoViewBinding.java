/*
 * Wraps an inflated video layout whose root is a ConstraintLayout, with typed references to a
 * status text, a VideoProgressButton, a size text, a thumbnail image and the FrameLayout around
 * it. Both inflate overloads inflate the layout without attaching it, optionally add it to the
 * parent, then hand it to bind. bind resolves the five children in a fixed order and either builds
 * the binding or throws naming the first id it could not find. No child is optional here.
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

import com.gedc.waychat.R;
import com.branoro.widget.VideoProgressButton;

public final class PSessionLayoutVideoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView processText;

  @NonNull
  public final VideoProgressButton progressButton;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailWrapper;

  public PSessionLayoutVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView processText, @NonNull VideoProgressButton progressButton,
      @NonNull TextView size, @NonNull ImageView thumbnail,
      @NonNull FrameLayout thumbnailWrapper) {
    this.rootView = rootView;
    this.processText = processText;
    this.progressButton = progressButton;
    this.size = size;
    this.thumbnail = thumbnail;
    this.thumbnailWrapper = thumbnailWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionLayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching happens through addView so
    // it happens at most once. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_video_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookups run in the order of the constructor's parameters, so with both process_tv and
      // thumbnail absent the message names process_tv.
      id = R.id.process_tv;
      TextView processText = rootView.findViewById(id);
      if (processText == null) {
        break missingId;
      }

      id = R.id.progress_btn;
      // findViewById is generic, so a view with this id that is not a VideoProgressButton fails
      // with ClassCastException at this assignment rather than reaching the null check.
      VideoProgressButton progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      // This id comes from com.branoro.wrap.R, while the others use this file's R import. The layout
      // must carry a view with this exact id value.
      id = com.branoro.wrap.R.id.size;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_wrapper;
      FrameLayout thumbnailWrapper = rootView.findViewById(id);
      if (thumbnailWrapper == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // ConstraintLayout or this throws ClassCastException.
      return new PSessionLayoutVideoViewBinding((ConstraintLayout) rootView, processText,
          progressButton, size, thumbnail, thumbnailWrapper);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
