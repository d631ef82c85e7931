package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.commonui.event.WalletPayLuckyMoneyEvent;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.util.WebHelper;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.luckymoney.event.LmPayEvent;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.branoro.luckymoney.type.LMType;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.branoro.web.plugin.MideaWalletPlugin;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
 * Sending a red packet: the amount and count rules, then packing, paying and posting it to the chat;
 * from a chat's "+" panel, the wallet's payment page refuses an unpaid packet and sends a paid one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class CreateActivityTest {

    private RedPacketServer server;

    /** What the screen posts on the event bus. */
    public static class Bus {
        public WalletPayLuckyMoneyEvent payment;
        public LmChatEvent chat;

        @Subscribe
        public void onEvent(WalletPayLuckyMoneyEvent event) { payment = event; }

        @Subscribe
        public void onEvent(LmChatEvent event) { chat = event; }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static CreateActivity open(LMType type, int members, boolean single) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("type", type).putExtra("members", members).putExtra("isSingle", single)
                .putExtra("uid", "u2").putExtra("sid", "u2");
        return Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLuckyPacketChecksTheCountAgainstTheGroupAndTheAmountPerPacket() {
        CreateActivity screen = open(LMType.Lucky, 3, false);
        assertTrue(screen.type1Tv.isSelected());
        assertEquals("3 people in this group", screen.quantityTipsTv.getText().toString());
        assertEquals(screen.getString(R.string.lm_total_money), screen.totalTv.getText().toString());

        screen.quantityEt.setText("4");
        assertEquals(screen.getString(R.string.lm_error_max_group_num), screen.errorTv.getText().toString());
        assertFalse(screen.summitBtn.isEnabled());

        screen.quantityEt.setText("3");
        screen.totalEt.setText("700");
        assertEquals(screen.getString(R.string.lm_error_max200), screen.errorTv.getText().toString());
        assertFalse(screen.summitBtn.isEnabled());

        screen.totalEt.setText("0.02");
        assertEquals(screen.getString(R.string.lm_error_min), screen.errorTv.getText().toString());

        screen.totalEt.setText("1.505");
        assertEquals("1.5", screen.totalEt.getText().toString());
        assertEquals("1.50", screen.sumTv.getText().toString());
        assertTrue(screen.summitBtn.isEnabled());
    }

    @Test
    public void aLargeSumAsksBeforePaying() {
        CreateActivity screen = open(LMType.Lucky, 30, false);
        screen.quantityEt.setText("30");
        screen.totalEt.setText("5000");
        assertTrue(screen.summitBtn.isEnabled());

        screen.clickSummit();

        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.lm_tips_max5000), message.getText().toString());
    }

    @Test
    public void sendingPacksThePacketAndOncePaidPostsItToTheChat() throws Exception {
        server = new RedPacketServer(0);
        LMTestApp.pointAt(server.url());
        Bus bus = new Bus();
        EventBus.getDefault().register(bus);
        try {
            CreateActivity screen = open(LMType.Common, 0, true);
            assertEquals("1", screen.quantityEt.getText().toString());
            screen.totalEt.setText("2.00");
            screen.greetingEt.setText("hi");

            screen.summitBtn.performClick();
            await(() -> bus.payment != null);

            assertNotNull(screen.newValue);
            int rid = screen.newValue.getData().getRid();
            assertEquals(String.valueOf(rid), bus.payment.getMap().get("packId"));
            assertEquals("hi", server.packets.get(rid).message);

            LmPayEvent paid = new LmPayEvent();
            paid.setSuccess(true);
            EventBus.getDefault().post(paid);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(rid, bus.chat.rid);
            assertEquals("u2", bus.chat.getReceiveUid());
            assertEquals("u1", bus.chat.sendId);
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }

    /** The first text that a view (or a view in it) shows. */
    private static CharSequence textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = textOf(((ViewGroup) view).getChildAt(i));
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        return null;
    }

    /**
     * The wallet's payment page that the send screen opens: loaded as the web screen posts it, and its
     * script's call of the wallet plug-in run on that screen.
     */
    private static void payOnThePage(Activity send) throws Exception {
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ModuleWebActivity.class.getName(), send.getPackageManager().resolveActivity(page[0], 0).activityInfo.name);
        H5WalletInfo info = (H5WalletInfo) page[0].getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA);
        String html = new OkHttpClient().newCall(new Request.Builder().url(info.getUrl())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), info.getParams())).build())
                .execute().body().string();
        Matcher call = Pattern.compile("\"MideaWallet\", \"payResult\", (\\[.*\\])\\);").matcher(html);
        assertTrue(html, call.find());
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class, page[0]).setup().get();
        MideaWalletPlugin plugin = new MideaWalletPlugin();
        plugin.cordova = new CordovaInterfaceImpl(web);
        plugin.execute("payResult", new JSONArray(call.group(1)), new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(org.apache.cordova.PluginResult result) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void fromAChatThePaymentPageRefusesAnUnpaidPacketAndSendsAPaidOne() throws Exception {
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        server = new RedPacketServer(Uri.parse(BuildConfigHelper.lmApi()).getPort());
        WalletServer wallet = new WalletServer(Uri.parse(BuildConfigHelper.walletUrl()).getPort());
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            WebService service = Robolectric.buildService(WebService.class).create().get();
            WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
            WebAidlManger.setConnected(true);
            List<IMMessage> sending = new CopyOnWriteArrayList<>();
            MIMClient.registerListener(null, new MessageListener() {
                @Override
                public void sending(IMMessage message) {
                    sending.add(message);
                }
            });
            V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class,
                    V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("bob@waychat").uid("bob").name("Bob").get()).setup().get();
            chat.findViewById(com.gedc.waychat.R.id.chat_bottom_more_btn).performClick();
            ChatAddFragment more = (ChatAddFragment) chat.getSupportFragmentManager().findFragmentById(com.gedc.waychat.R.id.chat_options_panel);
            more.chatAddList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            more.chatAddList.layout(0, 0, 1080, 1200);
            String redPacket = chat.getString(com.gedc.waychat.R.string.chat_activity_red_packets);
            for (int i = 0; i < more.chatAddList.getChildCount(); i++) {
                if (redPacket.contentEquals(String.valueOf(textOf(more.chatAddList.getChildAt(i))))) {
                    more.chatAddList.getChildAt(i).performClick();
                }
            }
            Thread.sleep(700); // the panel's taps count after half a second
            shadowOf(Looper.getMainLooper()).idle();
            CreateActivity send = Robolectric.buildActivity(CreateActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            send.totalEt.setText("2.00");
            send.greetingEt.setText("hi");

            send.summitBtn.performClick();
            payOnThePage(send);
            assertEquals("[1]not paid", ShadowToast.getTextOfLatestToast());
            assertTrue(send.summitBtn.isEnabled());
            assertEquals(false, server.packets.get(send.newValue.getData().getRid()).paid);

            WalletServer.answerPaidForTest();
            send.summitBtn.performClick();
            payOnThePage(send);
            int paid = send.newValue.getData().getRid();
            await(() -> !sending.isEmpty() && server.packets.get(paid).paid);
            assertTrue(send.isFinishing());
            assertTrue(server.packets.get(paid).paid);
            assertTrue(sending.get(0).getBody(), sending.get(0).getBody().contains("\"rid\":" + paid));
            assertEquals("bob@waychat", sending.get(0).getSId());
        } finally {
            wallet.stop();
            signIn.stop();
            WebAidlManger.setBinderPool(null);
            WebAidlManger.setConnected(false);
        }
    }
}
