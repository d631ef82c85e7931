package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branoro.commonui.event.WalletPayLuckyMoneyEvent;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.luckymoney.event.LmPayEvent;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.branoro.luckymoney.type.LMType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RedPacketServer;

/** Sending a red packet: the amount and count rules, then packing, paying and posting it to the chat. */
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
}
