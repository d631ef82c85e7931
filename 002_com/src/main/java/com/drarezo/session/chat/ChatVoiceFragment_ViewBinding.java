/*
 * Binds ChatVoiceFragment's pager and tab strip fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.drarezo.session.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.session.widget.PagerSlidingTabStrip;

public class ChatVoiceFragment_ViewBinding implements Unbinder {
  public ChatVoiceFragment target;

  @UiThread
  public ChatVoiceFragment_ViewBinding(ChatVoiceFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceFragment target = this.target;
    // Unbind may run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
