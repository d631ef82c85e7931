package com.branoro.luckymoney.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.model.LMData;
import com.branoro.luckymoney.model.LMSplitResult;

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
 * A lucky red packet for three is packed, and its shares are handed out one per member.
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
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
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
        assertEquals(3, packet.getRedEnvelopeDtls().getList().size());
        assertEquals(true, packet.isSplitOver());
    }
}
