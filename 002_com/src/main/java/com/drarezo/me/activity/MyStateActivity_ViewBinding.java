/*
 * Connects MyStateActivity's annotated fields and its shared click handler to views in a layout,
 * and later disconnects them. The constructor looks up each view by id inside the source view and
 * assigns it to the target. The four preset buttons get a debouncing listener that forwards to
 * clickStateWork. unbind reverses all of this exactly once, and the extra view fields exist so
 * their listeners can be removed there.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gedc.waychat.R;
import com.drarezo.session.widget.ChatEditText;
import com.drarezo.widget.McButton;

public class MyStateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks this binding as spent.
   */
  public MyStateActivity target;

  public View workView;
  public View businessView;
  public View vacationView;
  public View meetView;

  @UiThread
  public MyStateActivity_ViewBinding(MyStateActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStateActivity_ViewBinding(final MyStateActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that message.
    target.chatEditText = Utils.findRequiredViewAsType(source, R.id.state_input, "field 'chatEditText'", ChatEditText.class);
    target.stateSizeTV = Utils.findRequiredViewAsType(source, R.id.state_size, "field 'stateSizeTV'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.state_work, "field 'state_work' and method 'clickStateWork'");
    target.state_work = Utils.castView(view, R.id.state_work, "field 'state_work'", McButton.class);
    workView = view;
    // All four buttons share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateWork(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_business, "field 'state_business' and method 'clickStateWork'");
    target.state_business = Utils.castView(view, R.id.state_business, "field 'state_business'", McButton.class);
    businessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateWork(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_vacation, "field 'state_vacation' and method 'clickStateWork'");
    target.state_vacation = Utils.castView(view, R.id.state_vacation, "field 'state_vacation'", McButton.class);
    vacationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateWork(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_meet, "field 'state_meet' and method 'clickStateWork'");
    target.state_meet = Utils.castView(view, R.id.state_meet, "field 'state_meet'", McButton.class);
    meetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateWork(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStateActivity target = this.target;
    // A second call fails here, before reaching the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatEditText = null;
    target.stateSizeTV = null;
    target.state_work = null;
    target.state_business = null;
    target.state_vacation = null;
    target.state_meet = null;

    workView.setOnClickListener(null);
    workView = null;
    businessView.setOnClickListener(null);
    businessView = null;
    vacationView.setOnClickListener(null);
    vacationView = null;
    meetView.setOnClickListener(null);
    meetView = null;
  }
}
