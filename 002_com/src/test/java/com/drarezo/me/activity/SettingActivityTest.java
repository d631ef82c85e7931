package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.andrognito.patternlockview.PatternLockView.Dot;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.SettingLockActivity;
import com.branoro.bean.SettingBean;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.MamServer;
import stubserver.SignInServer;

/** The settings screen: log out, the language, the app lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SettingActivityTest {

    private MamServer server;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").mamApi(server.url()).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSettingsOpenWithTheCallReminderButWithoutTheFeedbackRowAndLeadToAbout() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings), activity.getToolbarTitle().toString());
        assertEquals(View.GONE, activity.navFeedbackOption.getVisibility());
        // f_caller_info: the reminder of who is calling can be switched on here
        assertEquals(View.VISIBLE, activity.callReminderOption.getVisibility());

        tap(activity.aboutOption);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static SignInServer signIn() throws Exception {
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        return signIn;
    }

    /**
     * A tap on a row that Butter Knife binds: its debouncer lets a tap through only after the main
     * looper it took in the run's first test has run, which a later test's looper never does.
     */
    private static void tap(View view) throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    /** The next screen started, skipping the others (a meeting check...). */
    private static Intent next(Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    @Test
    public void logOutLandsOnTheLoginWithTheUserCleared() throws Exception {
        SignInServer signIn = signIn();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            tap(settings.logout);
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 100 && !home.isFinishing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(home.isFinishing());
            assertTrue(settings.isFinishing());
            assertFalse(MucSdk.canLogin());
            assertTrue(next(LoginActivity.class) != null);
        } finally {
            signIn.stop();
        }
    }

    private static void chooseLanguage(SettingActivity settings, int index) throws Exception {
        tap(settings.languageOption);
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McActionSheet) {
                RecyclerView options = ((McActionSheet) fragment).optionList;
                options.measure(0, 0);
                options.layout(0, 0, 1080, 1920);
                // the title is the first row
                options.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The tabs and the settings in the chosen locale, with the texts of its res/values folder. */
    private static void assertDrawnIn(Locale locale, String sessionTab, String settingsTitle, MainActivity home, SettingActivity settings) {
        assertEquals(locale, home.getResources().getConfiguration().getLocales().get(0));
        assertEquals(sessionTab, home.getHomeFragment().binding.bottomNavigationView.getMenu().getItem(0).getTitle().toString());
        assertEquals(locale, settings.getResources().getConfiguration().getLocales().get(0));
        assertEquals(settingsTitle, settings.getToolbarTitle().toString());
    }

    @Test
    public void aLanguageChoiceRedrawsTheTabsAndTheSettings() throws Exception {
        SignInServer signIn = signIn();
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
            MainActivity before = home.get();
            chooseLanguage(settings.get(), 0);
            assertTrue(before != home.get());
            assertDrawnIn(Locale.SIMPLIFIED_CHINESE, "消息", "设置", home.get(), settings.get());
            chooseLanguage(settings.get(), 1);
            assertDrawnIn(Locale.US, "Messages", "Settings", home.get(), settings.get());
        } finally {
            signIn.stop();
        }
    }

    private static SwitchCompat switchOf(View option) {
        ViewGroup row = (ViewGroup) option;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwitchCompat) {
                return (SwitchCompat) row.getChildAt(i);
            }
        }
        throw new AssertionError("no switch");
    }

    @Test
    public void fingerprintUnlockIsSwitchedOnInTheLockSettings() throws Exception {
        SignInServer signIn = signIn();
        try {
            LockBean.getInstance(RuntimeEnvironment.getApplication()).savePattern(Arrays.asList(Dot.of(0, 0), Dot.of(1, 1), Dot.of(2, 2)));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            tap(settings.accountOption);
            AccountAndSafeActivity account = Robolectric.buildActivity(AccountAndSafeActivity.class, next(AccountAndSafeActivity.class)).setup().get();
            account.findViewById(R.id.setting_lock).performClick();
            SettingLockActivity lock = Robolectric.buildActivity(SettingLockActivity.class, next(SettingLockActivity.class)).setup().get();
            assertTrue(lock.binding.settingLock.isChecked());
            assertEquals(View.VISIBLE, lock.binding.settingFingerprint.getVisibility());
            assertFalse(SettingBean.getInstance().isLockFingerprintEnable());

            switchOf(lock.binding.settingFingerprint).performClick();
            assertTrue(lock.binding.settingFingerprint.isChecked());
            assertTrue(SettingBean.getInstance().isLockFingerprintEnable());
        } finally {
            signIn.stop();
        }
    }
}
