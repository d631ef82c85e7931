/*
 * Fills the view fields of a LatestChatsAdapter.ItemHolder from one contact row's view tree and
 * clears them again, as a ButterKnife Unbinder. The constructor looks up each required view by id,
 * and by type where one is given, failing if a view is absent. Unbind may run only once: it clears
 * the stored target first, so a second call throws.
 */
package com.drarezo.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public class LatestChatsAdapter$ItemHolder_ViewBinding implements Unbinder {
  public LatestChatsAdapter.ItemHolder target;

  @UiThread
  public LatestChatsAdapter$ItemHolder_ViewBinding(LatestChatsAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, com.drarezo.contacts.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    // The star view is bound as a plain View with no type check, unlike the other four fields.
    target.star = Utils.findRequiredView(source, com.gedc.waychat.R.id.img_star, "field 'star'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestChatsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views after unbinding.
    target.avatar = null;
    target.name = null;
    target.description = null;
    target.checkbox = null;
    target.star = null;
  }
}
