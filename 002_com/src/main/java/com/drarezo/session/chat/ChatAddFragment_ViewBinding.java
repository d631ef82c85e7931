/*
 * Connects ChatAddFragment to its inflated layout. The constructor looks up the recycler and the
 * page indicator in the source view and stores them in the fragment's fields. unbind later clears
 * those fields, so the fragment no longer holds those views.
 */
package com.drarezo.session.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.widget.indicator.PageIndicatorView;

public class ChatAddFragment_ViewBinding implements Unbinder {
  public ChatAddFragment target;

  @UiThread
  public ChatAddFragment_ViewBinding(ChatAddFragment target, View source) {
    this.target = target;

    target.chatAddList = Utils.findRequiredViewAsType(source, R.id.chat_add_recycler, "field 'chatAddList'", RecyclerView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'indicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAddFragment target = this.target;
    // A second unbind call finds target null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatAddList = null;
    target.indicatorView = null;
  }
}
