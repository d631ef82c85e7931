/*
 * Binds an image preview layout whose ConstraintLayout root also serves as the container field.
 * Inside it are a large image view, a progress bar, a download button and an options button.
 * Inflation passes the tree to bind. bind takes the container straight from the root, then finds
 * the four children by id and throws NullPointerException naming the first one absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.session.widget.ImageOptionButton;
import com.github.piasy.biv.view.BigImageView;
import com.drarezo.widget.McButton;

public final class PFavoritesActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final McButton downloadBtn;

  @NonNull
  public final BigImageView imageView;

  @NonNull
  public final ImageOptionButton moreBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind passes the same root object for both rootView and container, so either field can be used
   * to reach the top view.
   */
  public PFavoritesActivityPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull McButton downloadBtn,
      @NonNull BigImageView imageView, @NonNull ImageOptionButton moreBtn,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.downloadBtn = downloadBtn;
    this.imageView = imageView;
    this.moreBtn = moreBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFavoritesActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFavoritesActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the root. It is added to the parent
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_favorites_activity_photo_preview,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFavoritesActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up. It cannot trigger the
      // missing-view path, but it throws ClassCastException if the top view is another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The lookup order is downloadBtn, imageView, moreBtn, progressBar. The first one absent
      // decides the id that gets reported.
      id = com.gedc.waychat.R.id.download_btn;
      McButton downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.image_view;
      BigImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.more_btn;
      ImageOptionButton moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = com.gedc.waychat.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // container is passed twice on purpose: once as the binding's root and once as the container
      // field.
      return new PFavoritesActivityPhotoPreviewBinding(container, container,
          downloadBtn, imageView, moreBtn, progressBar);
    }
    // Reports the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
