/*
 * Binds the view_photo_item layout, a RelativeLayout holding a PhotoView, a
 * SubsamplingScaleImageView and a progress TextView. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the three children by id and builds the binding, or throws a
 * NullPointerException naming the first id that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.branoro.connect.R;

public final class ViewPhotoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final SubsamplingScaleImageView photoViewBig;

  @NonNull
  public final TextView progressTv;

  public ViewPhotoItemBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoView,
      @NonNull SubsamplingScaleImageView photoViewBig, @NonNull TextView progressTv) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.photoViewBig = photoViewBig;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout parameters from parent;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run photoView, photoView_big, progress_tv; if the first two are present and
    // progress_tv is not, the exception message names progress_tv.
    missingId: {
      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photoView_big;
      SubsamplingScaleImageView photoViewBig = rootView.findViewById(id);
      if (photoViewBig == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ViewPhotoItemBinding((RelativeLayout) rootView, photoView, photoViewBig,
          progressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
