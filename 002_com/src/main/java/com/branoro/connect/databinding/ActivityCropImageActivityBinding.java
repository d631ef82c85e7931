/*
 * Binds the crop screen's layout, a RelativeLayout root holding a CropImageView and two rotate
 * buttons, to typed fields. The inflate methods inflate the layout, attach it to a parent if
 * asked, and pass it to bind. bind looks up the three children in a fixed order and either builds
 * the instance or throws a NullPointerException naming the first absent id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.crop.CropImageView;

public final class ActivityCropImageActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final Button rotateLeftButton;

  @NonNull
  public final Button rotateRightButton;

  public ActivityCropImageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull Button rotateLeftButton,
      @NonNull Button rotateRightButton) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_crop_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent the error names only the first
      // one, here cropImageView before either button.
      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rotate_left_btn;
      Button rotateLeftButton = rootView.findViewById(id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotate_right_btn;
      Button rotateRightButton = rootView.findViewById(id);
      if (rotateRightButton == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type
      // surfaces here as ClassCastException.
      return new ActivityCropImageActivityBinding((RelativeLayout) rootView, cropImageView,
          rotateLeftButton, rotateRightButton);
    }
    // id still holds the value set just before the break. getResourceName turns that number into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
