package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.ShadowTunDevice;
import com.branoro.TestConnectApplication;
import com.andrognito.patternlockview.PatternLockView.Dot;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.SettingLockActivity;
import com.branoro.bean.SettingBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.McButton;
import com.drarezo.widget.dialog.McActionSheet;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.gedc.waychat.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import app.core.VpnServiceManager;
import app.eventbus.im.api.manager.MessageStore;
import butterknife.internal.DebouncingOnClickListener;

import stubserver.MamServer;
import stubserver.SeedData;
import stubserver.SignInServer;
import stubserver.StandIns;

/** The settings screen: log out (accounts taking turns on one phone), the language, the app lock. */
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

    /** The next of these screens that the app starts, skipping the others (a meeting check...), once it is started (10 s at most). */
    private static Intent next(Class<?>... screens) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent started; next[0] == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                for (Class<?> screen : screens) {
                    next[0] = started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName()) ? started : next[0];
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Lets the main looper (its clock going on) and the background work run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * On the login screen: the account typed in and the log-in tapped, the VPN allowed and its
     * service started as the system does where the login asks for them; then the screens that it
     * opens (no lock pattern set) to the home screen, once the IM has signed the account in.
     */
    private static ActivityController<MainActivity> signInOnTheLogin(Intent screen, String account) throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, screen).setup();
        ((EditText) login.get().findViewById(R.id.login_username_et)).setText(account);
        ((EditText) login.get().findViewById(R.id.login_password_et)).setText(SeedData.PASSWORD);
        ((CheckBox) login.get().findViewById(R.id.login_clause_check)).setChecked(true);
        login.get().findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult consent = shadowOf(login.get()).getNextStartedActivityForResult();
        if (consent != null) {
            shadowOf(login.get()).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        Intent[] vpn = new Intent[1];
        await(() -> {
            for (Intent started; vpn[0] == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                vpn[0] = SSLVPNService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return vpn[0] != null || account.equals(MucSdk.uid());
        });
        if (vpn[0] != null) {
            Robolectric.buildService(SSLVPNService.class, vpn[0]).create().startCommand(0, 1);
        }
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && account.equals(MIMClient.getUsername()));
        Intent next = next(LockActivity.class, MainActivity.class);
        login.pause().stop().destroy();
        if (LockActivity.class.getName().equals(next.getComponent().getClassName())) {
            ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, next).setup();
            lock.get().findViewById(R.id.cancel).performClick();
            next = next(MainActivity.class);
            lock.pause().stop().destroy();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The session tab picked, its rows (after the entrances) by their titles, laid out. */
    private static Map<String, V5SessionAdapterHolder> sessions(MainActivity home) {
        BottomNavigationView tabs = home.getHomeFragment().binding.bottomNavigationView;
        tabs.setSelectedItemId(tabs.getMenu().getItem(0).getItemId());
        RecyclerView list = ((V5SessionFragment) home.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Map<String, V5SessionAdapterHolder> rows = new TreeMap<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                rows.put(row.getItemTitle().getText().toString(), row);
            }
        }
        return rows;
    }

    /** The texts of the chat with the account, as the phone stored them, in their order; only those the server took if sent. */
    private static List<String> texts(String account, boolean sent) {
        List<IMMessage> messages = new ArrayList<>();
        try {
            messages.addAll(MessageStore.getInstance().query(MIMClient.getManager(SidManager.class).getChatSid(account, null),
                    MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_COMMON));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        messages.sort(Comparator.comparingLong(IMMessage::getTimestamp));
        List<String> texts = new ArrayList<>();
        for (IMMessage message : messages) {
            if (!sent || message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState()) {
                texts.add(message.getBody());
            }
        }
        return texts;
    }

    /** The chat opened from the session tab's row with that title, the text sent; back once the server took it. */
    private static void say(MainActivity home, String title, String account, String text) throws Exception {
        sessions(home).get(title).getSurfaceLayout().performClick();
        ActivityController<V5ChatActivity> chat = Robolectric.buildActivity(V5ChatActivity.class, next(V5ChatActivity.class)).setup();
        ((EditText) chat.get().findViewById(R.id.chat_bottom_edit)).setText(text);
        chat.get().findViewById(R.id.chat_send_btn).performClick();
        await(() -> texts(account, true).contains(text));
        chat.pause().stop().destroy();
    }

    /** Me > Settings > Log out, confirmed: the home screen and the settings close, the user is cleared; the login that opens. */
    private static Intent logOut(ActivityController<MainActivity> home) throws Exception {
        BottomNavigationView tabs = home.get().getHomeFragment().binding.bottomNavigationView;
        tabs.setSelectedItemId(tabs.getMenu().getItem(3).getItemId());
        // the tool bar's back arrow, its only one, is shown and goes back to the home screen
        ActivityController<SettingActivity> left = openSettings(home);
        TextView back = left.get().getNavigationButton();
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        assertNull(left.get().getToolbar().getNavigationIcon());
        back.performClick();
        assertTrue(left.get().isFinishing());
        assertFalse(home.get().isFinishing());
        left.pause().stop().destroy();
        // the rows by their names, and Log out under them
        ActivityController<SettingActivity> settings = openSettings(home);
        McButton logout = settings.get().logout;
        assertTrue(logout.isShown() && logout.getWidth() > 0 && logout.getHeight() > 0);
        assertEquals("Log out", logout.getText().toString());
        assertEquals("About", ((TextView) settings.get().aboutOption.findViewById(com.drarezo.ui.R.id.setting_option_name)).getText().toString());
        tap(logout);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.get().isFinishing() && settings.get().isFinishing());
        assertFalse(MucSdk.canLogin());
        Intent login = next(LoginActivity.class);
        settings.pause().stop().destroy();
        home.pause().stop().destroy();
        return login;
    }

    /** Me > Settings, as the me tab's row opens it. */
    private static ActivityController<SettingActivity> openSettings(ActivityController<MainActivity> home) throws Exception {
        // taps within half a second of the start or of the last tap are dropped (SafeClickListener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((V5MeFragment) home.get().getHomeFragment().getCurrentFragment()).getBinding().optionSetting.performClick();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /**
     * Accounts taking turns on one phone, each signing in on the login and logging out from Me >
     * Settings: each finds its own chats again (the IM database is a file per account), and none of
     * the other's.
     */
    @Test
    @Config(shadows = {ShadowSpeechConfig.class, ShadowTunDevice.Service.class, ShadowTunDevice.Builder.class})
    public void accountsTakingTurnsLogOutFromTheSettingsAndEachFindsItsOwnChats() throws Exception {
        StandIns all = StandIns.start();
        try {
            ActivityController<MainActivity> alice = signInOnTheLogin(null, "alice");
            await(() -> sessions(alice.get()).keySet().equals(Set.of("Bob Li", "Carol Zhang")));
            say(alice.get(), "Bob Li", "bob", "See you at ten");

            ActivityController<MainActivity> bob = signInOnTheLogin(logOut(alice), "bob");
            await(() -> sessions(bob.get()).keySet().equals(Set.of("Alice Wang")));
            say(bob.get(), "Alice Wang", "alice", "Fine");

            ActivityController<MainActivity> again = signInOnTheLogin(logOut(bob), "alice");
            await(() -> sessions(again.get()).keySet().equals(Set.of("Bob Li", "Carol Zhang")));
            await(() -> texts("bob", false).equals(List.of("Hi Alice, welcome to WayChat!", "See you at ten", "Fine")));
            assertEquals(List.of("Lunch at noon?"), texts("carol", false));
        } finally {
            VpnServiceManager.getInstance().stopVpnService(RuntimeEnvironment.getApplication());
            ShadowLooper.idleMainLooper();
            MIMClient.disconnect();
            all.stop();
        }
    }

    /** Chooses the language option (0: 简体中文, 1: English, 2: 日本語) in the settings. */
    public static void chooseLanguage(SettingActivity settings, int index) throws Exception {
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
        // the tab bar's four items, each with its width
        ViewGroup items = (ViewGroup) home.getHomeFragment().binding.bottomNavigationView.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            assertTrue(items.getChildAt(i).getWidth() > 0);
        }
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
