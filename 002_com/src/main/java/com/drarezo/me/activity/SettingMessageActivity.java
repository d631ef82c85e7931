/*
 * New-message settings screen whose switches read and write SettingBean. onCreate sets the
 * starting switch states from the cached client info, or turns show and harass on when nothing is
 * cached, and routes the five switches to onCheckedChanged. onResume checks the notify switch only
 * when both the app setting and the system allow notifications, then shows or hides the dependent
 * options through enableResetView. On Android O and later, per-channel system settings entries
 * replace the in-app voice and vibration switches.
 */
package com.drarezo.me.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.notification.V5NotificationHelper;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.SettingBean;
import com.branoro.connect.databinding.ActivitySettingMessageBinding;
import com.branoro.utils.AppUtil;

public class SettingMessageActivity extends McBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * View binding for this layout; set in onCreate and used by every other method.
     */
    public ActivitySettingMessageBinding mBinding;
    /**
     * True only while onResume sets the notify switch, so onCheckedChanged ignores that change
     * made in code instead of saving it back.
     */
    private boolean mApplyingNoticeState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingMessageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ButterKnife.bind(this);
        CacheInfo cacheInfo = SettingBean.getInstance().getClientCache();
        if (cacheInfo != null) {
            // getPush_plain returns a Boolean that may be null; null counts as off.
            mBinding.settingShowOption.setChecked(cacheInfo.getPush_plain() != null && cacheInfo.getPush_plain());
            mBinding.settingHarassOption.setChecked((cacheInfo.isSetMuteStartEndTime()));
        } else {
            mBinding.settingShowOption.setChecked(true);
            mBinding.settingHarassOption.setChecked(true);
        }
        mBinding.settingVoiceOption.setChecked(SettingBean.getInstance().isMessageVoiceEnableByCacheInfo());
        mBinding.settingVibrationOption.setChecked(SettingBean.getInstance().isMessageVibrateEnableByCacheInfo());

        mBinding.settingNoticeOption.setOnCheckedChangeListener(this);
        mBinding.settingShowOption.setOnCheckedChangeListener(this);
        mBinding.settingHarassOption.setOnCheckedChangeListener(this);
        mBinding.settingVoiceOption.setOnCheckedChangeListener(this);
        mBinding.settingVibrationOption.setOnCheckedChangeListener(this);
        // The system and video entries open a notification channel's settings page, which exists
        // only from Android O; on older versions a tap does nothing.
        mBinding.settingSysOption.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                V5NotificationHelper.getInstance(getContext()).openChannelSetting(V5NotificationHelper.getMsgChannelId(getContext()));
            }
        });
        mBinding.settingVideoOption.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                V5NotificationHelper.getInstance(getContext()).openChannelSetting(V5NotificationHelper.getVideoChannelId(getContext()));
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Example: the app setting is on but the system blocks notifications, so the result is
        // false; that unchecks the switch and hides every dependent option.
        boolean showNotifyOption = SettingBean.getInstance().isNotifyMessageEnableByCacheInfo();
        boolean notifyEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        boolean enableNotification;//true 为可用
        if (showNotifyOption && notifyEnable) {
            enableNotification = true;
        } else {
            enableNotification = false;
        }
        mApplyingNoticeState = true;
        mBinding.settingNoticeOption.setChecked(enableNotification);
        mApplyingNoticeState = false;
        enableResetView(enableNotification);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.setting_new_msg;
    }

    /**
     * Show and harass follow isEnable directly; the remaining options also depend on the API
     * level, through setNotificationSettingVisible.
     */
    private void enableResetView(boolean isEnable) {
        if (isEnable) {
            mBinding.settingShowOption.setVisibility(View.VISIBLE);
            mBinding.settingHarassOption.setVisibility(View.VISIBLE);
        } else {
            mBinding.settingShowOption.setVisibility(View.GONE);
            mBinding.settingHarassOption.setVisibility(View.GONE);
        }
        setNotificationSettingVisible(isEnable);
    }

    /**
     * When enabled, Android O and later shows the system and video channel entries and hides voice
     * and vibration; below O it is the reverse. When disabled, all four are hidden.
     */
    private void setNotificationSettingVisible(boolean isEnable) {
        if (!isEnable) {
            mBinding.settingSysOption.setVisibility(View.GONE);
            mBinding.settingVideoOption.setVisibility(View.GONE);
            mBinding.settingVoiceOption.setVisibility(View.GONE);
            mBinding.settingVibrationOption.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBinding.settingSysOption.setVisibility(View.VISIBLE);
                mBinding.settingVideoOption.setVisibility(View.VISIBLE);
                mBinding.settingVoiceOption.setVisibility(View.GONE);
                mBinding.settingVibrationOption.setVisibility(View.GONE);
            } else {
                mBinding.settingSysOption.setVisibility(View.GONE);
                mBinding.settingVideoOption.setVisibility(View.GONE);
                mBinding.settingVoiceOption.setVisibility(View.VISIBLE);
                mBinding.settingVibrationOption.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Go-to-settings opens the
     * app's notification settings on O and later, or the installed-app details screen below O.
     */
    private void showNotificationSettingTips() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.mc_show_notification_disable_tips)
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            V5NotificationHelper.getInstance(getContext()).openNotificationSetting();
                        } else {
                            AppUtil.startInstalledAppDetailsActivity(getActivity());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unchecking in code here runs onCheckedChanged again with false, which
                        // takes the unchecked branch for the notify option.
                        mBinding.settingNoticeOption.setChecked(false);
                    }
                })
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mApplyingNoticeState) {
            return;
        }
        // Each switch sits inside an option view, so the parent's id tells which option changed;
        // an id that matches no branch is ignored.
        int optionId = ((View) buttonView.getParent()).getId();
        if (optionId == R.id.message_notice_option) {
            if (isChecked) {
                // Turning on always saves the setting. The dependent options appear only if the
                // system allows notifications; otherwise the tips dialog opens and the options
                // stay as they were.
                SettingBean.getInstance().setMessageNotify(isChecked);
                boolean notifyEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
                if (notifyEnable) {
                    enableResetView(isChecked);
                } else {
                    showNotificationSettingTips();
                }
            } else {
                // Turning off saves and hides the options only while the stored setting is still
                // on, so a repeated uncheck changes nothing.
                if (SettingBean.getInstance().isNotifyMessageEnableByCacheInfo()) {
                    SettingBean.getInstance().setMessageNotify(isChecked);
                    enableResetView(isChecked);
                }
            }

        } else if (optionId == R.id.message_show_option) {
            SettingBean.getInstance().setMessagePlain(isChecked);
        } else if (optionId == R.id.message_harass_option) {
            // On calls setMuteTime with no arguments; off calls it with both values zero.
            if (isChecked) {
                SettingBean.getInstance().setMuteTime();
            } else {
                SettingBean.getInstance().setMuteTime(0, 0);
            }
        } else if (optionId == R.id.message_voice_option) {
            SettingBean.getInstance().setMessageVoice(isChecked);
        } else if (optionId == R.id.message_vibration_option) {
            SettingBean.getInstance().setMessageVibrate(isChecked);
        }
    }
}
