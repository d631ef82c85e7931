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

import java.util.List;

import app.mail.common.AddMailConfigListType;
import app.mail.setup.MailAccountFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * Sets up a mail account from the address and password typed here, on the host's mail server
 * (its default configuration): the server must accept the login, then the account's mail opens.
 */
public class AddMailActivity extends BaseMailActivity {
    private EditText email;
    private EditText password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                    LocalSearch search = new LocalSearch(account.getInboxFolderName());
                    search.addAllowedFolder(account.getInboxFolderName());
                    search.addAccountUuid(account.getUuid());
                    NewMessageList.start(AddMailActivity.this, search);
                    finish();
                });
            }
        });
    }
}
