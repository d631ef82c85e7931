/*
 * Fills a footer holder's icon, description, arrow and divider from its row view and nulls them on
 * unbind. A second unbind throws.
 */
package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gedc.waychat.R;
import butterknife.Unbinder;

public class BaseSearchAdapter$FooterHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.FooterHolder target;

  @UiThread
  public BaseSearchAdapter$FooterHolder_ViewBinding(BaseSearchAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // icon and iv_arrow come from the app's R, and description and view_divider come from
    // com.branoro.wrap's, the same split as the holder's @BindView annotations.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.description, "field 'description'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.gedc.waychat.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The divider is kept as a plain View; the adapter only toggles its visibility.
    target.viewDivider = Utils.findRequiredView(source, com.branoro.wrap.R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.description = null;
    target.ivArrow = null;
    target.viewDivider = null;
  }
}
