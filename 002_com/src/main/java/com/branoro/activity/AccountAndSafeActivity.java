package com.branoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.gedc.waychat.R;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.SettingOptionView;

/**
 * Account and security, opened from the settings: the account that is signed in, and the app
 * lock's settings.
 */
public class AccountAndSafeActivity extends McBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingOptionView account = new SettingOptionView(this);
        account.setName(R.string.p_me_account);
        account.setSubtitle(MucSdk.uid());
        SettingOptionView lock = new SettingOptionView(this);
        lock.setId(R.id.setting_lock);
        lock.setName(R.string.p_me_setting_lock);
        lock.setOnClickListener(v -> startActivity(new Intent(this, SettingLockActivity.class)));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(account);
        rows.addView(lock);
        setContentView(rows);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_account_and_safe;
    }
}
