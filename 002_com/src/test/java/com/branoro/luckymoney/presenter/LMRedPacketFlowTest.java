package com.branoro.luckymoney.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.activity.LMDetailActivity;
import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMData;
import com.branoro.luckymoney.model.LMSplitResult;
import com.branoro.luckymoney.type.LMType;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatMessageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.RedPacketServer;

/**
 * A lucky red packet for three is packed, and its shares are handed out one per member; members
 * open it from its message in the chat and see their share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMRedPacketFlowTest {

    private RedPacketServer server;
    private LMCreatePresenterTest.Recorder screen;

    @Before
    public void setUp() throws Exception {
        server = new RedPacketServer(0);
        LMTestApp.pointAt(server.url());
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ANDROID_ID, "device-1");
        screen = Robolectric.buildActivity(LMCreatePresenterTest.Recorder.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        LMTestApp.uid = "u1";
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The member taps the packet's message in the group chat and opens it; the screen it leads to. */
    private Intent openAs(String member, int rid) throws InterruptedException {
        LMTestApp.uid = member;
        ElementLuckyMoney packet = new ElementLuckyMoney();
        packet.setRid(rid);
        packet.setLmType(LMType.Lucky.getType());
        packet.setMessage("hi");
        packet.setSendId("u1");
        IMMessage message = new IMMessage();
        message.setBodyElement(packet);
        message.setMid("m" + rid);
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChatMessageHelper.dealWithLuckMoney(chat, message, "Team", "g1", "g1", "app");
        LMUnPackActivity unpack = Robolectric.buildActivity(LMUnPackActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        await(() -> unpack.findViewById(R.id.unpack_sticker).getVisibility() == View.VISIBLE);
        unpack.findViewById(R.id.unpack_sticker).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(unpack).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void twoMembersOpenItFromItsMessageAndEachGetsAShare() throws Exception {
        new LMCreatePresenter(RuntimeEnvironment.getApplication(), screen)
                .createRedPack(null, "g1", "", "hi", "3", "1.00", "1", "1.00", false);
        await(() -> screen.created != null || screen.failed);
        int rid = screen.created.getData().getRid();

        for (String member : new String[]{"u2", "u3"}) {
            Intent detail = openAs(member, rid);
            assertEquals(LMDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(rid, detail.getIntExtra("rid", 0));
        }
        assertEquals(2, server.packets.get(rid).taken.size());
        assertEquals(1, server.packets.get(rid).left.size());
    }

    private static LMSplitResult take(int rid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(rid));
        params.put("uid", uid);
        return LMBean.getInstance(RuntimeEnvironment.getApplication()).getRestClient()
                .redpackSplit(params).blockingFirst();
    }

    @Test
    public void sharesAddUpToTheTotalAndEachMemberGetsOne() throws Exception {
        new LMCreatePresenter(RuntimeEnvironment.getApplication(), screen)
                .createRedPack(null, "g1", "", "hi", "3", "1.00", "1", "3.00", false);
        await(() -> screen.created != null || screen.failed);
        int rid = screen.created.getData().getRid();

        new LMUnPackPresenter(rid, 0, RuntimeEnvironment.getApplication(), screen).robWithNewPay();
        await(() -> screen.robbed != null);
        assertEquals(11, screen.robbed.getCode());

        BigDecimal sum = BigDecimal.ZERO;
        for (String uid : new String[]{"u1", "u2", "u3"}) {
            LMSplitResult share = take(rid, uid);
            assertEquals(14, share.getCode());
            sum = sum.add(BigDecimal.valueOf(share.getData().getAmount()));
        }
        assertEquals(0, new BigDecimal("1.00").compareTo(sum.setScale(2, java.math.RoundingMode.HALF_UP)));
        assertEquals(15, take(rid, "u1").getCode());
        assertEquals(13, take(rid, "u4").getCode());

        Map<String, String> query = new HashMap<>();
        query.put("rid", String.valueOf(rid));
        query.put("jid", "u2");
        LMData packet = LMBean.getInstance(RuntimeEnvironment.getApplication()).getRestClient()
                .getRedEnvelope(query).blockingFirst().getData();
        assertEquals(3, packet.getReceivedCount());
        assertEquals(3, packet.getRedEnvelopeDtls().size());
        assertEquals(true, packet.isSplitOver());
    }
}
