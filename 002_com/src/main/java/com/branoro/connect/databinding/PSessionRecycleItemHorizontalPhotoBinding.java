/*
 * Wraps a horizontal photo list item whose root is a RelativeLayout, with typed references to a
 * McCheckBox, a duration text, the image, a label image and a shadow view. The inflate overloads
 * inflate the layout without attaching it, add it to the parent on request, then call bind. bind
 * resolves the five children in constructor order and throws on the first absent id, so a returned
 * binding holds no null fields.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class PSessionRecycleItemHorizontalPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final McCheckBox checkBox;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView label;

  @NonNull
  public final View shadow;

  public PSessionRecycleItemHorizontalPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull McCheckBox checkBox, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull ImageView label, @NonNull View shadow) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.duration = duration;
    this.image = image;
    this.label = label;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionRecycleItemHorizontalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecycleItemHorizontalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.p_session_recycle_item_horizontal_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecycleItemHorizontalPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // A view with this id that is not a McCheckBox fails the generic findViewById cast with
      // ClassCastException before the null check.
      id = R.id.check_btn;
      McCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // This id comes from com.branoro.wrap.R rather than this file's R import. The layout must use
      // that exact id value.
      id = com.branoro.wrap.R.id.label;
      ImageView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // shadow is typed as View, so a view of any class with this id satisfies the lookup.
      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a RelativeLayout.
      return new PSessionRecycleItemHorizontalPhotoBinding((RelativeLayout) rootView, checkBox,
          duration, image, label, shadow);
    }
    // id holds the first lookup that returned null; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
