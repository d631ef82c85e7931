package com.drarezo.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import b.c.e_2;

import butterknife.R;
import butterknife.Unbinder;

public class BaseSearchAdapter$FooterHolder_ViewBinding implements Unbinder {
  public BaseSearchAdapter.FooterHolder target;

  @UiThread
  public BaseSearchAdapter$FooterHolder_ViewBinding(BaseSearchAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // Ids come from three resource classes; each must match the @BindView id on FooterHolder.
    target.icon = e_2.f(source, R.id.icon, "field 'icon'", ImageView.class);
    target.description = e_2.f(source, com.branoro.wrap.R.id.description, "field 'description'", TextView.class);
    target.ivArrow = e_2.f(source, com.gedc.waychat.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // viewDivider is bound as a plain View, without a type argument.
    target.viewDivider = e_2.e(source, com.branoro.wrap.R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchAdapter.FooterHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.description = null;
    target.ivArrow = null;
    target.viewDivider = null;
  }
}
