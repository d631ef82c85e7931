/*
 * Binds AppLoadActivity's three views for ButterKnife. The root is the window's decor view unless
 * another is passed. unbind drops the activity reference and nulls each bound field, and it works
 * only once.
 */
package com.drarezo.me.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class AppLoadActivity_ViewBinding implements Unbinder {
  public AppLoadActivity target;

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoadActivity_ViewBinding(AppLoadActivity target, View source) {
    this.target = target;

    // Both buttons are looked up as ImageView, so a different view type under these IDs fails at
    // bind time.
    target.boeAppBack = Utils.findRequiredViewAsType(source, R.id.boe_app_back, "field 'boeAppBack'", ImageView.class);
    target.boeAppShare = Utils.findRequiredViewAsType(source, R.id.boe_app_share, "field 'boeAppShare'", ImageView.class);
    // The QR container is bound as a plain View, because only its drawing is saved to an image.
    target.viewQrCode = Utils.findRequiredView(source, R.id.view_qr_code, "field 'viewQrCode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoadActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boeAppBack = null;
    target.boeAppShare = null;
    target.viewQrCode = null;
  }
}
