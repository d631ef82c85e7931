/*
 * Binds the title text and arrow view of a LatestChatsAdapter.TitleHolder header row from its view
 * tree, and unbind releases both so the holder no longer references those views.
 */
package com.drarezo.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.contacts.R;

public class LatestChatsAdapter$TitleHolder_ViewBinding implements Unbinder {
  public LatestChatsAdapter.TitleHolder target;

  @UiThread
  public LatestChatsAdapter$TitleHolder_ViewBinding(LatestChatsAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title,
        "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredView(source, com.branoro.wrap.R.id.arrow, "field 'arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestChatsAdapter.TitleHolder target = this.target;
    // Because the target is cleared before the fields, a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.arrow = null;
  }
}
