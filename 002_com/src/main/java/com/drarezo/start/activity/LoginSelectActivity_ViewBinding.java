/*
 * Assigns the eight view fields of LoginSelectActivity from its layout and clears them on unbind.
 * Each lookup throws when its id is missing or the view has another class. unbind drops the target
 * before nulling the fields, so a second call throws IllegalStateException.
 */
package com.drarezo.start.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;

public class LoginSelectActivity_ViewBinding implements Unbinder {
  public LoginSelectActivity target;

  @UiThread
  public LoginSelectActivity_ViewBinding(LoginSelectActivity target) {
    // Searches from the decor view. LoginSelectActivity calls ButterKnife.bind only after
    // setContentView, so the layout is already present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSelectActivity_ViewBinding(LoginSelectActivity target, View source) {
    this.target = target;

    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwdLogin, "field 'tvPwdLogin'", TextView.class);
    target.tvFaceLogin = Utils.findRequiredViewAsType(source, R.id.tv_faceLogin, "field 'tvFaceLogin'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // The field name differs from the id scroll_view; the failure message uses the field name.
    target.svLoginSelect = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'svLoginSelect'", ScrollView.class);
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind fails at the null check instead of
    // touching the activity.
    this.target = null;

    target.tvPwdLogin = null;
    target.tvFaceLogin = null;
    target.ivLogo = null;
    target.tvUsername = null;
    target.tvVersion = null;
    target.tvLanguage = null;
    target.svLoginSelect = null;
    target.tvOtherLogin = null;
  }
}
