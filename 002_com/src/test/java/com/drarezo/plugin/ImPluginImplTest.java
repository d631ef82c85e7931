package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.web.WebAidlManger;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import app.eventbus.callback.JsCallbackAdapter;
import stubserver.SignInServer;

/** A page opens the net disk of a session, and creates an online document for a chat. */
@RunWith(RobolectricTestRunner.class)
public class ImPluginImplTest {
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
        }
    };

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    @Test
    public void theNetDiskGetsTheSessionAndTheUserOfThePage() throws Exception {
        WebAidlManger.setConnected(true);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImPluginImpl plugin = ImPluginImpl.obtain(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.openNetDisk(new JSONObject().put("sid", "team_1").put("uid", "bob"), new JsCallbackAdapter(callback));

        Intent netDisk = shadowOf(page).getNextStartedActivity();
        assertEquals("team_1", netDisk.getStringExtra("sid"));
        assertEquals("bob", netDisk.getStringExtra("uid"));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aDocumentCreatedInAOneToOneChatNamesItsRecipient() throws Exception {
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MockWebServer api = new MockWebServer();
        api.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0,\"data\":{}}");
            }
        });
        api.start(InetAddress.getByName("localhost"), Uri.parse(BuildConfigHelper.api()).getPort());
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            WebAidlManger.setConnected(true);
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ImPluginImpl plugin = ImPluginImpl.obtain(page.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();

            plugin.onlineEditCreate(new JSONObject().put("fileName", "plan").put("fileType", "docx").put("sid", "bob")
                    .put("toId", "bob").put("toName", "Bob").put("scene", "p2p"), new JsCallbackAdapter(callback));

            RecordedRequest request = api.takeRequest(5, TimeUnit.SECONDS);
            while (!request.getPath().equals("/eom/online/edit/file/create")) {
                request = api.takeRequest(5, TimeUnit.SECONDS);
            }
            JSONObject sent = new JSONObject(request.getBody().readUtf8());
            assertEquals("[\"bob\"]", sent.getJSONArray("atIds").toString());
            assertEquals(1, sent.getJSONArray("atAppkeys").length());
        } finally {
            api.shutdown();
            muc.stop();
        }
    }
}
