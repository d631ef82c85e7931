/*
 * Fills V5ChatFragment's view fields from the inflated source view. Each required lookup throws
 * with the field name when the view is missing or has the wrong type. unbind nulls those fields
 * and the target, so it may run only once.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class V5ChatFragment_ViewBinding implements Unbinder {
  public V5ChatFragment target;

  @UiThread
  public V5ChatFragment_ViewBinding(V5ChatFragment target, View source) {
    this.target = target;

    target.chatListView = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'chatListView'", RecyclerView.class);
    target.chatUnreadTv = Utils.findRequiredViewAsType(source, R.id.chat_unread_tv, "field 'chatUnreadTv'", TextView.class);
    target.chatUnreadLayout = Utils.findRequiredView(source, R.id.chat_unread_layout, "field 'chatUnreadLayout'");
    target.chatTipsLayout = Utils.findRequiredView(source, R.id.chat_tips_layout, "field 'chatTipsLayout'");
    target.chatNewMsgTv = Utils.findRequiredViewAsType(source, R.id.chat_new_msg_tv, "field 'chatNewMsgTv'", TextView.class);
    target.chatNewMsgLayout = Utils.findRequiredView(source, R.id.chat_new_msg_layout, "field 'chatNewMsgLayout'");
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V5ChatFragment target = this.target;
    // A second unbind finds the target already null and throws, which shows that unbinding
    // happened twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are being discarded.
    target.chatListView = null;
    target.chatUnreadTv = null;
    target.chatUnreadLayout = null;
    target.chatTipsLayout = null;
    target.chatNewMsgTv = null;
    target.chatNewMsgLayout = null;
    target.chatLayout = null;
  }
}
