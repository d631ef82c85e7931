/*
 * Wraps the inflated fragment_me layout, whose root is a ConstraintLayout, and exposes fifteen
 * child views as final fields: the app bar, header images, navigation and QR code buttons, five
 * SettingOptionView rows, the top bar and two text views. Both inflate methods funnel into bind,
 * which fetches each child by id in a fixed order and throws a NullPointerException naming the
 * first one that is absent. The root itself fills two fields, rootView and contentLayout, so when
 * the binding comes from bind both refer to the same ConstraintLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.widget.SettingOptionView;

/**
 * Holds the views of fragment_me. Ids come from several R classes: com.gedc.waychat.R,
 * com.branoro.connect.R and com.branoro.wrap.R. Each lookup finds a view only if that int value
 * matches the id set on a view in the inflated layout.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Same instance as contentLayout whenever the binding is built by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton btnNavigation;

  @NonNull
  public final ImageButton btnQrcode;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final SettingOptionView optionFav;

  @NonNull
  public final SettingOptionView optionFeedback;

  @NonNull
  public final SettingOptionView optionInfo;

  @NonNull
  public final SettingOptionView optionSetting;

  @NonNull
  public final SettingOptionView optionWallet;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  /**
   * Parameter order differs from field order: contentLayout comes eighth, after ivSex, so callers
   * must follow this signature rather than the field list.
   */
  public FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView avatar, @NonNull ImageButton btnNavigation,
      @NonNull ImageButton btnQrcode, @NonNull ImageView headerBg, @NonNull ImageView ivSex,
      @NonNull ConstraintLayout contentLayout, @NonNull SettingOptionView optionFav,
      @NonNull SettingOptionView optionFeedback, @NonNull SettingOptionView optionInfo,
      @NonNull SettingOptionView optionSetting, @NonNull SettingOptionView optionWallet,
      @NonNull FrameLayout topBar, @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.btnNavigation = btnNavigation;
    this.btnQrcode = btnQrcode;
    this.headerBg = headerBg;
    this.ivSex = ivSex;
    this.optionFav = optionFav;
    this.optionFeedback = optionFeedback;
    this.optionInfo = optionInfo;
    this.optionSetting = optionSetting;
    this.optionWallet = optionWallet;
    this.topBar = topBar;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout id is read from com.branoro.connect.R, while the imported R in this file is
   * com.gedc.waychat.R.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the root is attached by addView
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Example: if tv_name is missing, every lookup up to top_bar succeeds, id becomes
    // com.branoro.connect.R.id.tv_name, the break skips the constructor call, and the thrown
    // message carries that id's resource name.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.avatar;
      ImageView avatar = rootView.findViewById(com.branoro.wrap.R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_navigation;
      ImageButton btnNavigation = rootView.findViewById(com.branoro.connect.R.id.btn_navigation);
      if (btnNavigation == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.btn_qrcode;
      ImageButton btnQrcode = rootView.findViewById(com.branoro.connect.R.id.btn_qrcode);
      if (btnQrcode == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.header_bg;
      ImageView headerBg = rootView.findViewById(com.branoro.connect.R.id.header_bg);
      if (headerBg == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.iv_sex;
      ImageView ivSex = rootView.findViewById(com.branoro.connect.R.id.iv_sex);
      if (ivSex == null) {
        break missingId;
      }

      // contentLayout is not searched for: it is the root cast to ConstraintLayout, so it can
      // never be the missing view and id is not updated for it. A root of any other type throws
      // ClassCastException here, before the remaining option lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.branoro.connect.R.id.option_fav;
      SettingOptionView optionFav = rootView.findViewById(com.branoro.connect.R.id.option_fav);
      if (optionFav == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_feedback;
      SettingOptionView optionFeedback = rootView.findViewById(com.branoro.connect.R.id.option_feedback);
      if (optionFeedback == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_info;
      SettingOptionView optionInfo = rootView.findViewById(com.branoro.connect.R.id.option_info);
      if (optionInfo == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_setting;
      SettingOptionView optionSetting = rootView.findViewById(com.branoro.connect.R.id.option_setting);
      if (optionSetting == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.option_wallet;
      SettingOptionView optionWallet = rootView.findViewById(com.branoro.connect.R.id.option_wallet);
      if (optionWallet == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(com.branoro.connect.R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_name;
      TextView tvName = rootView.findViewById(com.branoro.connect.R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.tv_state;
      TextView tvState = rootView.findViewById(com.branoro.connect.R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      // contentLayout is passed twice, as the root and as contentLayout, which is why the two
      // fields hold the same object and getRoot returns the same view as contentLayout.
      return new FragmentMeBinding(contentLayout, appBarLayout, avatar, btnNavigation, btnQrcode,
          headerBg, ivSex, contentLayout, optionFav, optionFeedback, optionInfo,
          optionSetting, optionWallet, topBar, tvName, tvState);
    }
    // Reached only through a break, so id still holds the constant of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
