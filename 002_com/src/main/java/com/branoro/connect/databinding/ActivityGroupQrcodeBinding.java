/*
 * Binds the activity_group_qrcode layout to final fields: a FrameLayout root holding two
 * ImageViews, a TextView, a ConstraintLayout, two McButtons and a LinearLayout. The layout is
 * inflated through com.branoro.connect.R, and bind reads its seven ids from three R classes: icon
 * from the imported R, name from com.branoro.wrap.R and the rest from com.branoro.connect.R. bind
 * looks the views up in field order and returns the binding or throws naming the first id it could
 * not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

import com.drarezo.widget.McButton;

/**
 * Binding for activity_group_qrcode. The bare R imported here is com.gedc.waychat.R, the app's
 * R class.
 */
public final class ActivityGroupQrcodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ConstraintLayout qrcodeArea;

  @NonNull
  public final McButton saveBtn;

  @NonNull
  public final McButton shareBtn;

  @NonNull
  public final LinearLayout viewQrCode;

  public ActivityGroupQrcodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView qrcode, @NonNull ConstraintLayout qrcodeArea,
      @NonNull McButton saveBtn, @NonNull McButton shareBtn, @NonNull LinearLayout viewQrCode) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.qrcode = qrcode;
    this.qrcodeArea = qrcodeArea;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.viewQrCode = viewQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the imported R is com.gedc.waychat.R.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_qrcode, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This id is qualified with com.branoro.wrap.R. findViewById compares plain ints, so the
      // view counts as found only if its id in the inflated tree equals this value.
      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.qrcode;
      ImageView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.qrcode_area;
      ConstraintLayout qrcodeArea = rootView.findViewById(id);
      if (qrcodeArea == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.save_btn;
      McButton saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.share_btn;
      McButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.view_qr_code;
      LinearLayout viewQrCode = rootView.findViewById(id);
      if (viewQrCode == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the cast requires the layout's top element to be
      // a FrameLayout.
      return new ActivityGroupQrcodeBinding((FrameLayout) rootView, icon, name, qrcode, qrcodeArea,
          saveBtn, shareBtn, viewQrCode);
    }
    // getResourceName resolves the int through the view's Resources, so the name is found the same
    // way whichever R class supplied the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
