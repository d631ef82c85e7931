/*
 * Builds the screen for composing and sending a red packet of one of three kinds: Lucky, Common
 * and Direct. onCreate reads the type, group size, recipient and role from the launching intent,
 * then afterViews lays out the form for the current type. Each edit to the count or amount runs
 * check, or check2 for a leader, which recomputes the shared quantity and sum, flags errors and
 * enables or disables submit. Submitting runs clickSummit, then handlePay, an optional cover check
 * by LMCreatePresenter, then generateRed. The presenter's callbacks drive the loading dialog, and
 * the payment outcome arrives as an LmPayEvent over EventBus, which posts an LmChatEvent and
 * closes the screen.
 */
package com.branoro.luckymoney.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.log.MLog;
import com.drarezo.util.ScreenUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.R2;
import com.branoro.luckymoney.adapter.GreetListAdapter;
import com.branoro.luckymoney.dialog.LMLoadingDialog;
import com.branoro.luckymoney.dialog.LMMessageDialog;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.luckymoney.event.LmPayEvent;
import com.branoro.luckymoney.model.LMCoverInfo;
import com.branoro.luckymoney.model.LMGreetInfo;
import com.branoro.luckymoney.model.LMRedEnvelopeInfo;
import com.branoro.luckymoney.presenter.LMCreatePresenter;
import com.branoro.luckymoney.type.LMType;

import app.redpack.prefs.RedpackPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：创建红包类
 */
public class CreateActivity extends BaseRpActivity implements LMCreatePresenter.Callback {

    /**
     * Tag passed to MLog when check or check2 swallows an exception.
     */
    public static String TAG = CreateActivity.class.getSimpleName();
    /**
     * Request code for the cover picker, matched in onActivityResult; the member picker uses the
     * literal 100 instead.
     */
    public static final int REQUEST_CODE_CHOOSE_COVER = 1;
    /**
     * Extra key under which the cover picker returns a Parcelable LMCoverInfo.
     */
    public static final String INTENT_KEY_LM_COVER = "lm_cover";

    @BindView(R2.id.iv_choose)
    public ImageView ivChoose;
    @BindView(R2.id.layout_choose)
    public View layoutChoose;
    @BindView(R2.id.tv_choose_tip)
    public TextView tvChooseTip;
    @BindView(R2.id.iv_cover)
    public ImageView ivCover;
    @BindView(R2.id.layout_cover)
    public View layoutCover;
    @BindView(R2.id.tv_cover_tip)
    public TextView tvCoverTip;

    /**
     * Greeting texts; element 0 becomes the input hint, which generateRed sends when the field is
     * empty, and onGetGreetListSuccess may replace the whole array, kept index-aligned with
     * lmGreetingTypeArr.
     */
    @BindArray(R2.array.lm_greeting_arr)
    public String[] lmGreetingArr;

    @BindArray(R2.array.lm_greeting_type_arr)
    public String[] lmGreetingTypeArr;
    /**
     * Read from the "change" extra; only toggles changeLayout's visibility.
     */
    public boolean change;
    /**
     * Read from the "isSingle" extra; hides the count row, fixes the count text to "1" and lets
     * Common skip the group-size bound.
     */
    public boolean isSingle;
    /**
     * Drives the labels, tab selection, indicator position, the validation branch in check and the
     * type code sent in generateRed.
     */
    public LMType type;
    @BindView(R2.id.total_iv)
    public ImageView totalIv;
    @BindView(R2.id.type1_tv)
    public TextView type1Tv;
    @BindView(R2.id.type2_tv)
    public TextView type2Tv;
    @BindView(R2.id.type3_tv)
    public TextView type3Tv;
    @BindView(R2.id.change_layout)
    public View changeLayout;
    @BindView(R2.id.quantity_layout)
    public View quantityLayout;
    @BindView(R2.id.quantity_tv)
    public TextView quantityTv;
    @BindView(R2.id.quantity_et)
    public EditText quantityEt;
    @BindView(R2.id.quantity_tips_tv)
    public TextView quantityTipsTv;
    @BindView(R2.id.total_tv)
    public TextView totalTv;
    @BindView(R2.id.total_et)
    public EditText totalEt;
    @BindView(R2.id.total_tips_tv)
    public TextView totalTipsTv;
    @BindView(R2.id.sum_tv)
    public TextView sumTv;
    @BindView(R2.id.summit_btn)
    public Button summitBtn;
    @BindView(R2.id.error_tv)
    public TextView errorTv;
    @BindView(R2.id.layout_error)
    public View layoutError;
    @BindView(R2.id.layout_root)
    public View layoutRoot;
    @BindView(R2.id.greeting_et)
    public EditText greetingEt;
    @BindView(R2.id.view_indicator)
    public View viewIndicator;
    @BindView(R2.id.lm_create_sv)
    public ScrollView lmCreateSv;
    @BindView(R2.id.lm_create_ge_tv)
    public TextView lmCreateGeTv;
    @BindView(R2.id.lm_create_yuan_tv)
    public TextView lmCreateYuanTv;
    @BindView(R2.id.layout_quantity_edit)
    public View layoutQuantityEdit;
    /**
     * Recomputed by check and check2 on every edit; for Direct it equals selectedUids.size().
     */
    public int quantity;
    /**
     * Only assigned inside check2, from the raw amount text.
     */
    public BigDecimal total;//单个红包金额
    /**
     * Set by check as the entered amount for Lucky and as amount × quantity for Common and Direct,
     * e.g. 3 packets at 1.50 give 4.50; gates submit and the 5000 and 10000 limits.
     */
    public BigDecimal sum;//总金额
    /**
     * Accounts returned by the member picker; sent back to the picker as preselected items and
     * counted as the Direct quantity.
     */
    public ArrayList<String> selectedUids=new ArrayList<>();
    public String uid;
    public String sid;
    /**
     * groupNum comes from the "members" extra and is the upper bound on the count for Lucky and
     * Common.
     */
    public int groupNum, limit;
    /**
     * Selects check2 instead of check for validation and is forwarded to createRedPack.
     */
    public boolean isLeader;
    public LMLoadingDialog lmLoadingDialog;
    /**
     * Result of createRedPack, stored so onEvent can build the chat message after payment
     * succeeds.
     */
    public LMRedEnvelopeInfo newValue;
    /**
     * Null means the default cover; set by the default-cover callbacks, the cover picker or the
     * cover check.
     */
    public LMCoverInfo currLmCoverInfo;
    public LMCreatePresenter lmCreatePresenter;
    /**
     * Comma-joined picker accounts, sent as recipients only when type is Direct.
     */
    public String selectJids;

    /**
     * 初始化
     */
    private void afterViews() {
        // Rebuilds the form for the current type; called from onCreate and from every tab click,
        // so it resets both amounts before laying out.
        total = new BigDecimal(0);
        sum = new BigDecimal(0);
        // A private chat has exactly one packet, so the count row is hidden and pre-filled.
        if (isSingle) {
            quantityLayout.setVisibility(View.GONE);
            quantityEt.setText("1");
        }
        greetingEt.setHint(lmGreetingArr[0]);
        getToolbar().setBackgroundResource(android.R.color.white);
        ((TextView) getToolbar().findViewById(getToolbarTitleId())).setTextColor(Color.BLACK);
        setToolbarTitle(R.string.lm_send_luckymoney);
        // Exactly one tab is selected, matching type.
        type1Tv.setSelected(type == LMType.Lucky);
        type2Tv.setSelected(type == LMType.Common);
        type3Tv.setSelected(type == LMType.Direct);
        quantityTv.setText(getString(type == LMType.Direct ? R.string.lm_send_to : R.string.lm_luckymoney_number));
        totalTv.setText(getString(type == LMType.Lucky ? R.string.lm_total_money : R.string.lm_each_amount));
        // Posted so it runs after layout, when viewIndicator.getWidth() is measured; read earlier,
        // the width would not reflect the drawn view.
        viewIndicator.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewIndicator.getLayoutParams();
                int screenWidth = ScreenUtils.getScreenWidth(getContext()) / 3;
                //左移动动条
                int leftMarginAdd = screenWidth - viewIndicator.getWidth();
                // Centers the indicator under one third of the screen, e.g. width 1080 gives 360
                // per tab; an indicator 120 wide gets (360-120)/2 = 120, plus 360 for Common, so
                // leftMargin is 480.
                layoutParams.leftMargin = (leftMarginAdd / 2) + screenWidth * (type == LMType.Lucky ? 0 : (type == LMType.Common ? 1 : 2));
                viewIndicator.setLayoutParams(layoutParams);
            }
        });
        // Direct takes its count from the chosen members, so the count field is hidden and the
        // member chooser is shown.
        layoutQuantityEdit.setVisibility(type == LMType.Direct ? View.GONE : View.VISIBLE);
        layoutChoose.setVisibility(type == LMType.Direct ? View.VISIBLE : View.GONE);
        totalTipsTv.setVisibility(View.GONE);
        //设置说明内容
        if (type == LMType.Lucky){
            totalIv.setVisibility(View.VISIBLE);
            totalTipsTv.setText(getString(R.string.lm_everyone_get_one_random));
        }else {
            totalIv.setVisibility(View.GONE);
            if (type == LMType.Common) {
                totalTipsTv.setText(getString(R.string.lm_amount_each_max200));
            } else if (type == LMType.Direct) {
                totalTipsTv.setText(getString(R.string.lm_amount_each_max1000));
            }
        }
        if(sum.compareTo(BigDecimal.ZERO)>0 && quantity>0) {
            sumTv.setText(sum.setScale(2, BigDecimal.ROUND_DOWN).toString());
            if (type == LMType.Lucky) {
                totalEt.setText(sum.setScale(2, BigDecimal.ROUND_DOWN).toString());
            } else {
                //总额除以个数
                totalEt.setText(sum.divideToIntegralValue(new BigDecimal(quantity)).setScale(2, BigDecimal.ROUND_DOWN).toString());
            }
        }
        changeLayout.setVisibility(change ? View.VISIBLE : View.GONE);
        // The group-size hint appears only when a positive member count was passed in.
        quantityTipsTv.setVisibility(groupNum > 0 ? View.VISIBLE : View.GONE);
        if (groupNum > 0) {
            quantityTipsTv.setText(String.format(getString(R.string.lm_group_total_people), groupNum));
        }
        //金额数量改变监听
        quantityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error on each keystroke; afterTextChanged then re-validates the new
                // text.
                layoutError.setVisibility(View.GONE);
                errorTv.setText("");
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Leaders validate with check2, everyone else with check; the same split is used
                // for the amount field and after member selection.
                if (isLeader){
                    check2();
                }else {
                    check();
                }
            }
        });
        //总金额监听
        totalEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates the amount to two decimals: length counts the dot plus the digits
                // after it, e.g. "12.345" has the dot at index 2, so 6-2 = 4 > 3 and FLOOR
                // formatting yields "12.34". setText re-enters this watcher, which then sees
                // length 3 and stops.
                String str = s.toString();
                if (!TextUtils.isEmpty(s) && str.contains(".")) {
                    int length = s.length() - s.toString().indexOf(".");
                    if (length > 3) {
                        DecimalFormat df = new DecimalFormat();
                        df.setMaximumFractionDigits(2);
                        // A grouping size of 0 keeps DecimalFormat from inserting thousands
                        // separators, so the result can still be parsed back as a BigDecimal.
                        df.setGroupingSize(0);
                        df.setRoundingMode(RoundingMode.FLOOR);
                        BigDecimal valDecimal = new BigDecimal(s.toString());
                        String value = df.format(valDecimal);
                        totalEt.setText(value);
                        // Moves the cursor to the end, since setText would otherwise reset it.
                        totalEt.setSelection(value.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isLeader){
                    check2();
                }else {
                    check();
                }
            }
        });
        // throttleFirst passes only the first tap in each 500 ms window, so a fast double tap does
        // not call clickSummit twice.
        RxView.clicks(summitBtn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                clickSummit();
            }
        });
    }

    /**
     * 选择类型点击事件
     */
    @OnClick(R2.id.type1_tv)
    public void clickType1() {
        // Switching tabs sets the type, rebuilds the form through afterViews, then runs check so
        // quantity, sum and the error state match the new type.
        type = LMType.Lucky;
        afterViews();
        check();
    }

    @OnClick(R2.id.type2_tv)
    public void clickType2() {
        type = LMType.Common;
        afterViews();
        check();
    }

    @OnClick(R2.id.type3_tv)
    public void clickType3() {
        type = LMType.Direct;
        afterViews();
        check();
    }

    @OnClick(R2.id.layout_choose)
    public void clickChooseMember() {
        //跳转新的选择成员接口
        Intent intent = new Intent(getPackageName() + ".ChooseActivity");
        //是否支持多选
        intent.putExtra("forceMulti", true);
        //接收id
        intent.putExtra("sid", sid);
        //actionType：11，选择发送红包的人员列表
        intent.putExtra("actionType", 11);
        //是否支持全选
        intent.putExtra("supportSelectAll", true);
        //已选择
        intent.putExtra("selectedItems",selectedUids);
        intent.putExtra("cancelAble", true);
        //跳转
        startActivityForResult(intent,100);
    }

    /**
     * 黑色
     */
    private void totalLayoutToBlack() {
        // The black/red helper pairs recolor a field's label, its input and its unit text
        // together, to clear or flag that field.
        totalTv.setTextColor(ContextCompat.getColor(this, R.color.black));
        totalEt.setTextColor(ContextCompat.getColor(this, R.color.black));
        lmCreateYuanTv.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * 红色
     */
    private void totalLayoutToRed() {
        totalTv.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
        totalEt.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
        lmCreateYuanTv.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
    }

    /**
     * 黑色
     */
    private void quantityLayoutToBlack() {
        quantityTv.setTextColor(ContextCompat.getColor(this, R.color.black));
        quantityEt.setTextColor(ContextCompat.getColor(this, R.color.black));
        lmCreateGeTv.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * 红色
     */
    private void quantityLayoutToRed() {
        quantityTv.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
        quantityEt.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
        lmCreateGeTv.setTextColor(ContextCompat.getColor(this, R.color.lm_redwarn));
    }

    /**
     * 隐藏错误提示
     */
    public void hideError() {
        //黑色
        quantityLayoutToBlack();
        //黑色
        totalLayoutToBlack();
        // Clearing errors enables submit only when there is a nonzero count and a positive sum, so
        // an empty form stays disabled.
        summitBtn.setEnabled(quantity != 0 && sum.compareTo(BigDecimal.ZERO) > 0);
        layoutError.setVisibility(View.GONE);
        errorTv.setText("");
    }

    /**
     * show error
     * @param resId
     */
    public void showError(int resId) {
        // Every shown error also disables submit; only hideError turns it back on.
        summitBtn.setEnabled(false);
        layoutError.setVisibility(View.VISIBLE);
        errorTv.setText(getResources().getText(resId));
    }

    /**
     * check
     */
    private void check() {
        try {
            // Resets the colors and message first, so a fixed error does not linger after
            // re-validation.
            hideError();
            String quantityStr = quantityEt.getText().toString();
            String totalStr = totalEt.getText().toString();
            boolean isEmptyQ = TextUtils.isEmpty(quantityStr);
            boolean isEmptyT = TextUtils.isEmpty(totalStr);
            //如果个数是空
            if (type == LMType.Direct) {
                // Direct ignores the count field and uses the number of selected members.
                quantity = selectedUids.size();
            } else {
                // Integer.valueOf throws on text too large for an int; the catch below logs it,
                // and the form keeps whatever state hideError left.
                quantity = isEmptyQ ? 0 : Integer.valueOf(quantityStr);
            }
            // An empty amount is treated as 0; a lone "." makes the BigDecimal constructor throw,
            // which the catch logs.
            BigDecimal value = new BigDecimal(isEmptyT && !isFloat(totalStr)?"0":totalStr);
            int msgId = 0;
            switch (type) {
                case Lucky:
                    // Lucky: an entered count must lie between 1 and groupNum; a count over
                    // groupNum gets its own message.
                    if (!isEmptyQ && (quantity <= 0 || quantity > groupNum)) {
                        quantityLayoutToRed();
                        if (quantity > groupNum){
                            msgId = R.string.lm_error_max_group_num;
                        }else {
                            msgId = R.string.lm_error_quantity1;
                        }
                    } else if (!isEmptyQ && !isEmptyT) {
                        // Lucky: the average share is total / count at 5 places and must be
                        // between 0.01 and 200, e.g. 1.00 split 200 ways gives 0.005, which is
                        // under 0.01.
                        if (value.divide(new BigDecimal(quantity), 5, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("0.01")) < 0) {
                            msgId = R.string.lm_error_min;
                            totalLayoutToRed();
                        } else if (value.divide(new BigDecimal(quantity), 5, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("200")) > 0) {
                            msgId = R.string.lm_error_max200;
                            totalLayoutToRed();
                        }
                    }
                    // For Lucky the amount typed is already the total.
                    sum = value;
                    break;
                case Common:
                    //如果不是私聊，且输入框为空
                    if (!isEmptyQ && !isSingle && (quantity <= 0 || quantity > groupNum)) {
                        quantityLayoutToRed();
                        if (quantity > groupNum) {
                            msgId = R.string.lm_error_max_group_num;
                        } else {
                            msgId = R.string.lm_error_quantity1;
                        }
                    } else if (!isEmptyT) {
                        // Common: each packet must be between 0.01 and 200.
                        if (value.compareTo(new BigDecimal("0.01")) < 0) {
                            msgId = R.string.lm_error_min;
                            totalLayoutToRed();
                        } else if (value.compareTo(new BigDecimal("200")) > 0) {
                            msgId = R.string.lm_error_max200;
                            totalLayoutToRed();
                        }
                    }
                    // Common total is each amount × count, e.g. 2.50 × 4 = 10.00.
                    sum = value.multiply(new BigDecimal(quantity));
                    break;
                case Direct:
                    // Direct: each packet must be between 0.01 and 1000.
                    if (!isEmptyT) {
                        if (value.compareTo(new BigDecimal("0.01")) < 0) {
                            msgId = R.string.lm_error_min;
                            totalLayoutToRed();
                        } else if (value.compareTo(new BigDecimal("1000")) > 0) {
                            msgId = R.string.lm_error_max1000;
                            totalLayoutToRed();
                        }
                    }
                    // With no member selected the count is 0, so the sum is 0 and submit stays
                    // disabled.
                    sum = value.multiply(new BigDecimal(quantity));
                    break;
            }
            // The shown sum is truncated to two places with ROUND_DOWN, never rounded up.
            sumTv.setText(sum.setScale(2, BigDecimal.ROUND_DOWN).toString());
            // Field errors win; the greeting length and overall-total checks run only when both
            // fields passed.
            if (msgId > 0) {
                summitBtn.setEnabled(false);
                showError(msgId);
                return;
            }
            //对输入的祝福语进行校验
            if (greetingEt.getText().toString().replaceAll("\n", "").length() > 24) {
                showError(R.string.lm_greet_more_than_24);
            } else if (sum.compareTo(new BigDecimal(10000)) > 0) {
                showError(R.string.lm_error_total10000);
                totalLayoutToRed();
            } else {
                // Sets the final enabled state of submit from quantity and the new sum.
                hideError();
            }
        } catch (Exception e) {
            MLog.e(TAG,e.getMessage());
        }
    }

    /**
     * check two
     */
    private void check2() {
        try {
            // Leader validation: unlike check, an empty count is an error at once, and only Lucky
            // updates sum.
            hideError();
            String quantityStr = quantityEt.getText().toString();
            if (TextUtils.isEmpty(quantityStr)) {
                showError(R.string.lm_error_quantity1);
                return;
            }else {
                quantity = Integer.valueOf(quantityStr);
                if (quantity <= 0) {
                    quantityLayoutToRed();
                    showError(R.string.lm_error_quantity1);
                    return;
                }
            }
            String totalStr = totalEt.getText().toString();
            // An empty amount makes new BigDecimal throw; the catch logs it and sum keeps its
            // earlier value.
            total = new BigDecimal(totalStr);
            // The amount is compared with the BigDecimal built from the double 0.009, so amounts
            // under about 0.009 are rejected before the greeting check.
            if (total.compareTo(new BigDecimal(0.009d)) < 0){
                showError(R.string.lm_error_min);
                totalLayoutToRed();
                return;
            }else if (greetingEt.getText().toString().replaceAll("\n","").length() > 24){
                showError(R.string.lm_greet_more_than_24);
                return;
            }
            // Only Lucky reaches the sum update; any other type returns and leaves sum unchanged.
            switch (type) {
                case Lucky:
                    // The average share uses 10 places, e.g. 0.05 over 10 packets gives 0.005,
                    // below the 0.0099 floor, so it is rejected.
                    BigDecimal div = total.divide(new BigDecimal(quantity), 10, BigDecimal.ROUND_HALF_UP);
                    if (div.compareTo(new BigDecimal(0.0099d)) < 0) {
                        totalLayoutToRed();
                        showError(R.string.lm_error_min);
                        return;
                    }
                    sum = total;
                    sumTv.setText(sum.setScale(2, BigDecimal.ROUND_DOWN).toString());
                    hideError();
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            MLog.e(TAG,e.getMessage());
        }
    }

    /**
     * 提交
     */
    public void clickSummit() {
        // A non-positive sum only shows a toast; a sum of 5000 or more asks for confirmation in a
        // non-cancelable dialog, and OK continues to handlePay.
        if (sum.compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtils.showShort(this, getString(R.string.lm_error_gt_0));
        } else if (sum.compareTo(new BigDecimal(5000)) >= 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.lm_tips_max5000);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handlePay();
                }
            });
            builder.setNegativeButton(R.string.cancel,null);
            builder.setCancelable(false);
            builder.show();
        }else {
            handlePay();
        }
    }

    /**
     * 付款
     */
    public void handlePay() {
        // With no cover chosen the packet is created at once; otherwise the presenter checks the
        // cover first and the flow resumes in onCheckCoverSuccess.
        if(currLmCoverInfo == null) {
            generateRed();
        }else {
            lmCreatePresenter.checkCover(currLmCoverInfo);
        }
    }

    /**
     * generate 生成，发送红包请求
     */
    public void generateRed() {
        //输入框的祝福语
        String greeting;
        //如果没有输入，使用系统提供的祝福语
        if (greetingEt.getText().length() == 0){
            // An empty field sends the hint, which afterViews set to the first greeting.
            greeting = greetingEt.getHint().toString().trim();
        }else {
            //如果输入有祝福语，则替换回车键
            greeting = greetingEt.getText().toString().trim().replaceAll("(\r\n|\r|\n|\n\r)","");
        }
        //总金额  因为没输入一次就更新一次，所以可以根据这个金额计算
        String total = sum.multiply(new BigDecimal(quantity)).setScale(2, BigDecimal.ROUND_DOWN).toString();
        // Recipients are sent only for Direct; count, sum and the type code from getType() are
        // passed as strings, together with isLeader.
        lmCreatePresenter.createRedPack(currLmCoverInfo,uid,type==LMType.Direct?selectJids:"",
                greeting,String.valueOf(quantity),String.valueOf(sum),String.valueOf(type.getType()), total,isLeader);
    }

    /**
     * on click choose
     */
    @OnClick(4370)
    public void clickChoose() {
        // Greeting picker: the adapter pairs categories with texts from the current arrays, so a
        // list from the server replaces the bundled one; tapping an item fills the field and
        // dismisses the sheet.
        GreetListAdapter adapter = new GreetListAdapter();
        adapter.setData(lmGreetingTypeArr,lmGreetingArr);
        final McActionSheet actionSheet = new McActionSheet.Builder()
                .setCancelTextColor(getResources().getColor(R.color.lm_theme3))
                .setAdapter(adapter)
                .build();
        adapter.setOnItemClickListener(new GreetListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, String content, int pos) {
                greetingEt.setText(content);
                actionSheet.dismiss();
            }
        });
        actionSheet.show(getSupportFragmentManager());
    }

    /**
     * 选择封面
     */
    @OnClick(R2.id.layout_cover)
    public void chooseCover() {
        // The chosen cover returns through the REQUEST_CODE_CHOOSE_COVER branch of
        // onActivityResult.
        startActivityForResult(LMCoverListActivity.Companion.newIntent(this), REQUEST_CODE_CHOOSE_COVER);
    }

    /**
     * 判断是否为浮点
     *
     * @param str
     */
    private boolean isFloat(String str) {
        return str.lastIndexOf(".") > -1;
    }

    /**
     * 新Pay Prepare 失败
     */
    @Override
    public void onNewPayPrepareFailed() {
        // Each presenter start callback shows the non-cancelable loading dialog and the matching
        // success or failure callback dismisses it.
        lmLoadingDialog.dismiss();
    }

    /**
     * 新Pay Prepare 开始
     */
    @Override
    public void onNewPayPrepareStart() {
        lmLoadingDialog.show();
    }

    /**
     * 新Pay Prepare 成功
     */
    @Override
    public void onNewPayPrepareSuccess() {
        lmLoadingDialog.dismiss();
    }

    /**
     * 检测cover 失败
     */
    @Override
    public void onCheckCoverFailed() {
        lmLoadingDialog.dismiss();
    }

    /**
     * 检测cover 开始
     */
    @Override
    public void onCheckCoverStart() {
        lmLoadingDialog.show();
    }

    /**
     * 检测cover 成功
     */
    @Override
    public void onCheckCoverSuccess(LMCoverInfo cover) {
        lmLoadingDialog.dismiss();
        // No cover back from the check: fall back to the default cover, report a network error and
        // do not send.
        if(cover == null) {
            currLmCoverInfo = null;
            refreshCover();
            ToastUtils.showShort(this, getString(R.string.lm_network_error));
            return;
        }

        // An unchanged code sends with the current cover; a changed code asks the user first,
        // where cancel reverts to the default without sending and confirm adopts the returned
        // cover and sends.
        if(TextUtils.equals(currLmCoverInfo.getCode(), cover.getCode())) {
            //已经校验过code了
            generateRed();
        }else {
            final LMMessageDialog dialog = new LMMessageDialog(getActivity(), getString(R.string.lm_tip),getString(R.string.lm_use_default_cover));
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    currLmCoverInfo = null;
                    refreshCover();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    currLmCoverInfo = cover;
                    refreshCover();
                    generateRed();
                }
            });
            dialog.show();

        }
    }

    /**
     * 创建红包 开始
     */
    @Override
    public void onCreateRedPackStart() {
        // Submit stays disabled while the request runs; failure re-enables it, while success
        // leaves it off until the pay event arrives.
        summitBtn.setEnabled(false);
        lmLoadingDialog.show();
    }

    /**
     * 创建红包 成功
     */
    @Override
    public void onCreateRedPackSuccess(@NotNull LMRedEnvelopeInfo lmRedEnvelopeInfo) {
        // Kept for onEvent, which reads the packet id, type, message, sendee and record id from
        // it.
        newValue = lmRedEnvelopeInfo;
        lmLoadingDialog.dismiss();
    }

    /**
     * 创建红包 失败
     */
    @Override
    public void onCreateRedPackFailed() {
        lmLoadingDialog.dismiss();
        summitBtn.setEnabled(true);
        ToastUtils.showShort(this, getString(R.string.lm_generate_fail));
    }

    /**
     * 获取默认封面 成功
     */
    @Override
    public void getDefaultCoverSuccess(@NotNull LMCoverInfo cover) {
        // Applies only when no cover is chosen yet: a recommended cover (isRecommend 1) wins;
        // otherwise the last used saved cover, and if none, the server default. The assignment
        // inside the condition stores the saved cover even when it is null.
        if(currLmCoverInfo == null) {
            if(cover != null && cover.getIsRecommend() == 1) {
                //推荐 封面
                currLmCoverInfo = cover;
            } else if((currLmCoverInfo = getLastestUsedCover()) == null && cover != null) {
                currLmCoverInfo = cover;
            }
            refreshCover();
        }
    }

    /**
     * 获取默认封面 失败
     */
    @Override
    public void getDefaultCoverFailed() {
        if(currLmCoverInfo == null) {
            // With the default unavailable, the last used saved cover is applied, or none.
            currLmCoverInfo = getLastestUsedCover();
            refreshCover();
        }
    }

    /**
     * 获取问候语 成功
     */
    @Override
    public void onGetGreetListSuccess(@NotNull LMGreetInfo lmGreetInfo) {
        // Replaces both greeting arrays only for a non-empty list; the hint set earlier from the
        // bundled array is left unchanged.
        if(lmGreetInfo != null && lmGreetInfo.getData() != null && lmGreetInfo.getData().size() > 0) {
            List<LMGreetInfo.Data> list = lmGreetInfo.getData();
            int size = list.size();
            String[] lmGreetingArr = new String[size];
            String[] lmGreetingTypeArr = new String[size];
            for (int i = 0; i < size; i++) {
                LMGreetInfo.Data data = list.get(i);
                lmGreetingTypeArr[i] = data.getCategory();
                lmGreetingArr[i] = data.getContent();
            }
            this.lmGreetingTypeArr = lmGreetingTypeArr;
            this.lmGreetingArr = lmGreetingArr;
        }
    }

    private LMCoverInfo getLastestUsedCover() {
        // Last used cover is saved as JSON per sender id from getLastUid() and parsed with Gson;
        // an empty string yields null.
        String json = RedpackPrefs.Companion.getInstance(this).loadCover(getLastUid());
        if(!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json,LMCoverInfo.class);
        }
        return null;
    }

    private void refreshCover() {
        // Skips the update when the cover view is not bound.
        if(ivCover == null) {
            return;
        }
        if(currLmCoverInfo == null) {
            // Resource id 0 clears the previous image.
            ivCover.setImageResource(0);//清空上一张图片
            tvCoverTip.setText(getString(R.string.lm_default));
        } else {
            Glide.with(this).load(currLmCoverInfo.getPreviewUrl()).error(R.color.transparent).into(ivCover);
            String text = currLmCoverInfo.getName();
            // Names over 10 characters are cut to 10 plus "...", e.g. a 12-character name shows
            // its first 10.
            tvCoverTip.setText((text != null && text.length() > 10) ? text.substring(0, 10) + "..." : text);
        }
    }

    /**
     * Delivered on the main thread; on success it builds the chat event from the cover URLs and
     * newValue, counts the cover use, reports the result and closes the screen; on failure it
     * re-enables submit and reports the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LmPayEvent event) {
        if(event.isSuccess()) {
            LmChatEvent lmChatEvent = new LmChatEvent();

            if(currLmCoverInfo != null) {
                lmChatEvent.setBubbleUrl(currLmCoverInfo.getBubbleUrl());
                lmChatEvent.setCoverUrl(currLmCoverInfo.getCoverUrl());
                //统计封面使用次数
                lmCreatePresenter.updateCoverCount(currLmCoverInfo);
            }

            lmChatEvent.setLmType(newValue.getData().getType());
            lmChatEvent.setRid(newValue.getData().getRid());
            lmChatEvent.setMessage(newValue.getData().getMessage());
            lmChatEvent.setReceiveId(sid);
            lmChatEvent.setReceiveUid(uid);
            // A missing sendee is sent as an empty string.
            lmChatEvent.setReveiveIds(TextUtils.isEmpty(newValue.getData().getSendee()) ? "" : newValue.getData().getSendee());
            lmChatEvent.setSendId(getLastUid());
            lmChatEvent.setSendRecordId(newValue.getData().getSendRecordId());
            EventBus.getDefault().post(lmChatEvent);
            lmCreatePresenter.notifyPayResult2(true);
            finish();
        } else {
            summitBtn.setEnabled(true);
            // The toast is shown only when there is no throwable or ErrorHandler did not show a
            // message of its own.
            if(event.getThrowable() == null || !ErrorHandler.showError(getApplicationContext(),event.getThrowable())) {
                ToastUtils.showShort(this, event.getErrMsg());
            }
            lmCreatePresenter.notifyPayResult2(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before the extras are read, and the extras, presenter and
        // dialog are all ready before afterViews and before EventBus registration; onDestroy
        // unregisters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lm_create);
        ButterKnife.bind(this);
        type = (LMType) getIntent().getSerializableExtra("type");
        change = getIntent().getBooleanExtra("change", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        uid = getIntent().getStringExtra("uid");
        sid = getIntent().getStringExtra("sid");
        limit = getIntent().getIntExtra("limit", 0);
        isLeader = getIntent().getBooleanExtra("isLeader",false);
        // The group size arrives under the "members" key.
        groupNum = getIntent().getIntExtra("members", 0);
        lmCreatePresenter = new LMCreatePresenter(this,this);
        //获取默认的红包封面
        lmCreatePresenter.loadDefaultCover();
        //加载红包个性化问候
        lmCreatePresenter.loadGreetList();
        lmLoadingDialog = new LMLoadingDialog(this);
        lmLoadingDialog.setCancelable(false);
        afterViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so an earlier selection or cover stays.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CODE_CHOOSE_COVER:
                    if(data != null) {
                        LMCoverInfo cover = data.getParcelableExtra(INTENT_KEY_LM_COVER);
                        if(cover != null) {
                            currLmCoverInfo = cover;
                            refreshCover();
                        }
                    }
                    break;
                case 100:
                    //在这里收到了选择结果
                    selectedUids.clear();
                    String uidAppkeyMapJson = data.getStringExtra("uidAppkeyMapJson");
                    StringBuilder stringBuilder1=new StringBuilder();
                    try {
                        JSONArray jsonArray = new JSONArray(uidAppkeyMapJson);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String account = jsonObject.optString("account");
                            if (!TextUtils.isEmpty(account)){
                                stringBuilder1.append(account);
                                stringBuilder1.append(",");
                                selectedUids.add(account);
                            }
                        }
                        // Drops the trailing comma left by the loop.
                        if (stringBuilder1.lastIndexOf(",")>-1){
                            stringBuilder1.deleteCharAt(stringBuilder1.length()-1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    selectJids=stringBuilder1.toString();
                    // The tip shows a prompt in gray with no selection, or the count in black.
                    if (selectedUids.size()==0){
                        tvChooseTip.setText(R.string.lm_choose_member);
                        tvChooseTip.setTextColor(getResources().getColor(R.color.gray));
                    }else {
                        tvChooseTip.setText(getString(R.string.lm_has_choose,selectedUids.size()));
                        tvChooseTip.setTextColor(getResources().getColor(R.color.black));
                    }
                    //验证选择的人员列表
                    if (isLeader){
                        check2();
                    }else {
                        check();
                    }

                    break;
                default:break;
            }
        }
    }

    @Override
    public int getNavigationIconRes() {
        return R.drawable.lm_back_black;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
