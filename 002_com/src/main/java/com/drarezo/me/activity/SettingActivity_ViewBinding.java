/*
 * Connects SettingActivity's layout views to its fields and click handlers, and undoes that on
 * unbind. For each entry, the constructor looks up the view by id under source and casts it into
 * the matching activity field. It also keeps the view for later cleanup and attaches a
 * DebouncingOnClickListener that forwards to the activity's click method. The call-reminder entry
 * is only assigned to its field and gets no click handler. unbind clears fields and listeners and
 * can succeed only once.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.util.ViewFinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;

public class SettingActivity_ViewBinding implements Unbinder {

  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public SettingActivity target;

  /**
   * Each View field holds a view whose click listener unbind must remove; the call-reminder view
   * has no such field because it gets no listener here.
   */
  public View accountView;

  public View newMessageView;

  public View languageView;

  public View mainConfigView;

  public View clearCacheView;

  public View clearAllMessageView;

  public View navFeedbackView;

  public View aboutView;

  public View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;


    // Reused for every lookup; each found view is stored in its own field before the next lookup
    // overwrites this variable.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.account, "field 'accountOption' and method 'clickAccount'");
    target.accountOption = ViewFinder.castView(view, R.id.account, "field 'accountOption'", SettingOptionView.class);
    accountView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps; doClick passes the tapped view on
    // to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccount(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.new_message, "field 'newMessageOption' and method 'clickNewMessage'");
    target.newMessageOption = ViewFinder.castView(view, R.id.new_message, "field 'newMessageOption'", SettingOptionView.class);
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewMessage(p0);
      }
    });
    // Looked up directly as a SettingOptionView with no listener; SettingActivity attaches its own
    // switch listener in afterViewsBody.
    target.callReminderOption = ViewFinder.findRequiredViewAsType(source, R.id.call_reminder, "field 'callReminderOption'", SettingOptionView.class);
    view = ViewFinder.findRequiredView(source, R.id.language, "field 'languageOption' and method 'clickLanguage'");
    target.languageOption = ViewFinder.castView(view, R.id.language, "field 'languageOption'", SettingOptionView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLanguage(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_config, "field 'mainConfigOption' and method 'clickMailConfig'");
    target.mainConfigOption = ViewFinder.castView(view, R.id.main_config, "field 'mainConfigOption'", SettingOptionView.class);
    mainConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMailConfig(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clear_cache, "field 'clearCacheOption' and method 'clickClearCache'");
    target.clearCacheOption = ViewFinder.castView(view, R.id.clear_cache, "field 'clearCacheOption'", SettingOptionView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCache(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clear_all_message, "field 'clearAllMessageOption' and method 'clickClearAllMessage'");
    target.clearAllMessageOption = ViewFinder.castView(view, R.id.clear_all_message, "field 'clearAllMessageOption'", SettingOptionView.class);
    clearAllMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearAllMessage(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nav_feedback, "field 'navFeedbackOption' and method 'clickFeedback'");
    target.navFeedbackOption = ViewFinder.castView(view, R.id.nav_feedback, "field 'navFeedbackOption'", SettingOptionView.class);
    navFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.about, "field 'aboutOption' and method 'clickAbout'");
    target.aboutOption = ViewFinder.castView(view, R.id.about, "field 'aboutOption'", SettingOptionView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.logout, "field 'logout' and method 'clickLogout'");
    target.logout = ViewFinder.castView(view, R.id.logout, "field 'logout'", McButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the activity's fields can still be cleared after this.target is
    // set to null; a second call finds null and throws.
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }


    this.target = null;

    target.accountOption = null;
    target.newMessageOption = null;
    target.callReminderOption = null;
    target.languageOption = null;
    target.mainConfigOption = null;
    target.clearCacheOption = null;
    target.clearAllMessageOption = null;
    target.navFeedbackOption = null;
    target.aboutOption = null;
    target.logout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity; then the view references are dropped.
    accountView.setOnClickListener(null);
    accountView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    mainConfigView.setOnClickListener(null);
    mainConfigView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    clearAllMessageView.setOnClickListener(null);
    clearAllMessageView = null;
    navFeedbackView.setOnClickListener(null);
    navFeedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
