package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.util.WebHelper;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.fragment.LMReceivedFragment;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.drarezo.biz.MxMeFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.web.CordovaFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.RedPacketServer;
import stubserver.SignInServer;
import stubserver.WalletServer;

/**
 * The records, from the me tab's Wallet: the wallet's page, whose records entry opens a received
 * and a sent page, the received one first, with this year's total of the shares taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LMRecordsActivityTest {
    private SignInServer signIn;
    private RedPacketServer server;
    private WalletServer wallet;

    @After
    public void tearDown() {
        server.stop();
        wallet.stop();
        signIn.stop();
        WebAidlManger.setBinderPool(null);
        WebAidlManger.setConnected(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen of that class that the app started next (others, such as its meeting return check, passed over). */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent started; next[0] == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ComponentName screen = started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                next[0] = screen != null && type.getName().equals(screen.getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void theMeTabsWalletOpensTheWalletWhoseRecordsShowReceivedThenSentWithThisYearsTotal() throws Exception {
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        server = new RedPacketServer(Uri.parse(BuildConfigHelper.lmApi()).getPort());
        wallet = new WalletServer(Uri.parse(BuildConfigHelper.walletUrl()).getPort());
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.setConnected(true);
        RedPacketServer.Packet packet = new RedPacketServer.Packet();
        packet.rid = 7;
        packet.jid = "bob";
        packet.type = 1;
        packet.quantity = 2;
        packet.totalAmount = new BigDecimal("3.00");
        packet.message = "Happy new year";
        packet.paid = true;
        packet.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        packet.left.add(new BigDecimal("1.80"));
        packet.taken.put("alice", new BigDecimal("1.20"));
        server.packets.put(7, packet);
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();

        // Me, then Wallet: the wallet's page, posted as the web screen posts it
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().get();
        MxMeFragment me = (MxMeFragment) main.getHomeFragment().getCurrentFragment();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        me.getBinding().optionWallet.performClick();
        Intent page = started(ModuleWebActivity.class);
        H5WalletInfo info = (H5WalletInfo) page.getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA);
        String html = new OkHttpClient().newCall(new Request.Builder().url(info.getUrl())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), info.getParams())).build())
                .execute().body().string();
        assertTrue(html, html.contains("Wallet of alice"));
        // its records entry: the page's call of the wallet plug-in, in the web screen that shows it
        Matcher entry = Pattern.compile("\"MideaWallet\", \"(openAppLuckyMoney)\", (\\[\\])").matcher(html);
        assertTrue(html, entry.find());
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class, page).setup().get();
        CordovaFragment[] shown = new CordovaFragment[1];
        await(() -> (shown[0] = (CordovaFragment) web.getSupportFragmentManager().findFragmentById(com.gedc.waychat.R.id.framelayout)) != null
                && shown[0].getCordovaWebView() != null);
        shown[0].getCordovaWebView().getPluginManager().exec("MideaWallet", entry.group(1), "MideaWallet1", entry.group(2));

        LMRecordsActivity activity = Robolectric.buildActivity(LMRecordsActivity.class, started(LMRecordsActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.lm_i_received), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.lm_i_sent), tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        assertEquals(LMReceivedFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
        View root = activity.getWindow().getDecorView();
        TextView sum = null;
        for (int i = 0; i < 200 && (sum == null || !"1.20".contentEquals(sum.getText())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            sum = activity.findViewById(R.id.lm_received_money_sum);
        }
        assertEquals("1.20", sum.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.lm_received_luckymoney_number)).getText().toString());
    }
}
