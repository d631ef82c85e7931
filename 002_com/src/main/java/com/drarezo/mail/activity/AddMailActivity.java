package com.drarezo.mail.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import com.app.mail.controller.MailEvents;
import com.app.mail.controller.MailNotifier;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.ToastUtils;
import com.google.gson.Gson;
import com.melletix.k9.mail.Address;

import java.util.List;

import app.base.mail.message.compose.MessageNavigator;
import app.mail.common.AddMailConfigListType;
import app.mail.setup.MailAccountFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * Sets up a mail account from the address and password typed here, on the host's mail server
 * (its default configuration): the server must accept the login, then the account's mail opens.
 * MailUtil.sendMail comes here too ("toSend", with "addresses", or "account" and "personal"): with
 * an account, the compose screen opens to those addresses, once signed in if need be.
 */
public class AddMailActivity extends BaseMailActivity {
    private EditText email;
    private EditText password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account current = AccountManager.getInstance(this).getDefaultAccount();
        if (current != null && getIntent().getBooleanExtra("toSend", false)) {
            compose(current);
            return;
        }
        setContentView(R.layout.activity_add_mail);
        email = findViewById(R.id.mail_add_email);
        password = findViewById(R.id.mail_add_password);
        email.setText(MailSDK.getConfig() == null ? null : MailSDK.getConfig().getEmail());
        findViewById(R.id.mail_add_login).setOnClickListener(v -> login());
    }

    private void login() {
        final String address = email.getText().toString().trim();
        final String secret = password.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            ToastUtils.showShort(this, R.string.mail_add_invalid_address);
            return;
        }
        if (MailSDK.getConfig() == null) {
            ToastUtils.showShort(this, R.string.mail_login_tips_fetch_config_empty);
            return;
        }
        MailSDK.getConfig().multiConfig()
                .map(json -> {
                    List<MailConfig> configs = new Gson().fromJson(json, new AddMailConfigListType(this).getType());
                    if (configs == null || configs.isEmpty()) {
                        throw new IllegalStateException("no mail configuration");
                    }
                    MailConfig current = configs.get(0);
                    for (MailConfig config : configs) {
                        if (config.isDefaultX()) {
                            current = config;
                        }
                    }
                    Account account = MailAccountFactory.createAccount(address, secret, current);
                    account.getRemoteStore().checkSettings();
                    return account;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Account>bindToLifecycle())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideTipsDialog)
                .subscribe(this::accountAdded, throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(this, R.string.mail_add_failed);
                });
    }

    private void accountAdded(Account account) {
        AccountManager accounts = AccountManager.getInstance(this);
        account.setName(account.getEmail());
        account.save(accounts);
        accounts.setDefaultAccount(account);
        MailNotifier.getInstance().post(new MailEvents.AccountReady(account));
        MailManager.getInstance(this).listFolders(account, true, new MessagingListener() {
            @Override
            public void listFoldersFinished(Account account) {
                runOnUiThread(() -> {
                    if (getIntent().getBooleanExtra("toSend", false)) {
                        compose(account);
                        return;
                    }
                    LocalSearch search = new LocalSearch(account.getInboxFolderName());
                    search.addAllowedFolder(account.getInboxFolderName());
                    search.addAccountUuid(account.getUuid());
                    NewMessageList.start(AddMailActivity.this, search);
                    finish();
                });
            }
        });
    }

    private void compose(Account account) {
        String addresses = getIntent().getStringExtra("addresses");
        if (addresses == null) {
            addresses = new Gson().toJson(new Address[]{new Address(getIntent().getStringExtra("account"),
                    getIntent().getStringExtra("personal"))});
        }
        MessageNavigator.openCompose(this, account, addresses);
        finish();
    }
}
