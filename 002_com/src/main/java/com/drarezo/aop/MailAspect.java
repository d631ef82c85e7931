package com.drarezo.aop;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.utils.MailUtil;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailAuthException;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.BuildConfigHelper;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

import java.util.List;

import app.mail.view.SelectionState;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import lib.app.mailnotify.info.MailNotifyInfo;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * Joins the mail module to the app: MailUtil's entries hand their join points here, and the
 * settings screen's cache clearing is followed by the mail's.
 */
@Aspect
public class MailAspect {
    private static final MailAspect INSTANCE = new MailAspect();

    /** The one instance, which the advised classes hand their join points to. */
    public static MailAspect aspectOf() {
        return INSTANCE;
    }

    /** Hands the mail module the signed-in user's settings, then runs MailUtil.init's own body. */
    @Around("execution(* com.branoro.utils.MailUtil.init(..))")
    public void init(ProceedingJoinPoint joinPoint) {
        Context context = (Context) joinPoint.getArgs()[0];
        MailSDK.init(context, new HostConfig(context.getApplicationContext()));
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            MLog.e(throwable);
        }
    }

    /** On sign-out the device forgets the user's mail accounts. */
    @Before("execution(* com.branoro.utils.MailUtil.clear(..))")
    public void clear(JoinPoint joinPoint) {
        AccountManager.getInstance(MailSDK.getContext()).clear();
    }

    /**
     * Arguments are (Context, MailNotifyInfo): opens the message the notice tells of; without a
     * mail account, the mail setup instead.
     */
    @Before("execution(* com.branoro.utils.MailUtil.openMailFromSN(..))")
    public void weaveToOpenMailFromSN(JoinPoint joinPoint) {
        Context context = (Context) joinPoint.getArgs()[0];
        MailNotifyInfo info = (MailNotifyInfo) joinPoint.getArgs()[1];
        try {
            MailUtil.detail(context, info.getEmailId(), null, info.getFolderName());
        } catch (MailAuthException e) {
            MailUtil.openMail(context);
        }
    }

    /**
     * The newest `top` messages of the default account's inbox, as the web pages list them.
     * Throws MailAuthException while there is no account.
     */
    @Around("execution(* com.branoro.utils.MailUtil.getMailList(..))")
    public JSONArray weaveToGetMailList(ProceedingJoinPoint joinPoint) {
        int top = (Integer) joinPoint.getArgs()[0];
        Account account = AccountManager.getInstance(MailSDK.getContext()).getDefaultAccount();
        if (account == null) {
            throw new MailAuthException("mail has not login!");
        }
        List<SelectionState> messages = account.getLocalStore().getFolder(account.getInboxFolderName()).getMessages();
        JSONArray list = new JSONArray();
        for (SelectionState message : messages.subList(0, Math.min(top, messages.size()))) {
            JSONObject item = new JSONObject();
            item.put("id", message.getUid());
            item.put("folder", account.getInboxFolderName());
            item.put("subject", message.getSubject());
            Address[] from = message.getFrom();
            item.put("from", from.length > 0 ? from[0].toString() : "");
            item.put("date", message.getSentDate() == null ? 0 : message.getSentDate().getTime());
            item.put("read", message.isSet(Flag.SEEN));
            item.put("flagged", message.isSet(Flag.FLAGGED));
            item.put("preview", message.getPreview());
            list.add(item);
        }
        return list;
    }

    /** Counts the unread mail off the main thread and hands the count to the caller's consumer. */
    @Around("execution(* com.branoro.utils.MailUtil.showMailUnreadCount(..))")
    @SuppressWarnings("unchecked")
    public void showMailUnreadCount(ProceedingJoinPoint joinPoint) {
        Consumer<Integer> onNext = (Consumer<Integer>) joinPoint.getArgs()[1];
        Observable.fromCallable(MailUtil::getUnreadCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, MLog::e);
    }

    /** Synchronizes the default account's inbox with its server and tells the listener how it went. */
    @Around("execution(* com.branoro.utils.MailUtil.sync(..))")
    public void syncMail(ProceedingJoinPoint joinPoint) {
        final MailUtil.MailSyncListener listener = (MailUtil.MailSyncListener) joinPoint.getArgs()[0];
        Account account = AccountManager.getInstance(MailSDK.getContext()).getDefaultAccount();
        if (account == null) {
            listener.onFail();
            return;
        }
        MailManager.getInstance(MailSDK.getContext()).synchronizeMailbox(account, account.getInboxFolderName(),
                new MessagingListener() {
                    @Override
                    public void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
                        listener.onSuccess();
                    }

                    @Override
                    public void synchronizeMailboxFailed(Account account, String folder, String message) {
                        listener.onFail();
                    }
                }, null);
    }

    /** After the settings screen clears the caches, the mail drops the messages it keeps loaded. */
    @After("execution(* com.drarezo.me.activity.SettingActivity.clearFileCache(..))")
    public void afterHandleClearMessageP(JoinPoint joinPoint) {
        MailManager.getInstance(MailSDK.getContext()).clearCache();
    }

    /** The mail module's settings, taken from the signed-in user and the app's build settings. */
    public static class HostConfig implements Config {
        private final Context context;

        public HostConfig(Context context) {
            this.context = context;
        }

        @Override
        public String getEmail() {
            UserInfo user = MucSdk.curUserInfo();
            return user == null ? null : user.getEmail();
        }

        /** The app does not know the mail password: the setup screen asks for it. */
        @Override
        public String getPassword() {
            return null;
        }

        @Override
        public String getUserKey() {
            UserInfo user = MucSdk.curUserInfo();
            return user == null ? null : user.getUid();
        }

        @Override
        public boolean isSupportMultiAccount() {
            return Boolean.parseBoolean(BuildConfigHelper.string("mail_multi_account", "true"));
        }

        @Override
        public String getNotificationChannelId() {
            return context.getPackageName() + ".mail";
        }

        @Override
        public String getUsername() {
            UserInfo user = MucSdk.curUserInfo();
            return user == null ? null : user.getEmpId();
        }

        /** The mail servers the app offers, as JSON (a list of MailConfig). */
        @Override
        public Observable<String> config() {
            return Observable.fromCallable(() -> BuildConfigHelper.string("mail_configs", "[]"));
        }

        @Override
        public Observable<String> multiConfig() {
            return config();
        }

        @Override
        public void onMessageDetailViewFinish() {
            MLog.d("mail detail closed");
        }

        @Override
        public void reportException(Throwable throwable) {
            MLog.e(throwable);
        }

        /** The accounts stay on this device: keeping one is saving it. */
        @Override
        public Observable<Result<String>> uploadEmailAccountInfo(Account account) {
            return Observable.fromCallable(() -> {
                AccountManager.getInstance(context).save(account);
                Result<String> result = new Result<>();
                result.setCode(Result.STATE_SUCCESS);
                result.setData(account.getUuid());
                return result;
            });
        }

        @Override
        public Observable<Result<String>> deleteEmailAccountInfo(String accountKey) {
            return Observable.fromCallable(() -> {
                AccountManager.getInstance(context).delete(accountKey);
                Result<String> result = new Result<>();
                result.setCode(Result.STATE_SUCCESS);
                result.setData(accountKey);
                return result;
            });
        }

        @Override
        public void syncEmailAccountInfo() {
            AccountManager manager = AccountManager.getInstance(context);
            for (Account account : manager.getAccounts()) {
                manager.save(account);
            }
        }
    }
}
