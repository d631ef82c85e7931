package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class LayoutContactGuideTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView knownIcon;

  public LayoutContactGuideTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView knownIcon) {
    this.rootView = rootView;
    this.knownIcon = knownIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactGuideTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactGuideTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tips root itself; attaching to the parent, when asked,
    // follows separately.
    View root = inflater.inflate(R.layout.layout_contact_guide_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactGuideTipsBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing it is reported by name.
    int id;
    // A missing iv_known breaks out to the throw below instead of reaching the constructor.
    missingId: {
      id = R.id.iv_known;
      ImageView knownIcon = rootView.findViewById(id);
      if (knownIcon == null) {
        break missingId;
      }

      // Casting the root here requires the layout's root element to be a RelativeLayout.
      return new LayoutContactGuideTipsBinding((RelativeLayout) rootView, knownIcon);
    }
    // With one lookup, id is always iv_known when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
