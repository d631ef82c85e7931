package com.drarezo.im.rest;

import static org.junit.Assert.assertEquals;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImHttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The IM REST calls go to the configured IM host; a result whose code is not 0 becomes an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImRestHelperTest.App.class)
public class ImRestHelperTest {
    public static class App extends BaseApplication {
    }

    private final MockWebServer web = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        web.start();
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").immHost(web.url("/").toString()).init();
        ImRestHelper.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        ImRestHelper.instance = null;
        web.shutdown();
    }

    @Test
    public void groupTypeCheckAnswersFromTheServer() throws Exception {
        web.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":true}"));
        ImRestHelper.getInstance().groupTypeExist("g1").test().awaitDone(5, TimeUnit.SECONDS).assertValue(true);
        assertEquals("/groupType/groupTypeIsExist?id=g1", web.takeRequest().getPath());
    }

    @Test
    public void nonZeroCodeBecomesAnError() {
        web.enqueue(new MockResponse().setBody("{\"code\":40001,\"msg\":\"no such type\",\"data\":false}"));
        ImRestHelper.getInstance().groupTypeExist("g2").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(ImHttpException.class);
    }
}
