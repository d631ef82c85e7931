/*
 * Binds the p_me_feedback_image_add layout, whose root is a SquareConstraintLayout holding two
 * AppCompatImageViews, delete and image. The inflate overloads create the layout and hand its root
 * to bind, which finds both children by id and throws NullPointerException naming the first one
 * missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.SquareConstraintLayout;

public final class PMeFeedbackImageAddBinding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView image;

  public PMeFeedbackImageAddBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PMeFeedbackImageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PMeFeedbackImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts; the view is
    // attached afterwards only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.p_me_feedback_image_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PMeFeedbackImageAddBinding bind(@NonNull View rootView) {
    int id;
    // delete is checked before image, so if both are missing the message names delete.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a SquareConstraintLayout.
      return new PMeFeedbackImageAddBinding((SquareConstraintLayout) rootView, delete, image);
    }
    // The resource name of the last id tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
