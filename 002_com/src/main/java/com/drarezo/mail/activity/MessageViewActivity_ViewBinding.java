/*
 * Connects a MessageViewActivity to its layout. The constructor looks up each required view by id,
 * casts the typed ones and assigns them to the activity's fields; only the action_hide view also
 * gets a debounced click listener, which calls hideDetailHeader. The one-argument constructor
 * searches the window's decor view. unbind nulls every field, detaches that listener and may run
 * only once.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.mail.R;
import com.drarezo.mail.view.MultiAddressLayout;
import com.drarezo.mail.view.NonLockingScrollView;

public class MessageViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public MessageViewActivity target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  public View actionHideView;

  @UiThread
  public MessageViewActivity_ViewBinding(MessageViewActivity target) {
    // Delegates with the decor view, so all ids below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageViewActivity_ViewBinding(final MessageViewActivity target, View source) {
    this.target = target;

    // Each Utils lookup fails if the id is absent or the view has a different type, so the
    // activity fields are all set once this constructor returns.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.stateFlagged = Utils.findRequiredViewAsType(source, R.id.state_flagged, "field 'stateFlagged'", ImageView.class);
    target.senderAddress = Utils.findRequiredViewAsType(source, R.id.sender_address, "field 'senderAddress'", MultiAddressLayout.class);
    // The same lookup feeds both the actionHide field and the hideDetailHeader handler; the
    // description names both for the failure message.
    View view = Utils.findRequiredView(source, R.id.action_hide, "field 'actionHide' and method 'hideDetailHeader'");
    target.actionHide = Utils.castView(view, R.id.action_hide, "field 'actionHide'", TextView.class);
    actionHideView = view;
    // The debounced listener filters rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDetailHeader();
      }
    });
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", MultiAddressLayout.class);
    target.ccAddress = Utils.findRequiredViewAsType(source, R.id.cc_address, "field 'ccAddress'", MultiAddressLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", TextView.class);
    // Lookups without a class keep the plain View type, so these fields are not cast.
    target.attachmentLayout = Utils.findRequiredView(source, R.id.view_attachment, "field 'attachmentLayout'");
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
    target.actionMore = Utils.findRequiredViewAsType(source, R.id.action_more, "field 'actionMore'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.labelCopy = Utils.findRequiredViewAsType(source, R.id.label_copy, "field 'labelCopy'", TextView.class);
    target.simpleHeader = Utils.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.detailHeader = Utils.findRequiredView(source, R.id.detail_header, "field 'detailHeader'");
    target.container = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'container'", LinearLayout.class);
    target.nonLockingScrollView = Utils.findRequiredViewAsType(source, R.id.non_lock_sv, "field 'nonLockingScrollView'", NonLockingScrollView.class);
    // Like the other untyped lookups, these store plain View references with no cast.
    target.unRead = Utils.findRequiredView(source, R.id.unread, "field 'unRead'");
    target.mail_switch_receiver = Utils.findRequiredView(source, R.id.mail_switch_receiver, "field 'mail_switch_receiver'");
    target.mail_switch_receiver_label = Utils.findRequiredView(source, R.id.mail_switch_receiver_label, "field 'mail_switch_receiver_label'");
    target.reply_text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'reply_text'", TextView.class);
    target.forward_btn = Utils.findRequiredView(source, R.id.forward_btn, "field 'forward_btn'");
    target.bottom_edit_bar = Utils.findRequiredView(source, R.id.bottom_edit_bar, "field 'bottom_edit_bar'");
    target.reply_receivers = Utils.findRequiredViewAsType(source, R.id.reply_receivers, "field 'reply_receivers'", TextView.class);
    target.input_maximize_btn = Utils.findRequiredView(source, R.id.input_maximize_btn, "field 'input_maximize_btn'");
    target.et_replay_content = Utils.findRequiredViewAsType(source, R.id.et_replay_content, "field 'et_replay_content'", EditText.class);
    // This is the last assignment; a view listed before it that is missing stops the constructor
    // before this line.
    target.replay_send_btn = Utils.findRequiredView(source, R.id.replay_send_btn, "field 'replay_send_btn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageViewActivity target = this.target;
    // A second call throws rather than silently releasing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set above is reset here, so the activity holds no views after unbinding.
    target.appbar = null;
    target.stateFlagged = null;
    target.senderAddress = null;
    target.actionHide = null;
    target.receiverAddress = null;
    target.ccAddress = null;
    target.date = null;
    target.attachment = null;
    target.attachmentLayout = null;
    target.sender = null;
    target.receiver = null;
    target.actionMore = null;
    target.title = null;
    target.labelCopy = null;
    target.simpleHeader = null;
    target.detailHeader = null;
    target.container = null;
    target.nonLockingScrollView = null;
    target.unRead = null;
    target.mail_switch_receiver = null;
    target.mail_switch_receiver_label = null;
    target.reply_text = null;
    target.forward_btn = null;
    target.bottom_edit_bar = null;
    target.reply_receivers = null;
    target.input_maximize_btn = null;
    target.et_replay_content = null;
    target.replay_send_btn = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    actionHideView.setOnClickListener(null);
    actionHideView = null;
  }
}
