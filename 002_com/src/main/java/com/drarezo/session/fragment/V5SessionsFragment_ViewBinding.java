package com.drarezo.session.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import viewbinding.util.ViewFinder;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.session.widget.HomeEntranceView;

/**
 * Looks up every field once, on construction. unbind clears them and may be called only once.
 */
public final class V5SessionsFragment_ViewBinding implements Unbinder {
  public V5SessionsFragment target;

  @UiThread
  public V5SessionsFragment_ViewBinding(V5SessionsFragment target, View source) {
    this.target = target;

    // Ids come from two R classes: title_layout from com.branoro.wrap, the others from the app's own
    // R.
    target.titleTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_msg_only, "field 'titleTV'", TextView.class);
    // titleLayout, triangleBtn and sessionTitleLayout are bound as plain Views with no type check.
    // The rest must match the given widget class.
    target.titleLayout = ViewFinder.findRequiredView(source, com.branoro.wrap.R.id.title_layout, "field 'titleLayout'");
    target.addBtn = ViewFinder.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", ImageButton.class);
    target.searchBtn = ViewFinder.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", ImageButton.class);
    target.triangleBtn = ViewFinder.findRequiredView(source, R.id.btn_triangle, "field 'triangleBtn'");
    target.sessionTitleLayout = ViewFinder.findRequiredView(source, R.id.session_title_layout, "field 'sessionTitleLayout'");
    target.imStateTV = ViewFinder.findRequiredViewAsType(source, R.id.im_state_tv, "field 'imStateTV'", TextView.class);
    target.rlQuick = ViewFinder.findRequiredViewAsType(source, R.id.rl_quick, "field 'rlQuick'", RelativeLayout.class);
    target.homeEntranceView = ViewFinder.findRequiredViewAsType(source, R.id.layout_entrances, "field 'homeEntranceView'", HomeEntranceView.class);
  }

  @Override
  public void unbind() {
    V5SessionsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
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
