package com.drarezo.muc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drarezo.http.error.McHttpException;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.util.McPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.eventbus.network.support.SignUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Login through the user-center SDK against a local server. */
@RunWith(RobolectricTestRunner.class)
public class MucSdkTest {

    private static final String LOGIN_OK = "{\"code\":0,\"data\":{\"accessToken\":\"token-1\","
            + "\"tokenPwdInfo\":{\"tokenPwd\":\"device-pwd\"},"
            + "\"userInfo\":{\"uid\":\"u1\",\"empId\":\"e1\",\"name\":\"Ann\"}}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        McPreferences.init(context);
        server = new MockWebServer();
        server.start();
        MucSdk.INSTANCE = null;
        MucOption option = new MucOption();
        option.host = server.url("/").toString();
        option.appKey = "app-key-1";
        MucSdk.init(context, option);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Waits for the listeners, which run one after another on the single scheduler. */
    private static void drainListeners() {
        Observable.just(1).observeOn(Schedulers.single()).blockingFirst();
    }

    @Test
    public void passwordLoginSignsTheRequestAndKeepsTheToken() throws Exception {
        server.enqueue(new MockResponse().setBody(LOGIN_OK));

        LoginInfo info = MucSdk.getInstance().pwdLogin("Ann.Lee", "secret").blockingFirst().getData();
        drainListeners();

        assertEquals("token-1", info.getAccessToken());
        assertEquals("token-1", MucSdk.accessToken());
        assertEquals("u1", MucSdk.uid());
        assertEquals("e1", MucSdk.empId());
        assertTrue(MucSdk.canLogin());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        Map<String, String> params = new TreeMap<>(new Gson().<Map<String, String>>fromJson(
                request.getBody().readUtf8(), new TypeToken<Map<String, String>>() { }.getType()));
        assertEquals("ann.lee", params.get("account"));
        assertEquals("0", params.get("passwordType"));
        assertFalse("secret".equals(params.get("password")));
        assertEquals(SignUtils.sign(params), params.get("sign"));
    }

    @Test
    public void laterRequestsCarryTheTokenAndAutoLoginUsesTheDevicePassword() throws Exception {
        server.enqueue(new MockResponse().setBody(LOGIN_OK));
        MucSdk.getInstance().pwdLogin("ann", "secret").blockingFirst();
        drainListeners();
        server.takeRequest();

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"accessToken\":\"token-1\"}}"));
        final UserDetail[] got = new UserDetail[1];
        MucSdk.getInstance().getUserInfo(new MucUserInfoCallback() {
            @Override
            public void success(UserDetail userDetail) {
                got[0] = userDetail;
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("token-1", info.getHeader("accessToken"));
        for (int i = 0; i < 50 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got[0]);

        server.enqueue(new MockResponse().setBody(LOGIN_OK));
        MucSdk.getInstance().autoLogin().blockingFirst();
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body.contains("\"password\":\"device-pwd\""));
        assertTrue(body.contains("\"passwordType\":\"1\""));
    }

    @Test
    public void invalidPasswordFailsClearsItAndTellsTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":61018,\"msg\":\"password expired\"}"));
        final String[] told = new String[2];
        MucSdk.regPwdInvalid((code, msg) -> {
            told[0] = code;
            told[1] = msg;
        }, null);

        Throwable error = MucSdk.getInstance().pwdLogin("ann", "old").materialize().blockingFirst().getError();
        drainListeners();

        assertEquals(61018, ((McHttpException) error).getErrorCode());
        assertEquals("61018", told[0]);
        assertEquals("password expired", told[1]);
        assertEquals("", MucSdk.getInstance().lastPassword());
        assertFalse(MucSdk.canLogin());
    }
}
