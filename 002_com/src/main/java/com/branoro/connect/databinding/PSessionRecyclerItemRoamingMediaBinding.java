/*
 * Wraps a roaming media grid item whose root is a ConstraintLayout, with typed references to a
 * McCheckBox, an image view and a VideoView. Both inflate overloads end in bind, which resolves
 * the three children by id and builds the binding only if all are found. Otherwise it throws,
 * naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PSessionRecyclerItemRoamingMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final VideoView video;

  public PSessionRecyclerItemRoamingMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull McCheckBox checkBox, @NonNull ImageView image, @NonNull VideoView video) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.image = image;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attachToParent set to true with a null parent fails at
    // addView below.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_roaming_media,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemRoamingMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checkbox id comes from com.branoro.oss.R, while image and video use com.branoro.connect.R.
    // The first view missing in this order is reported.
    missingId: {
      id = R.id.checkbox;
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.video;
      // VideoView here is the com.drarezo.session.widget type, so a view with this id of another
      // class fails the generic cast with ClassCastException.
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // ConstraintLayout throws ClassCastException even when all three children exist.
      return new PSessionRecyclerItemRoamingMediaBinding((ConstraintLayout) rootView, checkBox,
          image, video);
    }
    // For example, with only the video view absent, id still holds the video id and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
