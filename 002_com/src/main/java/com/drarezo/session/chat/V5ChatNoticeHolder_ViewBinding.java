/*
 * Binds and releases the two text views of a V5ChatNoticeHolder. The constructor looks up each id
 * under source and writes it into the holder's public field, so the holder's layout must contain
 * both ids. unbind nulls those fields, and it may run only once per binding.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.branoro.wrap.R;

public class V5ChatNoticeHolder_ViewBinding implements Unbinder {
  public V5ChatNoticeHolder target;

  @UiThread
  public V5ChatNoticeHolder_ViewBinding(V5ChatNoticeHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name only labels that error.
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatNoticeHolder target = this.target;
    // A second unbind call fails here, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datetime = null;
    target.text = null;
  }
}
