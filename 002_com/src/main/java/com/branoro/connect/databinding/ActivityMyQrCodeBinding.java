/*
 * Binds the my-QR-code layout: a FrameLayout root with a header image, icon, logo, name text, a QR
 * code image in a ConstraintLayout area, save and share buttons, a tips text and a CardView.
 * inflate creates the tree and calls bind. bind resolves ten views by id in field order, mixing
 * ids from this app's R class with ids from two other R classes, and throws on the first absent
 * one. A binding returned by bind holds only non-null references that never change.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityMyQrCodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * Here qrcode is an ImageView, while the my-info binding casts its own R.id.qrcode lookup to
   * ConstraintLayout, so each cast is valid only for the layout that binding inflates.
   */
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ConstraintLayout qrcodeArea;

  @NonNull
  public final McButton saveBtn;

  @NonNull
  public final McButton shareBtn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final CardView viewQrCode;

  public ActivityMyQrCodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerBg,
      @NonNull ImageView icon, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull ImageView qrcode, @NonNull ConstraintLayout qrcodeArea, @NonNull McButton saveBtn,
      @NonNull McButton shareBtn, @NonNull TextView tvTips, @NonNull CardView viewQrCode) {
    this.rootView = rootView;
    this.headerBg = headerBg;
    this.icon = icon;
    this.logo = logo;
    this.name = name;
    this.qrcode = qrcode;
    this.qrcodeArea = qrcodeArea;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.tvTips = tvTips;
    this.viewQrCode = viewQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the view is added to it separately, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.header_bg;
      ImageView headerBg = (ImageView) rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }

      // The icon id comes from com.gedc.waychat.R. The lookup succeeds
      // only if the view in this layout carries that same id value.
      id = com.gedc.waychat.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // name is also looked up with an id from another R class, com.branoro.wrap.R. Changing that
      // id's declaration affects this lookup as well as the layout.
      id = com.branoro.wrap.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = (ImageView) rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_area;
      ConstraintLayout qrcodeArea = (ConstraintLayout) rootView.findViewById(id);
      if (qrcodeArea == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // The cast requires the view under save_btn to be a McButton; any other class throws
      // ClassCastException rather than the missing-view error.
      McButton saveBtn = (McButton) rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      McButton shareBtn = (McButton) rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_qr_code;
      CardView viewQrCode = (CardView) rootView.findViewById(id);
      if (viewQrCode == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind fails when handed a tree whose root is another
      // type, even if every child is present.
      return new ActivityMyQrCodeBinding((FrameLayout) rootView, headerBg, icon, logo, name,
          qrcode, qrcodeArea, saveBtn, shareBtn, tvTips, viewQrCode);
    }
    // Resolves the id of the first lookup that failed into its resource name, so the message names
    // the missing entry, for example the save_btn id if that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
