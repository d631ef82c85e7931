/*
 * Wires the four views of a chat record search row into RecordSearchAdapter.ItemHolder;
 * ButterKnife.bind in the holder's constructor finds this class by the holder's name. Any missing
 * or mistyped view makes the constructor throw. unbind nulls all four fields and throws if called
 * a second time.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class RecordSearchAdapter$ItemHolder_ViewBinding implements Unbinder {
  public RecordSearchAdapter.ItemHolder target;

  @UiThread
  public RecordSearchAdapter$ItemHolder_ViewBinding(RecordSearchAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The date view is looked up here even though the holder hides it right after binding.
    target.date = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSearchAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.description = null;
    target.date = null;
  }
}
