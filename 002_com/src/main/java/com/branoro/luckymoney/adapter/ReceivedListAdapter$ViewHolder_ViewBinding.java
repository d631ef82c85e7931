/*
 * Wires the five views of one received-list row into a ReceivedListAdapter.ViewHolder and later
 * releases them. The constructor finds each view by id inside the row's root view and stores it,
 * with its declared type, in the matching holder field. unbind clears those same fields, so the
 * holder no longer references the views.
 */
package com.branoro.luckymoney.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.branoro.luckymoney.R;

public class ReceivedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReceivedListAdapter.ViewHolder target;

  /**
   * Runs on the main thread because it touches the row's views directly.
   */
  @UiThread
  public ReceivedListAdapter$ViewHolder_ViewBinding(ReceivedListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_redpackage_name = ViewFinder.findRequiredViewAsType(source, R.id.lm_listitem_recdir_name, "field 'tv_redpackage_name'", TextView.class);
    target.tv_redpackage_count = ViewFinder.findRequiredViewAsType(source, R.id.lm_listitem_recdir_money, "field 'tv_redpackage_count'", TextView.class);
    target.tv_redpackage_time = ViewFinder.findRequiredViewAsType(source, R.id.lm_listitem_recdir_time, "field 'tv_redpackage_time'", TextView.class);
    target.iv_receive_isping = ViewFinder.findRequiredViewAsType(source, R.id.iv_receive_isping, "field 'iv_receive_isping'", ImageView.class);
    target.lm_listitem_recdi = ViewFinder.findRequiredViewAsType(source, R.id.lm_listitem_recdi, "field 'lm_listitem_recdi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_redpackage_name = null;
    target.tv_redpackage_count = null;
    target.tv_redpackage_time = null;
    target.iv_receive_isping = null;
    target.lm_listitem_recdi = null;
  }
}
