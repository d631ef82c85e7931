/*
 * Binds the five view fields of ChatHorizontalPhotoAdapter.ViewHolder to views under a holder's
 * item view, and clears them again on unbind.
 */
package com.drarezo.session.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

/**
 * Holder field ids come from three resource classes: image from com.branoro.oss.R, label from
 * com.branoro.wrap.R, and the rest from the app's R. Each layout must supply all of them.
 */
public class ChatHorizontalPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChatHorizontalPhotoAdapter.ViewHolder target;

  @UiThread
  public ChatHorizontalPhotoAdapter$ViewHolder_ViewBinding(ChatHorizontalPhotoAdapter.ViewHolder target,
      View source) {
    // Each lookup throws IllegalStateException naming the field when its id is missing under
    // source, so a layout lacking any of these ids fails while the holder is being created.
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.check_btn, "field 'checkBtn'", McCheckBox.class);
    target.duration = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.duration, "field 'duration'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.label, "field 'label'", ImageView.class);
    // shadow is bound as a plain View with no type check.
    target.shadow = Utils.findRequiredView(source, com.gedc.waychat.R.id.shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHorizontalPhotoAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.checkBtn = null;
    target.duration = null;
    target.label = null;
    target.shadow = null;
  }
}
