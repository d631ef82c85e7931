package com.drarezo.http.core;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.VpnGatewayServer;

@RunWith(RobolectricTestRunner.class)
public class UnsafeOkHttpClientTest {
    private static final int PORT = 18496; // the vpn_port setting's

    /** A server whose certificate no trusted authority signed (the VPN gateway stand-in's own) is refused. */
    @Test
    public void refusesAServerWhoseCertificateIsNotTrusted() throws Exception {
        VpnGatewayServer gateway = new VpnGatewayServer(PORT);
        try {
            OkHttpClient client = UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder().build();
            Request request = new Request.Builder().url("https://localhost:" + PORT + "/").build();
            assertThrows(SSLHandshakeException.class, () -> client.newCall(request).execute().close());
        } finally {
            gateway.stop();
        }
    }
}
