/*
 * Connects RoamingMediaActivity's five public view fields to the views found by id, and releases
 * them again in unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any root it is given.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.branoro.wrap.R;

public class RoamingMediaActivity_ViewBinding implements Unbinder {
  public RoamingMediaActivity target;

  @UiThread
  public RoamingMediaActivity_ViewBinding(RoamingMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingMediaActivity_ViewBinding(RoamingMediaActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout mismatch fails here instead of later.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.forwardBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.forward_btn, "field 'forwardBtn'", ImageButton.class);
    target.favBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.fav_btn, "field 'favBtn'", ImageButton.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.download_btn, "field 'downloadBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingMediaActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again, and
    // the nulled fields stop holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.bottomBar = null;
    target.forwardBtn = null;
    target.favBtn = null;
    target.downloadBtn = null;
  }
}
