package com.branoro.rest.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.branoro.IOrgContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OrgInterceptorTest {

    private static IOrgContext orgContext() {
        return new IOrgContext() {
            public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            public String getAccessToken() { return "tok"; }
            public String getEmpId() { return "e1"; }
            public String getUid() { return "u1"; }
            public String getBaseAppKey() { return "key1"; }
            public int getOrgVersion() { return 2; }
            public String getOrgServerUrl() { return ""; }
            public String getHost() { return ""; }
            public String getContactAccessList() { return null; }
            public boolean isFullPathMode() { return true; }
            public void reportException(Throwable e) { }
            public com.drarezo.http.rx.AbsRequestReLoginFunction getReLoginFunction() { return new com.drarezo.http.rx.NeverRequestReLoginFunction<>(); }
        };
    }

    @Test
    public void directoryRequestsCarryTheUserAndTheAppKey() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            server.enqueue(new MockResponse().setBody("{}"));
            server.start();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new OrgInterceptor(orgContext())).build();

            client.newCall(new Request.Builder().url(server.url("/v2/depts?appKey=other")).build()).execute().close();
            RecordedRequest get = server.takeRequest();
            assertEquals("tok", get.getHeader("accessToken"));
            assertEquals("e1", get.getHeader("empId"));
            assertEquals("key1", get.getRequestUrl().queryParameter("appKey"));
            assertEquals("e1", get.getRequestUrl().queryParameter("empId"));

            client.newCall(new Request.Builder().url(server.url("/v2/depts")).header("ignore", "1").build()).execute().close();
            RecordedRequest ignored = server.takeRequest();
            assertNull(ignored.getRequestUrl().queryParameter("appKey"));
            assertNull(ignored.getHeader("ignore"));
        }
    }
}
