/*
 * Wraps an image viewer list item whose root is a DismissFrameLayout holding a BigImageView and a
 * ProgressBar. Both inflate overloads end in bind, which finds the image and the progress bar by
 * id in that order and throws naming the first one absent. The root is passed twice to the
 * constructor, so rootView and container always refer to one view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.DismissFrameLayout;
import com.github.piasy.biv.view.BigImageView;
import com.branoro.wrap.R;

public final class PSessionRecyclerItemImageViewerBinding implements ViewBinding {
  @NonNull
  public final DismissFrameLayout rootView;

  @NonNull
  public final BigImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DismissFrameLayout container;

  public PSessionRecyclerItemImageViewerBinding(@NonNull DismissFrameLayout rootView,
      @NonNull BigImageView image, @NonNull ProgressBar progress,
      @NonNull DismissFrameLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
    this.container = container;
  }

  @Override
  @NonNull
  public DismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionRecyclerItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent makes the addView below throw.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_image_viewer,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemImageViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      BigImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a DismissFrameLayout throws ClassCastException here, after both
      // children were found.
      DismissFrameLayout container = (DismissFrameLayout) rootView;

      // The single cast value fills both the rootView and container parameters.
      return new PSessionRecyclerItemImageViewerBinding(container, image, progress, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With the image view absent, the message names image_view and the progress lookup never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
