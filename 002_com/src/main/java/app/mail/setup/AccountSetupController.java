/*
 * Drives first-time mail account setup from a configured email address and password. start opens
 * the manual add-mail screen when no email is configured; otherwise it fetches server
 * configurations as JSON, picks one, builds an Account and checks incoming and outgoing
 * connections off the main thread. On success the account's folders are listed, then it is saved,
 * its inbox synchronized, defaults applied and the message list opened; any error in the chain is
 * logged and the add-mail screen opens instead.
 */
package app.mail.setup;

import android.content.Intent;
import android.text.TextUtils;

import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.exchange.ExchangeStore;
import com.melletix.k9.mail.store.webdav.WebDavStore;
import com.google.gson.Gson;
import com.drarezo.base.BaseActivity;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.AddMailActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings.CheckDirection;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.CommonApplication;

import mail.util.AccountManager;

import mail.util.manager.MailManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class AccountSetupController {

    private void checkIncomingSettings(Account account) throws Exception {
        Store store = account.getRemoteStore();
        boolean authPlainEnforced = store instanceof WebDavStore || store instanceof ExchangeStore;
        if (authPlainEnforced) {
            // nothing extra is done for WebDAV or Exchange stores
        }
        // Failures other than certificate validation propagate through the retry wrapper and end
        // the setup chain.
        store.checkSettings();
        if (authPlainEnforced) {
            // nothing extra is done for WebDAV or Exchange stores
        }
    }

    /**
     * On a certificate failure with recurse true, the first certificate of the presented chain is
     * stored for both directions and the check is retried once with recurse false. The certificate
     * exception is logged and not rethrown in either attempt, so setup continues after it; other
     * exceptions propagate.
     */
    private void checkIncomingWithCertRetry(Account account, boolean recurse) throws Exception {
        try {
            checkIncomingSettings(account);
        } catch (CertificateValidationException e) {
            if (recurse) {
                account.addCertificate(CheckDirection.INCOMING, e.getCertChain()[0]);
                account.addCertificate(CheckDirection.OUTGOING, e.getCertChain()[0]);
                checkIncomingWithCertRetry(account, false);
            }
            MLog.e(e);
        }
    }

    private void checkOutgoingSettings(Account account) throws MessagingException {
        boolean authPlainEnforced = false;
        if (account.getRemoteStore() instanceof WebDavStore || account.getRemoteStore() instanceof ExchangeStore) {
            authPlainEnforced = true;
        }
        Transport transport = Transport.getInstance(MailSDK.getContext(), account);
        // check the outgoing connection
        transport.close();
        // The transport is closed before opening and again in finally, so its connection is
        // released even when open throws.
        try {
            transport.open();
        } finally {
            transport.close();
        }
        //上传账号信息
        try {
            // Runs only after the outgoing connection opened; exceptions thrown while starting the
            // upload are printed and do not fail the check.
            MailSDK.getConfig().uploadEmailAccountInfo(account).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors checkIncomingWithCertRetry for the outgoing side, with the same single retry after
     * storing the certificate for both directions.
     */
    private void checkOutgoingWithCertRetry(Account account, boolean recurse) throws Exception {
        try {
            checkOutgoingSettings(account);
        } catch (CertificateValidationException e) {
            if (recurse) {
                account.addCertificate(CheckDirection.INCOMING, e.getCertChain()[0]);
                account.addCertificate(CheckDirection.OUTGOING, e.getCertChain()[0]);
                checkOutgoingWithCertRetry(account, false);
            }
            MLog.e(e);
        }
    }

    private void fetchMailConfigs(final BaseActivity activity) {
        final Config mailConfig = MailSDK.getConfig();
        // multiConfig emits the config list as a JSON string; parsing, account creation and both
        // connection checks run on the io scheduler, and results return on the main thread.
        mailConfig.multiConfig()
                .observeOn(Schedulers.io())
                .map(new Function<String, List<MailConfig>>() {
                    @Override
                    public List<MailConfig> apply(String s) {
                        // The TypeToken subclass carries the generic List<MailConfig> type that
                        // Gson needs to build a typed list.
                        Type token = new MailConfigListType(AccountSetupController.this).getType();
                        Gson gson = new Gson();
                        List<MailConfig> mailConfigs = gson.fromJson(s, token);
                        return mailConfigs;
                    }
                })
                .compose(activity.<List<MailConfig>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        activity.showLoading();
                    }
                })
                .map(new Function<List<MailConfig>, Account>() {
                    @Override
                    public Account apply(List<MailConfig> configs) throws Exception {
                        // An empty list shows a toast and throws, which routes to the error
                        // consumer and opens the add-mail screen.
                        if (configs.isEmpty()) {
                            ToastUtils.showShort(activity, R.string.mail_login_tips_fetch_config_empty);
                            throw new RuntimeException("mailConfigs is Empty");
                        }
                        // The first config flagged default wins, else the first entry: for [A,
                        // B(default), C(default)] B is chosen, for [A, B] A is.
                        MailConfig current = configs.get(0);
                        for (MailConfig config : configs) {
                            if (config.isDefaultX()) {
                                current = config;
                                break;
                            }
                        }
                        final Account account = MailAccountFactory.createAccount(mailConfig.getEmail(), mailConfig.getPassword(), current);
                        return account;
                    }
                })
                .map(new Function<Account, Account>() {
                    @Override
                    public Account apply(Account account) throws Exception {
                        MailManager mailManager = MailManager.getInstance(CommonApplication.getApp());
                        // Each direction's certificate error notifications are cleared before that
                        // direction is checked.
                        mailManager.clearCertificateErrorNotifications(account, CheckDirection.INCOMING);
                        checkIncomingWithCertRetry(account, true);
                        mailManager.clearCertificateErrorNotifications(account, CheckDirection.OUTGOING);
                        checkOutgoingWithCertRetry(account, true);
                        return account;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        activity.hideTipsDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(final Account account) {
                        MailManager mailManager = MailManager.getInstance(CommonApplication.getApp());
                        // Saving, inbox synchronization, account initialization and navigation all
                        // happen only after the folder listing finishes.
                        mailManager.listFolders(account, true, new MessagingListener() {
                            @Override
                            public void listFoldersFinished(Account account) {
                                super.listFoldersFinished(account);
                                account.save(AccountManager.getInstance(MailSDK.getContext()));

                                MailManager mailManager = MailManager.getInstance(MailSDK.getContext());
                                mailManager.synchronizeMailbox(account, account.getInboxFolderName(), null, null);

                                initializeAccount(account);
                                showMessageList(activity, account);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                        launchAddMailActivity(activity);
                    }
                });
    }

    /**
     * Opens the message list filtered to this account and its auto-expand folder.
     */
    private void showMessageList(BaseActivity activity, Account account) {
        final LocalSearch search = new LocalSearch(account.getAutoExpandFolderName());
        search.addAllowedFolder(account.getAutoExpandFolderName());
        search.addAccountUuid(account.getUuid());
        NewMessageList.start(activity, search);
    }

    private void launchAddMailActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AddMailActivity.class));
    }

    /**
     * Applies default settings: description and name from the email, new-mail notification and
     * ongoing display off, folder push off, 50 displayed messages; then makes it the default
     * account, enables services, marks it valid and saves it.
     */
    private void initializeAccount(Account account) {
        // Set default values for the misc. settings on the account.
        account.setDescription(account.getEmail());
        account.setNotifyNewMail(false);
        account.setShowOngoing(false);
        account.setAutomaticCheckIntervalMinutes(-1); // 手动模式
        account.setDisplayCount(50);
        account.setFolderPushMode(Account.FolderMode.NONE);
        AccountManager accountManager = AccountManager.getInstance(CommonApplication.getApp());
        accountManager.setDefaultAccount(account);

        MailSDK.setServicesEnabled(CommonApplication.getApp());

        account.setName(account.getEmail());
        account.setValid(true);
        account.save(AccountManager.getInstance(CommonApplication.getApp()));

        final LocalSearch search = new LocalSearch(account.getAutoExpandFolderName());
        search.addAllowedFolder(account.getAutoExpandFolderName());
        search.addAccountUuid(account.getUuid());
    }

    /**
     * Without a configured email there is nothing to fetch configs for, so manual setup opens at
     * once.
     */
    public void start(BaseActivity activity) {
        String email = MailSDK.getConfig().getEmail();
        if (TextUtils.isEmpty(email)) {
            launchAddMailActivity(activity);
            return;
        }
        fetchMailConfigs(activity);
    }
}
