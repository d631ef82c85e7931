package com.drarezo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityMainBinding;
import com.branoro.event.AppForegroundEvent;
import com.branoro.events.McLoginEvent;
import com.branoro.events.RefreshThemeEventMc;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.UpdateAppEvent;
import com.branoro.type.MainFromType;
import com.drarezo.base.BaseActivity;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.main.HomeFragment;
import com.drarezo.main.MainHelper;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.start.bean.ShortcutHelper;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.stack.ActivityStack;

/**
 * The main screen: the home tabs (HomeFragment) with the drawer beside them. Opened by the
 * launcher, the login and the splash with the tab to show ("tabPosition") and where it was opened
 * from ("from"). It hears (as every McBaseActivity, on the event bus) the app's return to the
 * foreground, the sign-out, the login and its failure, and the language and theme changes.
 */
public class MainActivity extends McBaseActivity {
    public static final String EXTRA_TAB_POSITION = "tabPosition";
    public static final String EXTRA_FROM = "from";
    private static final String TAG_HOME = "home";

    public ActivityMainBinding binding;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportFragmentManager().findFragmentByTag(TAG_HOME) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main, new HomeFragment(), TAG_HOME)
                    .commitNow();
        }
        // the launcher's shortcuts (scan, search, my card, the directory) for the signed-in user
        ShortcutHelper.Companion.dynamicShortcuts(this);
    }

    /** Back in the foreground: with a pattern set, the lock screen asks for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForegroundEvent event) {
        // the lock bean marks the lock in its own start callback, which runs after the one that posts this event
        getWindow().getDecorView().post(() -> {
            if (LockBean.getInstance(this).isLocked()) {
                LockActivity.intent(this).mode(LockActivity.MODE_UNLOCK).start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshThemeEventMc event) {
        recreate();
    }

    /** The user was signed out: the login screen opens in place of the home screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        LoginActivity.intent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        ToastUtils.showShort(this, R.string.p_main_upload_download_failed);
    }

    /** Another language was chosen: every open screen is drawn again in it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshLanguageEvent event) {
        for (android.app.Activity activity : ActivityStack.getActivities()) {
            activity.recreate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppEvent event) {
        AppUpdateTask.checkUpdate(this, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 6, sticky = true)
    public void onEvent(McLoginEvent event) {
        MainHelper.getInstance(this).onEvent(event);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MucFailedEvent event) {
        MainHelper.mucLoginFailed((BaseActivity) this, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the home tabs' pages exist once the fragment's view is made, after onStart
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    /** Shows the tab the intent asks for, if it asks for one. */
    private void showTab(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_TAB_POSITION)) {
            getHomeFragment().setCurrentTab(intent.getIntExtra(EXTRA_TAB_POSITION, 0));
        }
    }

    public HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
    }

    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, MainActivity.class);
        }

        public IntentBuilder from(MainFromType from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
