/*
 * Binds a MultiLanguageFragment's list and title views, routes clicks on the cancel view to
 * onClickCancel, and undoes both on unbind.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public final class MultiLanguageFragment_ViewBinding implements Unbinder {
  public MultiLanguageFragment target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  public View tvCancelView;

  @UiThread
  public MultiLanguageFragment_ViewBinding(final MultiLanguageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // The cancel ID comes from the com.branoro.wrap resource class, not the app's own; the lookup
    // throws if that view is missing from source.
    view = Utils.findRequiredView(source, com.branoro.wrap.R.id.tv_cancel, "method 'onClickCancel'");
    tvCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps does not run
    // onClickCancel several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    MultiLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
