package com.drarezo.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gedc.waychat.R;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.dev.uikit.bean.DevFeedbackHelper;
import com.drarezo.main.AppCheckUpdateCallback;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.mam.MamSdk;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.util.AppUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.common.sdk.util.URL;
import com.branoro.connect.databinding.ActivitySettingAboutBinding;
import com.branoro.glide.GlideUtil;

import java.util.Calendar;
import java.util.Locale;

public class AboutActivity extends McBaseActivity {

    public ActivitySettingAboutBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingAboutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.name.setText(AppUtils.getAppName(this));
        // The label is filled from getAppVersion, which returns a fixed string, while the tap
        // toast below reports URL.APP_VERSION and URL.APP_BUILD, so the two can show different
        // values.
        mBinding.version.setText(getString(R.string.p_me_about_version, getAppVersion()));
        mBinding.version.setOnClickListener(view -> ToastUtils.showShort(view.getContext(), String.format(Locale.getDefault(), "Version: %s, build: %d", URL.APP_VERSION, URL.APP_BUILD)));
        GlideUtil.loadFromResId(mBinding.icon, R.drawable.ic_launcher);
        checkForUpgrade();

        if (BuildConfigHelper.copyRight()) {
            mBinding.copyRight.setVisibility(View.GONE);
        } else {
            mBinding.copyRight.setText(getString(R.string.p_me_about_copy_right, Calendar.getInstance().get(Calendar.YEAR)));
        }
        // The listener is bound to the toolbar's title text view, so it needs the toolbar the base
        // activity supplies.
        DevFeedbackHelper.newInstance().bindListener(this, getToolbar().findViewById(android.R.id.text1));
        mBinding.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVersionUpdate();
            }
        });
        mBinding.introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePageActivity.intent(getActivity()).start();
            }
        });

        initPolicies();

    }

    @McAspect
    private void initPolicies() {
    }

    /**
     * The cached branch sets both subtitle text and color. The async branch sets only the text, so
     * its color stays as the layout defines it.
     */
    private void checkForUpgrade() {
        if (MamSdk.appVersion() != null) {
            if (MamSdk.appVersion().hasNewVersion()) {
                mBinding.update.setSubtitle(R.string.tips_version_update_top);
                mBinding.update.setSubtitleTextColor(Color.parseColor("#FF04A0EE"));
            } else {
                mBinding.update.setSubtitle(R.string.p_me_about_version_newest);
                mBinding.update.setSubtitleTextColor(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08));
            }
        } else {
            // Runs only when no version info is cached yet. If the callback reports fromService
            // false, the subtitle is cleared rather than set to the newest-version text.
            AppUpdateTask.Companion.checkUpdate(this, false, true, new AppCheckUpdateCallback() {
                @Override
                public void onSuccess(boolean fromService) {
                    if (fromService) {
                        mBinding.update.setSubtitle(R.string.tips_version_update_top);
                    } else {
                        mBinding.update.setSubtitle(null);
                    }
                }
            });
        }
    }

    /**
     * Uses the same cached version info as checkForUpgrade, so a tap before that info exists only
     * shows a toast.
     */
    private void clickVersionUpdate() {
        if (MamSdk.appVersion() != null) {
            if (MamSdk.appVersion().hasNewVersion()) {
                // If a download task for this version is already running, a toast is shown instead
                // of opening a second update dialog.
                if (AppUpdateTask.isTaskRunning(getContext(), MamSdk.appVersion())) {
                    ToastUtils.showShort(getContext(), R.string.p_main_background_update_tips);
                } else {
                    AppUpdateTask.showUpdateDialog(AboutActivity.this);
                }
            } else {
                // No newer version: onlyShowUpdateDialog is used instead of showUpdateDialog.
                AppUpdateTask.onlyShowUpdateDialog(AboutActivity.this);
            }
        } else {
            ToastUtils.showShort(getContext(), R.string.setting_about_getting_new_version_tips);
        }
    }

    /**
     * Returns a fixed literal and reads nothing from build info.
     */
    private String getAppVersion() {
        return "2.0.8";
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_about_title;
    }

}
