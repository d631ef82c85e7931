package com.drarezo.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.ShadowTunDevice;
import com.branoro.TestConnectApplication;
import com.drarezo.main.HomeFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.LoginActivity;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.SeedData;
import stubserver.StandIns;

/**
 * The program's start under Robolectric (README "Start"): starts all the stand-ins with their data
 * set (stubserver.StandIns), then the launcher activity that the manifest names (MAIN/LAUNCHER),
 * follows the screens it opens as a user would (skips the guide, signs in with a seeded account,
 * sets no lock pattern, taps through the home screen's first-start guide), prints the texts each one
 * shows, then picks each tab of the main screen, prints it and saves it (target/screen-tab0..3.png;
 * the last also as target/screen.png).
 * Run: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = TestConnectApplication.class,
        shadows = {ShadowSpeechConfig.class, ShadowTunDevice.Service.class, ShadowTunDevice.Builder.class},
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class StartProgram {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        if (launcher == null) {
            System.out.println("no launcher: the manifest names no MAIN/LAUNCHER activity");
            return;
        }
        StandIns standIns = StandIns.start();
        try {
            Intent intent = launch.setClassName(app, launcher.activityInfo.name);
            Activity screen = null;
            for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().visible().get();
                ShadowLooper.idleMainLooper();
                print(screen);
                intent = act(screen);
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("opens " + intent + " (no screen of this app)");
                    intent = null;
                }
            }
            if (!(screen instanceof MainActivity)) {
                if (screen != null) {
                    save(screen, new File("target/screen.png"));
                }
                throw new AssertionError("the start did not reach " + MainActivity.class.getName() + "; it ended on " + screen);
            }
            followGuide((MainActivity) screen);
            showTabs((MainActivity) screen);
        } finally {
            standIns.stop();
        }
    }

    /** What the user does on each screen of the start; returns the screen it opens, if any. */
    private static Intent act(Activity screen) throws InterruptedException {
        if (screen instanceof GuidePageActivity) {
            System.out.println("  > skip");
            screen.findViewById(R.id.guide_skip).performClick();
        } else if (screen instanceof LoginActivity) {
            String account = SeedData.ACCOUNTS[0][0];
            System.out.println("  > sign in as " + account);
            ((EditText) screen.findViewById(R.id.login_username_et)).setText(account);
            ((EditText) screen.findViewById(R.id.login_password_et)).setText(SeedData.PASSWORD);
            ((CheckBox) screen.findViewById(R.id.login_clause_check)).setChecked(true);
            screen.findViewById(R.id.login).performClick();
            ShadowLooper.idleMainLooper();
            allowVpn(screen);
        } else if (screen instanceof LockActivity) {
            System.out.println("  > set no lock pattern");
            screen.findViewById(R.id.cancel).performClick();
        }
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /**
     * What the system does when the login asks for the VPN (need_vpn): the user allows it, and the
     * system starts the VPN service that the app asks for, on the tun device stand-in.
     */
    private static void allowVpn(Activity login) throws InterruptedException {
        ShadowActivity.IntentForResult consent = Shadows.shadowOf(login).getNextStartedActivityForResult();
        if (consent == null) {
            return;
        }
        System.out.println("  > allow the VPN");
        Shadows.shadowOf(login).getNextStartedActivity(); // the consent screen, which is the system's
        Shadows.shadowOf(login).receiveResult(consent.intent, Activity.RESULT_OK, null);
        Application app = login.getApplication();
        Intent[] vpn = new Intent[1];
        await(() -> {
            for (Intent started; vpn[0] == null && (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                vpn[0] = SSLVPNService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return vpn[0] != null;
        }, 10000);
        if (vpn[0] == null) {
            throw new AssertionError("the login started no " + SSLVPNService.class.getName());
        }
        Robolectric.buildService(SSLVPNService.class, vpn[0]).create().startCommand(0, 1);
    }

    /** The first start's guide over the home screen: the user taps Next through its steps, then its last button. */
    private static void followGuide(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        TextView next;
        for (int step = 0; step < 5 && ((next = decor.findViewById(R.id.tv_next)) != null || (next = decor.findViewById(R.id.tv_finish)) != null); step++) {
            System.out.println("  > " + next.getText());
            next.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Shows each of the main screen's tabs as a user picks it, prints it and saves it. */
    private static void showTabs(MainActivity main) throws Exception {
        HomeFragment home = main.getHomeFragment();
        Menu tabs = home.binding.bottomNavigationView.getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            home.binding.bottomNavigationView.setSelectedItemId(tabs.getItem(i).getItemId());
            await(() -> false, 3000);
            System.out.println("tab " + tabs.getItem(i).getTitle());
            List<String> texts = new ArrayList<>();
            collect(home.getCurrentFragment().getView(), texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
            save(main, new File("target/screen-tab" + i + ".png"));
        }
        save(main, new File("target/screen.png"));
    }

    /** Lets the main looper (its clock going on as the user waits) and the stand-ins work until done, at most millis. */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
