package com.drarezo.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.branoro.commonui.CommonApplication;
import com.app.mail.search.SearchSerializer;
import com.drarezo.mail.activity.AddMailActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.mailstore.LocalFolder;
import com.drarezo.mail.search.LocalSearch;
import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.MessagingException;

import mail.util.AccountManager;
import mail.util.ContextHolder;
import mail.util.manager.MailManager;

/**
 * The mail module's entry: the application context that the mail classes work in, and the host's
 * settings and callbacks (Config), handed in by init.
 */
public class MailSDK {
    /** Intent actions (after the package name) of the mail screens that the entries open. */
    public static final String ACTION_MESSAGE_LIST = ".NewMessageList";
    public static final String ACTION_ADD_MAIL = ".AddMailActivity";
    public static final String ACTION_ACCOUNT_VALIDATE = ".AccountValidateActivity";

    private static final MailSDK INSTANCE = new MailSDK();
    private static Config sConfig;
    private static final Handler MAIL_CHECKS = new Handler(Looper.getMainLooper());

    private MailSDK() {
    }

    public static MailSDK getInstance() {
        return INSTANCE;
    }

    /** Whether the host lets the user keep several mail accounts. */
    public boolean isSupportMultiAccount() {
        return sConfig != null && sConfig.isSupportMultiAccount();
    }

    /** The screen where an account's address and password are entered (again). */
    public static Class<? extends Activity> getSetupActivity() {
        return AddMailActivity.class;
    }

    public static void init(Context context, Config config) {
        ContextHolder.setContext(context.getApplicationContext());
        K9MailLib.init(context);
        sConfig = config;
    }

    /**
     * Starts the automatic mail checks: each account with a check interval checks its inbox now
     * and every interval after, while the app runs. Accounts that check by hand (-1) are left.
     */
    public static void setServicesEnabled(final Context context) {
        MAIL_CHECKS.removeCallbacksAndMessages(null);
        for (final Account account : AccountManager.getInstance(context).getAccounts()) {
            final int minutes = account.getAutomaticCheckIntervalMinutes();
            if (minutes > 0) {
                MAIL_CHECKS.post(new Runnable() {
                    @Override
                    public void run() {
                        MailManager.getInstance(context).startAccountSync(account, null);
                        MAIL_CHECKS.postDelayed(this, minutes * 60000L);
                    }
                });
            }
        }
    }

    public static Context getContext() {
        return CommonApplication.getApp();
    }

    /** The theme of the mail screens: the app's own. */
    public static int getThemeResId() {
        return R.style.AppStyle;
    }

    public static Config getConfig() {
        return sConfig;
    }

    /** The host's callbacks: the same object as its settings. */
    public static Config getCallback() {
        return sConfig;
    }

    /**
     * Opens the mail: the default account's message list on its inbox, or the account setup while
     * there is none (one screen per address when the host supports several accounts).
     */
    public static void openMail(Context context) {
        Account account = AccountManager.getInstance(context).getDefaultAccount();
        String action;
        if (account != null) {
            action = ACTION_MESSAGE_LIST;
        } else {
            action = sConfig != null && sConfig.isSupportMultiAccount() ? ACTION_ADD_MAIL : ACTION_ACCOUNT_VALIDATE;
        }
        Intent intent = new Intent(context.getPackageName() + action).setPackage(context.getPackageName());
        if (account != null) {
            LocalSearch search = new LocalSearch(account.getInboxFolderName());
            search.addAllowedFolder(account.getInboxFolderName());
            search.addAccountUuid(account.getUuid());
            intent.putExtra(NewMessageList.EXTRA_SEARCH, SearchSerializer.serialize(search));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Unread messages in the default account's inbox, as the device last synchronized it. */
    public static Integer getUnreadCount(Context context) {
        Account account = AccountManager.getInstance(context).getDefaultAccount();
        LocalFolder inbox = account.getLocalStore().getFolder(account.getInboxFolderName());
        try {
            return inbox.getUnreadMessageCount();
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }
}
