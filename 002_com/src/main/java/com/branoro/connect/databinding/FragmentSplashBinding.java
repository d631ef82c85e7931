/*
 * Binds the splash layout, a FrameLayout root with ad, skip, info and logo children, to typed
 * final fields. inflate creates the layout detached, attaches it only when attachToParent is true,
 * and then calls bind. bind finds nine children by ID and takes one field straight from the root.
 * If any lookup fails, bind throws with the first missing ID instead of returning a partial
 * binding. The root is held in both rootView and splashLayout, so the two fields refer to the same
 * view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView adIv;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final TextView skipTips;

  @NonNull
  public final TextView splashConnectTv;

  @NonNull
  public final TextView splashCopyRight;

  @NonNull
  public final RelativeLayout splashInfo;

  @NonNull
  public final RelativeLayout splashInfoLayout;

  @NonNull
  public final FrameLayout splashLayout;

  @NonNull
  public final AppCompatImageView splashLogo;

  public FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView adIv,
      @NonNull FrameLayout adLayout, @NonNull RelativeLayout skipLayout,
      @NonNull TextView skipTips, @NonNull TextView splashConnectTv,
      @NonNull TextView splashCopyRight, @NonNull RelativeLayout splashInfo,
      @NonNull RelativeLayout splashInfoLayout, @NonNull FrameLayout splashLayout,
      @NonNull AppCompatImageView splashLogo) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adLayout = adLayout;
    this.skipLayout = skipLayout;
    this.skipTips = skipTips;
    this.splashConnectTv = splashConnectTv;
    this.splashCopyRight = splashCopyRight;
    this.splashInfo = splashInfo;
    this.splashInfoLayout = splashInfoLayout;
    this.splashLayout = splashLayout;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the FrameLayout that bind casts, and not the parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run in field order, from ad_iv to splash_logo, and the first one that is absent ends
    // the block.
    missingId: {
      id = R.id.ad_iv;
      AppCompatImageView adIv = (AppCompatImageView) rootView.findViewById(id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.skip_layout;
      RelativeLayout skipLayout = (RelativeLayout) rootView.findViewById(id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.id.skip_tips;
      TextView skipTips = (TextView) rootView.findViewById(id);
      if (skipTips == null) {
        break missingId;
      }

      id = R.id.splash_connect_tv;
      TextView splashConnectTv = (TextView) rootView.findViewById(id);
      if (splashConnectTv == null) {
        break missingId;
      }

      id = R.id.splash_copy_right;
      TextView splashCopyRight = (TextView) rootView.findViewById(id);
      if (splashCopyRight == null) {
        break missingId;
      }

      id = R.id.splash_info;
      RelativeLayout splashInfo = (RelativeLayout) rootView.findViewById(id);
      if (splashInfo == null) {
        break missingId;
      }

      id = R.id.splash_info_layout;
      RelativeLayout splashInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (splashInfoLayout == null) {
        break missingId;
      }

      // splashLayout is the root itself and needs no lookup; a root that is not a FrameLayout
      // throws ClassCastException here, before splash_logo is checked.
      FrameLayout splashLayout = (FrameLayout) rootView;

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = (AppCompatImageView) rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      // The root cast repeats the one above, so by this point it cannot fail on its own.
      return new FragmentSplashBinding((FrameLayout) rootView, adIv, adLayout, skipLayout, skipTips,
          splashConnectTv, splashCopyRight, splashInfo, splashInfoLayout, splashLayout, splashLogo);
    }
    // id still holds the last ID assigned, which is exactly the lookup that failed, because the
    // cast step above does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
