/*
 * ButterKnife binding for CreateActivity. The constructor looks up each required view in the
 * source hierarchy and assigns it to the activity's fields. It wires debounced click listeners to
 * the activity's click methods and loads two string arrays from resources. It keeps its own
 * references to the six clickable views, so unbind can detach their listeners after nulling the
 * activity's view fields. The activity's layout must be set before construction, and unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.branoro.luckymoney.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branoro.luckymoney.R;

public class CreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  public CreateActivity target;

  /**
   * Views holding click listeners, kept apart from the activity's fields so unbind can still reach
   * them after nulling those fields.
   */
  public View type1Tv;
  public View type2Tv;
  public View type3Tv;
  public View layoutChoose;
  public View layoutCover;
  public View greetingChooseTv;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    // Binds against the window's decor view, so the activity must already have its content set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description when the id is missing, so every view
    // listed here must be in the layout.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.quantityLayout = Utils.findRequiredView(source, R.id.quantity_layout, "field 'quantityLayout'");
    // findRequiredViewAsType also checks the view's class and throws if it cannot be cast, e.g. if
    // quantity_tv were an ImageView.
    target.quantityTv = Utils.findRequiredViewAsType(source, R.id.quantity_tv, "field 'quantityTv'", TextView.class);
    target.quantityEt = Utils.findRequiredViewAsType(source, R.id.quantity_et, "field 'quantityEt'", EditText.class);
    target.quantityTipsTv = Utils.findRequiredViewAsType(source, R.id.quantity_tips_tv, "field 'quantityTipsTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.totalEt = Utils.findRequiredViewAsType(source, R.id.total_et, "field 'totalEt'", EditText.class);
    target.totalIv = Utils.findRequiredViewAsType(source, R.id.total_iv, "field 'totalIv'", ImageView.class);
    target.totalTipsTv = Utils.findRequiredViewAsType(source, R.id.total_tips_tv, "field 'totalTipsTv'", TextView.class);
    target.greetingEt = Utils.findRequiredViewAsType(source, R.id.greeting_et, "field 'greetingEt'", EditText.class);
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.sum_tv, "field 'sumTv'", TextView.class);
    target.summitBtn = Utils.findRequiredViewAsType(source, R.id.summit_btn, "field 'summitBtn'", Button.class);
    target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.changeLayout = Utils.findRequiredView(source, R.id.change_layout, "field 'changeLayout'");
    // Clickable views reuse this local: look the view up, cast it for the activity field, keep it
    // on the binding, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.type1_tv, "field 'type1Tv' and method 'clickType1'");
    target.type1Tv = Utils.castView(view, R.id.type1_tv, "field 'type1Tv'", TextView.class);
    type1Tv = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap calls clickType1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.type2_tv, "field 'type2Tv' and method 'clickType2'");
    target.type2Tv = Utils.castView(view, R.id.type2_tv, "field 'type2Tv'", TextView.class);
    type2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType2();
      }
    });
    view = Utils.findRequiredView(source, R.id.type3_tv, "field 'type3Tv' and method 'clickType3'");
    target.type3Tv = Utils.castView(view, R.id.type3_tv, "field 'type3Tv'", TextView.class);
    type3Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType3();
      }
    });
    target.viewIndicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'viewIndicator'");
    target.lmCreateSv = Utils.findRequiredViewAsType(source, R.id.lm_create_sv, "field 'lmCreateSv'", ScrollView.class);
    target.lmCreateGeTv = Utils.findRequiredViewAsType(source, R.id.lm_create_ge_tv, "field 'lmCreateGeTv'", TextView.class);
    target.layoutQuantityEdit = Utils.findRequiredView(source, R.id.layout_quantity_edit, "field 'layoutQuantityEdit'");
    view = Utils.findRequiredView(source, R.id.layout_choose, "field 'layoutChoose' and method 'clickChooseMember'");
    // layoutChoose is a plain View, so it needs no cast, unlike the type text views.
    target.layoutChoose = view;
    layoutChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseMember();
      }
    });
    target.tvChooseTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_tip, "field 'tvChooseTip'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.lmCreateYuanTv = Utils.findRequiredViewAsType(source, R.id.lm_create_yuan_tv, "field 'lmCreateYuanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover' and method 'chooseCover'");
    target.layoutCover = view;
    layoutCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCover();
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvCoverTip = Utils.findRequiredViewAsType(source, R.id.tv_cover_tip, "field 'tvCoverTip'", TextView.class);
    // greeting_choose_tv has no activity field; only the binding keeps it, so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.greeting_choose_tv, "method 'clickChoose'");
    greetingChooseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoose();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The arrays are read once at bind time from the view's context and are not cleared by unbind.
    target.lmGreetingTypeArr = res.getStringArray(R.array.lm_greeting_type_arr);
    target.lmGreetingArr = res.getStringArray(R.array.lm_greeting_arr);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    // A second unbind fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.quantityLayout = null;
    target.quantityTv = null;
    target.quantityEt = null;
    target.quantityTipsTv = null;
    target.totalTv = null;
    target.totalEt = null;
    target.totalIv = null;
    target.totalTipsTv = null;
    target.greetingEt = null;
    target.sumTv = null;
    target.summitBtn = null;
    target.layoutError = null;
    target.errorTv = null;
    target.changeLayout = null;
    target.type1Tv = null;
    target.type2Tv = null;
    target.type3Tv = null;
    target.viewIndicator = null;
    target.lmCreateSv = null;
    target.lmCreateGeTv = null;
    target.layoutQuantityEdit = null;
    target.layoutChoose = null;
    target.tvChooseTip = null;
    target.ivChoose = null;
    target.lmCreateYuanTv = null;
    target.layoutCover = null;
    target.ivCover = null;
    target.tvCoverTip = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so a view
    // that is still held no longer keeps the activity alive.
    type1Tv.setOnClickListener(null);
    type1Tv = null;
    type2Tv.setOnClickListener(null);
    type2Tv = null;
    type3Tv.setOnClickListener(null);
    type3Tv = null;
    layoutChoose.setOnClickListener(null);
    layoutChoose = null;
    layoutCover.setOnClickListener(null);
    layoutCover = null;
    greetingChooseTv.setOnClickListener(null);
    greetingChooseTv = null;
  }
}
