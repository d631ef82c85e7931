package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import b.c.e_2;

import butterknife.Unbinder;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

/**
 * Fills the activity's view fields from its layout; unbind clears them again.
 */
public class GalleryPreviewActivity_ViewBinding implements Unbinder {
  public GalleryPreviewActivity target;

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target) {
    // With no root given, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target, View source) {
    this.target = target;

    // Each view is found by id under source. The quoted text names the field being bound.
    target.cancelBtn = e_2.f(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.pageCount = e_2.f(source, R.id.page_count, "field 'pageCount'", TextView.class);
    target.checkbox = e_2.f(source, com.branoro.oss.R.id.checkbox, "field 'checkbox'", McCheckBox.class);
    target.viewpager = e_2.f(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sourceCheck = e_2.f(source, com.gedc.waychat.R.id.source_check, "field 'sourceCheck'", McCheckBox.class);
    target.sourceCheckTv = e_2.f(source, com.gedc.waychat.R.id.source_check_tv, "field 'sourceCheckTv'", TextView.class);
    target.sendBtn = e_2.f(source, com.gedc.waychat.R.id.send_btn, "field 'sendBtn'", McButton.class);
    target.toolbar = e_2.e(source, R.id.toolbar, "field 'toolbar'");
    target.bottomBar = e_2.e(source, R.id.bottom_bar, "field 'bottomBar'");
    target.editBtn = e_2.f(source, com.gedc.waychat.R.id.edit_btn, "field 'editBtn'", TextView.class);
    target.videoPlayButton = e_2.e(source, R.id.video_play_button, "field 'videoPlayButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPreviewActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.pageCount = null;
    target.checkbox = null;
    target.viewpager = null;
    target.sourceCheck = null;
    target.sourceCheckTv = null;
    target.sendBtn = null;
    target.toolbar = null;
    target.bottomBar = null;
    target.editBtn = null;
    target.videoPlayButton = null;
  }
}
