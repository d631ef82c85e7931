package com.drarezo.mail.activity.setup;

import android.os.Bundle;

import com.drarezo.mail.activity.BaseMailActivity;

import app.mail.setup.AccountSetupController;

/**
 * Sets up the mail account of the host's address and password (MailSDK's Config) while the user
 * waits: its mail opens, or the add-account screen where the server refuses them.
 */
public class AccountValidateActivity extends BaseMailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AccountSetupController().start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // the screen that the setup opened takes its place
        finish();
    }
}
