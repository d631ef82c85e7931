/*
 * ButterKnife binding for ChooseIndexFragment: the constructor assigns only indexList, as a
 * required RecyclerView, and unbind clears it.
 */
package com.drarezo.contacts.choose;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;

public class ChooseIndexFragment_ViewBinding implements Unbinder {
  public ChooseIndexFragment target;

  @UiThread
  public ChooseIndexFragment_ViewBinding(ChooseIndexFragment target, View source) {
    this.target = target;

    target.indexList = Utils.findRequiredViewAsType(source, R.id.index_list, "field 'indexList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIndexFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexList = null;
  }
}
