package com.drarezo.http.interceptor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.util.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class McLanguageInterceptorTest {

    @Test
    public void sendsTheChosenLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(context, "zh_CN");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            server.start();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new McLanguageInterceptor(context)).build();
            client.newCall(new Request.Builder().url(server.url("/org")).build()).execute().close();
            RecordedRequest request = server.takeRequest();
            assertEquals("zh_CN", request.getHeader("lang"));
            assertEquals("zh_CN", request.getHeader("locale"));
        }
    }
}
