package com.branoro.activity;

import android.os.Bundle;
import android.view.View;

import com.branoro.bean.SettingBean;
import com.branoro.connect.databinding.ActivitySettingLockBinding;
import com.branoro.map.sdk.event.MdEvent;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.widget.SettingOptionView;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app lock's settings, opened from account and security: the lock pattern on or off (switched
 * on, the lock screen trains one), a new pattern, and unlocking by fingerprint or by face. The
 * rows show again once a pattern is trained (GestureTrainEvent).
 */
public class SettingLockActivity extends McBaseActivity {
    private static final int REQUEST_TRAIN = 1;

    public ActivitySettingLockBinding binding;

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_setting_lock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.settingLock.setName(R.string.p_me_setting_lock_pattern);
        binding.settingLock.setMode(SettingOptionView.SWITCHABLE);
        binding.settingLockReset.setName(R.string.p_me_setting_lock_reset);
        binding.settingFingerprint.setName(R.string.p_me_setting_lock_fingerprint);
        binding.settingFingerprint.setMode(SettingOptionView.SWITCHABLE);
        binding.settingFace.setName(R.string.p_me_setting_lock_face);
        binding.settingFace.setMode(SettingOptionView.SWITCHABLE);
        binding.settingLock.setSwitchOnClickListener(v -> {
            if (binding.settingLock.isChecked()) {
                // stays off until a pattern is trained
                binding.settingLock.setChecked(false);
                train();
            } else {
                LockBean.getInstance(this).resetLocalAuthWithoutSkip();
                SettingBean.getInstance().setLockPatternSet(false);
                refresh();
            }
        });
        binding.settingLockReset.setOnClickListener(v -> train());
        binding.settingFingerprint.setSwitchOnClickListener(v ->
                SettingBean.getInstance().setLockFingerprintEnable(binding.settingFingerprint.isChecked()));
        binding.settingFace.setSwitchOnClickListener(v ->
                SettingBean.getInstance().setLockFaceEnable(binding.settingFace.isChecked()));
        refresh();
    }

    private void train() {
        startActivityForResult(LockActivity.intent(this).mode(LockActivity.MODE_SET).get(), REQUEST_TRAIN);
    }

    /** The rows beside the pattern's switch show only while a pattern is set. */
    private void refresh() {
        boolean patternSet = LockBean.getInstance(this).hasPatternLock();
        int visibility = patternSet ? View.VISIBLE : View.GONE;
        binding.settingLock.setChecked(patternSet);
        binding.settingLockReset.setVisibility(visibility);
        binding.settingFingerprint.setVisibility(visibility);
        binding.settingFace.setVisibility(visibility);
        binding.settingFingerprint.setChecked(SettingBean.getInstance().isLockFingerprintEnable());
        binding.settingFace.setChecked(SettingBean.getInstance().isLockFaceEnable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 6, sticky = true)
    public void onEvent(MdEvent.GestureTrainEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refresh();
    }
}
