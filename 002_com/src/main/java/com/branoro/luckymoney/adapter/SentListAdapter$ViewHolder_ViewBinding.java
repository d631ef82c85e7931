/*
 * Wires the four text views of one sent-list row into a SentListAdapter.ViewHolder and releases
 * them again. The constructor finds each view by id in the row's root view and assigns it to the
 * matching holder field. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.branoro.luckymoney.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.branoro.luckymoney.R;

public class SentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SentListAdapter.ViewHolder target;

  @UiThread
  public SentListAdapter$ViewHolder_ViewBinding(SentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_send_redpackage_type = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_redpackage_type, "field 'tv_send_redpackage_type'", TextView.class);
    target.tv_sendredpackage_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_sendredpackage_count, "field 'tv_sendredpackage_count'", TextView.class);
    target.tv_sendredpackage_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_sendredpackage_time, "field 'tv_sendredpackage_time'", TextView.class);
    target.tv_sendredpackage_result = ViewFinder.findRequiredViewAsType(source, R.id.tv_sendredpackage_result, "field 'tv_sendredpackage_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentListAdapter.ViewHolder target = this.target;
    // This guard ensures each binding object clears its views at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send_redpackage_type = null;
    target.tv_sendredpackage_count = null;
    target.tv_sendredpackage_time = null;
    target.tv_sendredpackage_result = null;
  }
}
