/*
 * Binds SplashFragment's six view fields. The constructor looks up each id in source and assigns
 * the view to the matching field of target; findRequiredViewAsType fails if a view is missing or
 * has the wrong type. unbind nulls those fields and the target reference so the fragment no longer
 * holds the views.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class SplashFragment_ViewBinding implements Unbinder {
  public SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", FrameLayout.class);
    target.adIV = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIV'", AppCompatImageView.class);
    target.splashInfoLayout = Utils.findRequiredViewAsType(source, R.id.splash_info_layout, "field 'splashInfoLayout'", RelativeLayout.class);
    target.copyRightTV = Utils.findRequiredViewAsType(source, R.id.splash_copy_right, "field 'copyRightTV'", TextView.class);
    target.skip_tips = Utils.findRequiredViewAsType(source, R.id.skip_tips, "field 'skip_tips'", TextView.class);
    target.skipLayout = Utils.findRequiredViewAsType(source, R.id.skip_layout, "field 'skipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adLayout = null;
    target.adIV = null;
    target.splashInfoLayout = null;
    target.copyRightTV = null;
    target.skip_tips = null;
    target.skipLayout = null;
  }
}
