/*
 * Connects RoamingIndexActivity's annotated fields to its views and later clears them. The
 * constructor looks up each required view by id under a source view and assigns it to the matching
 * field. unbind nulls those same fields and may run only once per binding.
 */
package com.drarezo.session.roaming;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;
import com.drarezo.widget.McSearchView;

public class RoamingIndexActivity_ViewBinding implements Unbinder {
  public RoamingIndexActivity target;

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoamingIndexActivity_ViewBinding(RoamingIndexActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is absent or the view has the wrong type. The quoted field
    // name goes into that error message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    target.searchGroupMemberBtn = Utils.findRequiredViewAsType(source, R.id.search_group_member_btn, "field 'searchGroupMemberBtn'", TextView.class);
    target.searchDateBtn = Utils.findRequiredViewAsType(source, R.id.search_date_btn, "field 'searchDateBtn'", TextView.class);
    target.searchFileBtn = Utils.findRequiredViewAsType(source, R.id.search_file_btn, "field 'searchFileBtn'", TextView.class);
    target.searchImageBtn = Utils.findRequiredViewAsType(source, R.id.search_image_btn, "field 'searchImageBtn'", TextView.class);
    target.searchVideoBtn = Utils.findRequiredViewAsType(source, R.id.search_video_btn, "field 'searchVideoBtn'", TextView.class);
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingIndexActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the activity's fragment field is left as it is.
    target.searchView = null;
    target.searchGroupMemberBtn = null;
    target.searchDateBtn = null;
    target.searchFileBtn = null;
    target.searchImageBtn = null;
    target.searchVideoBtn = null;
    target.categoryLayout = null;
  }
}
