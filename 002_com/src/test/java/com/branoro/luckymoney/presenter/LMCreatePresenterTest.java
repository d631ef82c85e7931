package com.branoro.luckymoney.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.commonui.event.WalletPayLuckyMoneyEvent;
import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMCoverInfo;
import com.branoro.luckymoney.model.LMGreetInfo;
import com.branoro.luckymoney.model.LMRedEnvelopeInfo;
import com.drarezo.base.LifecycleActivity;
import com.drarezo.util.EncryptUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Creating a red packet and opening one, against a local server on a free port of this machine,
 * where the red-packet setting (lm_api) points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMCreatePresenterTest {

    private MockWebServer server;
    private Recorder recorder;

    /** A screen that records what the presenters tell it. */
    public static class Recorder extends LifecycleActivity implements LMCreatePresenter.Callback, LMUnPackPresenter.Callback {
        LMRedEnvelopeInfo created;
        boolean failed;
        LMBase robbed;
        WalletPayLuckyMoneyEvent payment;

        @Subscribe
        public void onEvent(WalletPayLuckyMoneyEvent event) { payment = event; }
        public void onCreateRedPackSuccess(LMRedEnvelopeInfo info) { created = info; }
        public void onCreateRedPackFailed() { failed = true; }
        public void onCheckIfCanRobSuccess(LMBase lmBase) { robbed = lmBase; }
        public void onCheckIfCanRobFailed() { failed = true; }
        public void onCheckCoverStart() { }
        public void onCheckCoverSuccess(LMCoverInfo coverInfo) { }
        public void onCheckCoverFailed() { }
        public void onCreateRedPackStart() { }
        public void onNewPayPrepareStart() { }
        public void onNewPayPrepareSuccess() { }
        public void onNewPayPrepareFailed() { }
        public void onGetGreetListSuccess(LMGreetInfo greetData) { }
        public void getDefaultCoverSuccess(LMCoverInfo coverInfo) { }
        public void getDefaultCoverFailed() { }
        public void onCheckIfCanRobStart() { }
        public void onOpenSuccess(LMBase lmBase, String jid) { }
        public void onOpenFailed() { }
        public void onOpenStart() { }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("localhost"), 0);
        LMTestApp.pointAt(server.url("/").toString());
        // the device id the rob and split requests send
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ANDROID_ID, "device-1");
        recorder = Robolectric.buildActivity(Recorder.class).setup().get();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(recorder);
        server.shutdown();
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void createsASignedRedPacketAndAsksTheWalletToPay() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":1,\"data\":{\"rid\":7,\"type\":1,\"message\":\"hi\",\"totalAmount\":10.5}}"));
        LMCreatePresenter presenter = new LMCreatePresenter(RuntimeEnvironment.getApplication(), recorder);

        presenter.createRedPack(null, "g1", "", "hi", "3", "10.5", "1", "10.5", false);
        await(() -> recorder.payment != null || recorder.failed);

        assertEquals(7, recorder.created.getData().getRid());
        assertEquals("7", recorder.payment.getMap().get("packId"));
        assertEquals("1050", recorder.payment.getMap().get("amount"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/redenvelope/packRedEnvelope", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("total_amount=10.5"));
        assertEquals("token-1", request.getHeader("accessToken"));
        // the sign covers the sorted non-empty parameters, the app key and the nonce
        String signed = "accessToken=token-1&jid=u1&message=hi&quantity=3&received_id=g1&total_amount=10.5"
                + "&type=1&unit_amount=10.5&appKey=waychat&nonce=" + request.getHeader("nonce");
        assertEquals(EncryptUtils.encryptMD5ToString(signed).toUpperCase(), request.getHeader("sign"));
    }

    @Test
    public void aRefusedRedPacketFailsWithTheServersReason() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":22}"));
        LMCreatePresenter presenter = new LMCreatePresenter(RuntimeEnvironment.getApplication(), recorder);

        presenter.createRedPack(null, "g1", "", "hi", "300", "0.01", "1", "0.01", false);
        await(() -> recorder.failed);

        assertTrue(recorder.failed);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(null, recorder.payment);
    }

    @Test
    public void robbingARedPacketGivesTheServersStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":11}"));
        LMUnPackPresenter presenter = new LMUnPackPresenter(7, 3, RuntimeEnvironment.getApplication(), recorder);

        presenter.robWithNewPay();
        await(() -> recorder.robbed != null || recorder.failed);

        assertEquals(11, recorder.robbed.getCode());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/redpack/rob", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("rid=7"));
    }

    @Test
    public void requestsPreparedTogetherEachCarryTheirOwnSign() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        LMBean bean = LMBean.getInstance(RuntimeEnvironment.getApplication());
        Map<String, String> first = bean.createTreeMap(Collections.singletonMap("rid", "1"));
        Map<String, String> second = bean.createTreeMap(Collections.singletonMap("rid", "2"));

        bean.getRestClient().getRedEnvelope(first).blockingFirst();
        bean.getRestClient().getRedEnvelope(second).blockingFirst();

        for (String rid : new String[]{"1", "2"}) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            String signed = "rid=" + rid + "&appKey=waychat&nonce=" + request.getHeader("nonce");
            assertEquals(EncryptUtils.encryptMD5ToString(signed).toUpperCase(), request.getHeader("sign"));
        }
    }
}
