package com.drarezo.muc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.drarezo.base.BaseApplication;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.McPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.SignInServer;

/** Logging in with account and password reaches the sign-in server that the setting names. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MucSdkSignInTest.App.class)
public class MucSdkSignInTest {

    public static class App extends BaseApplication {
    }

    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        McPreferences.init(RuntimeEnvironment.getApplication());
        MucSdk.INSTANCE = null;
        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.host = BuildConfigHelper.mucApi();
        MucSdk.init(RuntimeEnvironment.getApplication(), option);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightPasswordGivesTokenAndUserWrongOneIsRefused() {
        Result<LoginInfo> ok = MucSdk.getInstance().pwdLogin("Alice", "secret").blockingFirst();
        assertEquals(0, ok.getCode());
        assertFalse(ok.getData().accessToken.isEmpty());
        assertEquals("Alice", ok.getData().userInfo.name);

        try {
            MucSdk.getInstance().pwdLogin("alice", "guess").blockingFirst();
            fail("a wrong password logs in");
        } catch (RuntimeException e) {
            McHttpException refused = (McHttpException) e.getCause();
            assertEquals(40001, refused.getErrorCode());
            assertEquals("wrong account or password", refused.getMessage());
        }
    }
}
