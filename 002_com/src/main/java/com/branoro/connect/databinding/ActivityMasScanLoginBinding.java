/*
 * Binds the activity_mas_scan_login layout: a RelativeLayout root, also exposed as
 * containerLayout, plus a TextView, a Button, an ImageView and two more TextViews found by id. The
 * inflate overloads end in bind. bind returns a complete instance or throws, naming the first
 * missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityMasScanLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up as a TextView; a Button in the layout would also satisfy this, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView btnScanCancel;

  @NonNull
  public final Button btnScanLogin;

  /**
   * Same object as rootView: bind assigns the root here, not a child.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView scanTitle;

  public ActivityMasScanLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnScanCancel, @NonNull Button btnScanLogin,
      @NonNull RelativeLayout containerLayout, @NonNull ImageView scanImage,
      @NonNull TextView scanTip, @NonNull TextView scanTitle) {
    this.rootView = rootView;
    this.btnScanCancel = btnScanCancel;
    this.btnScanLogin = btnScanLogin;
    this.containerLayout = containerLayout;
    this.scanImage = scanImage;
    this.scanTip = scanTip;
    this.scanTitle = scanTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so it is added at most once. That happens
    // through addView below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mas_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasScanLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed. For example, if scan_tip alone is missing, the
    // three earlier lookups succeed and the message names scan_tip.
    missingId: {
      id = R.id.btn_scan_cancel;
      TextView btnScanCancel = rootView.findViewById(id);
      if (btnScanCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_login;
      Button btnScanLogin = rootView.findViewById(id);
      if (btnScanLogin == null) {
        break missingId;
      }

      // Uses the root directly, so this step has no id and cannot take the missing-view path. A
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.scan_image;
      ImageView scanImage = rootView.findViewById(id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.scan_tip;
      TextView scanTip = rootView.findViewById(id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.scan_title;
      TextView scanTitle = rootView.findViewById(id);
      if (scanTitle == null) {
        break missingId;
      }

      return new ActivityMasScanLoginBinding((RelativeLayout) rootView, btnScanCancel, btnScanLogin,
          containerLayout, scanImage, scanTip, scanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
