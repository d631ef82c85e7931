/*
 * Settings screen that lists account, message, language, mail, cache, about and logout entries and
 * sends taps to click handlers. After ButterKnife binding in onCreate, afterViews runs through an
 * AspectJ join point. Its advice hides the feedback entry first, then fills in subtitles, the
 * update badge and the call-reminder switch. Cache and message clearing run on the RxJava io
 * scheduler, then return to the main thread to recompute the cache-size subtitle through
 * refreshCache. The logout and clear actions first ask for confirmation in an AlertDialog shown
 * inside McDialogFragment.
 */
package com.drarezo.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gedc.waychat.R;
import com.drarezo.aop.CustomAspect;
import com.drarezo.aop.MailAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.call.IncomingCallFragment;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.log.MLog;
import com.drarezo.main.AppCheckUpdateCallback;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.PushUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.ConnectApplication;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.transfer.Transfer;
import com.branoro.utils.MailUtil;

import app.eventbus.LocaleUtils;
import app.eventbus.analytics.EventTracker;
import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.SessionManager2;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends McBaseActivity {

    /**
     * Fields stay public and non-final so SettingActivity_ViewBinding can assign them during
     * binding and set them to null on unbind.
     */
    @BindView(R.id.account)
    public SettingOptionView accountOption;
    @BindView(R.id.new_message)
    public SettingOptionView newMessageOption;
    @BindView(R.id.call_reminder)
    public SettingOptionView callReminderOption;
    @BindView(R.id.language)
    public SettingOptionView languageOption;
    @BindView(R.id.main_config)
    public SettingOptionView mainConfigOption;
    @BindView(R.id.clear_cache)
    public SettingOptionView clearCacheOption;
    @BindView(R.id.clear_all_message)
    public SettingOptionView clearAllMessageOption;
    @BindView(R.id.nav_feedback)
    public SettingOptionView navFeedbackOption;
    @BindView(R.id.about)
    public SettingOptionView aboutOption;
    @BindView(R.id.logout)
    public McButton logout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Order matters here: the layout must be set before ButterKnife.bind looks up views, and
        // afterViews reads the bound fields, so it has to run last.
        ButterKnife.bind(this);
        afterViews();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.settings;
    }

    /**
     * Static part of the afterViews join point; the static initializer fills it through
     * initJoinPoints, so it is set before any instance can call afterViews.
     */
    public static JoinPoint.StaticPart afterViewsJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join-point descriptors for afterViews and clearFileCache. Both must exist
     * before those methods run, because each one passes its descriptor to Factory.makeJP.
     */
    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SettingActivity.java", SettingActivity.class);
        afterViewsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("0", "afterViews", "com.drarezo.me.activity.SettingActivity", "", "", "", "void"), 98);
        clearFileCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "clearFileCache", "com.drarezo.me.activity.SettingActivity", "", "", "", "void"), 244);

    }

    @McAspect
    public void afterViews() {
        // Builds a join point bound to this instance for this call and hands it to the
        // CustomAspect advice, which then runs the real body.
        JoinPoint joinPoint = Factory.makeJP(afterViewsJoinPoint, this, this);
        afterViewsAdvice(this, joinPoint, CustomAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven CustomAspect advice: hides the feedback entry, then runs the body
    public static final void afterViewsAdvice(SettingActivity target, JoinPoint thisJoinPoint,
            CustomAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        ((SettingActivity) proceedingJoinPoint.getTarget()).findViewById(R.id.nav_feedback).setVisibility(View.GONE);
        // The advice always goes on to the body after hiding the feedback entry; it never skips
        // it.
        afterViewsBody(target, proceedingJoinPoint);
    }

    /**
     * Sets the starting state: the current language label as subtitle, an async update check, an
     * async cache-size calculation, and the call-reminder switch, which is visible only when
     * BuildConfigHelper.fCallerInfo() returns true.
     */
    public static final void afterViewsBody(SettingActivity target, JoinPoint thisJoinPoint) {
        target.languageOption.setSubtitle(LocaleUtils.getCurrentLanguageLabel(target.getContext()));
        target.checkForUpgrade();
        target.refreshCache();
        target.callReminderOption.setVisibility(BuildConfigHelper.fCallerInfo()?View.VISIBLE:View.GONE);
        target.callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(target));
        // Reads the switch's checked state when it is clicked and enables or disables the reminder
        // to match.
        target.callReminderOption.setSwitchOnClickListener(v -> {
            if (target.callReminderOption.isChecked()){
                IncomingCallFragment.enableCallReminder(target,true);
            }else {
                IncomingCallFragment.disableCallReminder();
            }
        });
    }

    /**
     * Asks AppUpdateTask for a newer version. If one exists, the about entry gets a "NEW"
     * subtitle; if not, a null subtitle clears any earlier badge.
     */
    private void checkForUpgrade() {
        AppUpdateTask.checkUpdate(this, false, true, new AppCheckUpdateCallback() {
            @Override
            public void onSuccess(boolean hasNewVersion) {
                if (hasNewVersion) {
                    aboutOption.setSubtitle("NEW");
                } else {
                    aboutOption.setSubtitle(null);
                }
            }
        });
    }

    /**
     * Static part of the clearFileCache join point, set by initJoinPoints.
     */
    public static JoinPoint.StaticPart clearFileCacheJoinPoint;

    /**
     * Must run off the main thread, since it deletes files and calls Glide's clearDiskCache, which
     * blocks; handleClearCache calls it on the io scheduler.
     */
    @androidx.annotation.WorkerThread
    @McAspect
    private void clearFileCache() {
        JoinPoint joinPoint = Factory.makeJP(clearFileCacheJoinPoint, this, this);

        try {
            FileUtils.deleteAllInDir(getCacheDir());
            FileUtils.deleteAllInDir(getExternalCacheDir());
            Transfer.clearCache();
            GlideApp.get(this).clearDiskCache();
            CookieExtBean.forceClearWebViewCache(this);
        } finally {
            // Placed in finally so the MailAspect after-advice runs even if a deletion throws; the
            // exception still reaches the error handler in handleClearCache.
            MailAspect.aspectOf().afterHandleClearMessageP(joinPoint);
        }

    }

    /**
     * Deletes files on the io scheduler. Then, on the main thread, it drops Glide's memory cache
     * (Glide requires the main thread for this) and recomputes the cache-size subtitle. Errors go
     * to MLog.e and leave the subtitle as it was.
     */
    private void handleClearCache() {
        Observable.fromCallable(() -> {
            clearFileCache();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((b) -> {
                    GlideApp.get(this).clearMemory();
                    refreshCache();
                }, MLog::e);
    }

    /**
     * Clears stored IM data and service data on the io scheduler. When that finishes, the main
     * thread calls SessionManager2.notifyChanged, shows a success toast and recomputes the cache
     * size. bindToLifecycle ties the chain to this activity's lifecycle.
     */
    private void handleClearMessage() {
        Observable.fromCallable(() -> {
            MIMClient.clearData();
            ServiceBean.getInstance().clearData();
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((b) -> {
                    SessionManager2.getInstance().notifyChanged();
                    ToastUtils.showShort(this, R.string.success_setting_clear);
                    refreshCache();
                }, MLog::e);
    }

    /**
     * Adds up the byte sizes of the internal cache, the external cache and the recFileDir
     * directory on the io scheduler, then shows the total on the clear-cache entry. Totals under
     * 1048576 bytes (1 MiB) hide the subtitle: 500,000 bytes shows nothing, while 3,145,728 bytes
     * shows the value formatted by byte2FitMemorySize.
     */
    private void refreshCache() {
        Observable.fromCallable(() ->
                FileUtils.getDirLength(getCacheDir())
                        + FileUtils.getDirLength(getExternalCacheDir())
                        + FileUtils.getDirLength(AppConfig.getInstance().recFileDir())
        ).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileSize -> {
                    clearCacheOption.setSubtitle(fileSize < 1048576 ? null : FileUtils.byte2FitMemorySize(fileSize));
                }, MLog::e);

    }

    @OnClick(R.id.account)
    public void clickAccount(View view) {
        // Records the analytics event, with no extra properties, before opening the account
        // screen.
        EventTracker.onEventObject("me_enter_settings_AccountAndSecurity", null);
        startActivity(new Intent(getContext(), AccountAndSafeActivity.class));
    }





    @OnClick(R.id.logout)
    public void clickLogout(View view) {
        // The positive button shows a loading indicator and starts logout. doFinally runs on both
        // success and error, so the LogoutEvent is posted, the indicator is hidden and this screen
        // finishes however logout ends.
        AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).
                setMessage(com.branoro.wrap.R.string.logout_tips).
                setNegativeButton(com.branoro.wrap.R.string.cancel, null).
                setPositiveButton(com.branoro.wrap.R.string.ok, (dialog1, which) -> {
                    showLoading();
                    ConnectApplication.getInstance().logout().doFinally(() -> {
                        LogoutEvent logoutEvent = new LogoutEvent();
                        EventBus.getDefault().post(logoutEvent);
                        hideTipsDialog();
                        finish();
                    }).subscribe();
                }).create();
        McDialogFragment.newInstance(dialog).show(getSupportFragmentManager());
    }

    @OnClick(R.id.new_message)
    public void clickNewMessage(View v) {
        startActivity(new Intent(getContext(), SettingMessageActivity.class));
    }

    @OnClick(R.id.main_config)
    public void clickMailConfig(View v) {
        // Resetting mail needs the current user's info; without it, only an error toast is shown.
        if (MucSdk.curUserInfo() != null) {
            MailUtil.resetMail(SettingActivity.this);
        } else {
            ToastUtils.showShort(SettingActivity.this, R.string.mc_get_user_info_error);
        }
    }


    @OnClick(R.id.clear_all_message)
    public void clickClearAllMessage(View v) {
        // Nothing is cleared until the user confirms; the cancel button has no listener and only
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).
                setMessage(R.string.confirm_setting_clear).
                setPositiveButton(com.branoro.wrap.R.string.ok, (dialog1, which) -> {
                    handleClearMessage();
                }).
                setNegativeButton(com.branoro.wrap.R.string.cancel, null).create();
        McDialogFragment.newInstance(dialog).show(getSupportFragmentManager());
    }

    @OnClick(R.id.clear_cache)
    public void clickClearCache(View view) {
        // Clearing starts only from the positive button; cancel just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                .setTitle(R.string.mc_setting_cache)
                .setMessage(R.string.confirm_clear_cache)
                .setPositiveButton(R.string.p_me_setting_clear, (dialogInterface, i) -> handleClearCache())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create();
        McDialogFragment.newInstance(dialog).show(getSupportFragmentManager());
    }

    @OnClick(R.id.nav_feedback)
    public void clickFeedback(View v) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.about)
    public void clickAbout(View view) {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }


    @OnClick(R.id.language)
    public void clickLanguage(View view) {


        // Picking a language applies its locale to the application context, shows its label as
        // this entry's subtitle, registers push again and posts RefreshLanguageEvent for its
        // subscribers.
        LanguageOptionAdapter adapter = new LanguageOptionAdapter(this);
        adapter.setLanguageListener((holder, label, locale) -> {
            LocaleHelper.setLocale(((ConnectApplication) getAppContext()).getApplicationContext(), locale);
            languageOption.setSubtitle(label);
            PushUtil.register(getApplicationContext());
            EventBus.getDefault().post(new MdEvent.RefreshLanguageEvent());
            // The listener must return a value; Unit.INSTANCE stands for no result.
            return Unit.INSTANCE;
        });
        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored reminder state again on every resume, since afterViewsBody sets the
        // switch only once, at creation.
        callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(this));
    }
}
