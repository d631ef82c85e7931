/*
 * Binds the V5SessionsFragment title bar, action buttons, state text, quick area and entrance view
 * to its public fields, and unbind sets each of them back to null. Every lookup is required, so
 * the constructor throws when the source view lacks any of these ids or holds a view of a
 * different type.
 */
package com.drarezo.session.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.session.widget.HomeEntranceView;

public final class V5SessionsFragment_ViewBinding implements Unbinder {
  public V5SessionsFragment target;

  @UiThread
  public V5SessionsFragment_ViewBinding(V5SessionsFragment target, View source) {
    this.target = target;

    // Ids come from two R classes: title_layout from com.branoro.wrap, the others from the app's own
    // R.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_msg_only, "field 'titleTV'", TextView.class);
    // findRequiredView returns a plain View with no type check, which is also how triangleBtn and
    // sessionTitleLayout are bound.
    target.titleLayout = Utils.findRequiredView(source, com.branoro.wrap.R.id.title_layout, "field 'titleLayout'");
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", ImageButton.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", ImageButton.class);
    target.triangleBtn = Utils.findRequiredView(source, R.id.btn_triangle, "field 'triangleBtn'");
    target.sessionTitleLayout = Utils.findRequiredView(source, R.id.session_title_layout, "field 'sessionTitleLayout'");
    target.imStateTV = Utils.findRequiredViewAsType(source, R.id.im_state_tv, "field 'imStateTV'", TextView.class);
    target.rlQuick = Utils.findRequiredViewAsType(source, R.id.rl_quick, "field 'rlQuick'", RelativeLayout.class);
    // homeEntranceView must be a HomeEntranceView, or the typed lookup throws.
    target.homeEntranceView = Utils.findRequiredViewAsType(source, R.id.layout_entrances, "field 'homeEntranceView'", HomeEntranceView.class);
  }

  @Override
  public void unbind() {
    V5SessionsFragment target = this.target;
    // Only the first unbind succeeds; after it, target is null and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.titleLayout = null;
    target.addBtn = null;
    target.searchBtn = null;
    target.triangleBtn = null;
    target.sessionTitleLayout = null;
    target.imStateTV = null;
    target.rlQuick = null;
    target.homeEntranceView = null;
  }
}
