package com.branoro.activity;

import android.os.Bundle;

import com.gedc.waychat.R;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.SettingOptionView;

/**
 * Account and security, opened from the settings: the account that is signed in.
 */
public class AccountAndSafeActivity extends McBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingOptionView account = new SettingOptionView(this);
        account.setName(R.string.p_me_account);
        account.setSubtitle(MucSdk.uid());
        setContentView(account);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_account_and_safe;
    }
}
