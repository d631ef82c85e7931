/*
 * Connects a MessageSearch to its layout. The constructor finds each required view by id, casts it
 * where a type is declared, stores it in the activity's public fields and attaches debounced click
 * listeners that call clear and cancel. The one-argument constructor searches the window's decor
 * view. unbind reverses all of this and may run once.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.mail.R;

public class MessageSearch_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public MessageSearch target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  public View iconDescriptionView;

  public View cancelView;

  @UiThread
  public MessageSearch_ViewBinding(MessageSearch target) {
    // Uses the whole window as the root, so every id must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSearch_ViewBinding(final MessageSearch target, View source) {
    this.target = target;

    // Utils fails here if a view with this id is missing or is not of the requested type, so a
    // layout change surfaces when the binding is made.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchText'", EditText.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", ConstraintLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both for the error message.
    View view = Utils.findRequiredView(source, R.id.icon_description, "field 'iconDescription' and method 'clear'");
    target.iconDescription = Utils.castView(view, R.id.icon_description, "field 'iconDescription'", TextView.class);
    iconDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", FlexboxLayout.class);
    target.historyGroup = Utils.findRequiredViewAsType(source, R.id.history_group, "field 'historyGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancel' and method 'cancel'");
    target.mCancel = Utils.castView(view, R.id.btn_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearch target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
    target.searchText = null;
    target.historyLayout = null;
    target.label = null;
    target.iconDescription = null;
    target.historyList = null;
    target.historyGroup = null;
    target.mCancel = null;
    target.ivClear = null;

    // Detaching the listeners drops their references to the activity.
    iconDescriptionView.setOnClickListener(null);
    iconDescriptionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
