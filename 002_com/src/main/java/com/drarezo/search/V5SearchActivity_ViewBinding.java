/*
 * Connects the search activity's view fields to views in its layout and releases them again.
 * Construction looks up each field under a root view, by default the window's decor view.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type. unbind
 * nulls the same fields and can run once per binding.
 */
package com.drarezo.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McSearchView;

public class V5SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the binding as cleared.
   */
  public V5SearchActivity target;

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target) {
    // The decor view is the top of the window's hierarchy, so any id in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public V5SearchActivity_ViewBinding(V5SearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", McSearchView.class);
    // Ids come from two R classes, the app's and com.branoro.wrap's; tab_layout, pager and label
    // are taken from the latter.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.pager, "field 'pager'", ViewPager.class);
    target.label = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.label, "field 'label'", TextView.class);
    target.iconDescription = Utils.findRequiredViewAsType(source, R.id.icon_description, "field 'iconDescription'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    target.historyGroup = Utils.findRequiredViewAsType(source, R.id.history_group, "field 'historyGroup'", Group.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", ConstraintLayout.class);
    // These fields are looked up as plain View, so only their presence is checked, not their type.
    target.shortcutLayout = Utils.findRequiredView(source, R.id.shortcut_layout, "field 'shortcutLayout'");
    target.extLayout = Utils.findRequiredView(source, R.id.ext_layout, "field 'extLayout'");
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCount'", TextView.class);
    target.scaleButton = Utils.findRequiredViewAsType(source, R.id.scale_button, "field 'scaleButton'", FrameLayout.class);
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedList'", RecyclerView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", McButton.class);
    target.multipleBottomBar = Utils.findRequiredView(source, R.id.multiple_bottom_bar, "field 'multipleBottomBar'");
    target.fileTransferBtn = Utils.findRequiredView(source, R.id.file_transfer_btn, "field 'fileTransferBtn'");
    target.subscriptionBtn = Utils.findRequiredView(source, R.id.subscription_btn, "field 'subscriptionBtn'");
    target.noticeBtn = Utils.findRequiredView(source, R.id.notice_btn, "field 'noticeBtn'");
    target.groupBtn = Utils.findRequiredView(source, R.id.group_btn, "field 'groupBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V5SearchActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field leaves the activity holding no references to the layout after
    // unbinding.
    target.searchView = null;
    target.tabLayout = null;
    target.pager = null;
    target.label = null;
    target.iconDescription = null;
    target.historyList = null;
    target.historyGroup = null;
    target.historyLayout = null;
    target.shortcutLayout = null;
    target.extLayout = null;
    target.selectedCount = null;
    target.scaleButton = null;
    target.selectedList = null;
    target.okBtn = null;
    target.multipleBottomBar = null;
    target.fileTransferBtn = null;
    target.subscriptionBtn = null;
    target.noticeBtn = null;
    target.groupBtn = null;
  }
}
