// Stand-in for the SSL VPN SDK's GmSSL (a native SM2/SM4 TLS library, which no registry serves):
// opens TLS connections through the JDK's own SSL sockets, keeps them under numeric handles as the
// native library does, and splits the gateway's HTTP replies into status, reason, headers and body.
// Client-certificate logins connect without the SM2 certificate, which only the native library reads.
package com.example.sslvpn_android_sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class GmSSL {
    private static final Map<Long, Socket> SOCKETS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Returns a handle above 0, or 0 when the connection fails. */
    public long createSSL(String host, int port, int timeoutSeconds, boolean verifyServerCert) {
        try {
            SSLSocketFactory factory = verifyServerCert ? (SSLSocketFactory) SSLSocketFactory.getDefault() : trustAll();
            Socket plain = new Socket();
            plain.connect(new InetSocketAddress(host, port), Math.max(1, timeoutSeconds) * 1000);
            plain.setSoTimeout(Math.max(1, timeoutSeconds) * 1000);
            Socket ssl = factory.createSocket(plain, host, port, true);
            long handle = NEXT.getAndIncrement();
            SOCKETS.put(handle, ssl);
            return handle;
        } catch (Exception e) {
            return 0L;
        }
    }

    public long createCheckSSL(String host, int port, int timeoutSeconds) {
        return createSSL(host, port, timeoutSeconds, false);
    }

    public long createCertAuthSSL(String certPath, String keyPath, String encCertPath, String encKeyPath,
                                  String host, int port, int verifyServerCert, int timeoutSeconds) {
        return createSSL(host, port, timeoutSeconds, verifyServerCert != 0);
    }

    /** Sends the first length bytes of data; returns the bytes sent, or -1. */
    public int sendSSL(long handle, String data, int length) {
        Socket socket = SOCKETS.get(handle);
        if (socket == null) {
            return -1;
        }
        try {
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            int n = Math.min(length, bytes.length);
            socket.getOutputStream().write(bytes, 0, n);
            socket.getOutputStream().flush();
            return n;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads one HTTP reply (headers and, with Content-Length, its body) up to max bytes. */
    public int recvSSL(long handle, byte[] buf, int max) {
        Socket socket = SOCKETS.get(handle);
        if (socket == null) {
            return -1;
        }
        try {
            InputStream in = socket.getInputStream();
            int limit = Math.min(max, buf.length);
            int len = 0;
            int expected = -1;
            while (len < limit && (expected < 0 || len < expected)) {
                int n = in.read(buf, len, limit - len);
                if (n <= 0) {
                    break;
                }
                len += n;
                if (expected < 0) {
                    String head = new String(buf, 0, len, StandardCharsets.ISO_8859_1);
                    int end = head.indexOf("\r\n\r\n");
                    if (end >= 0) {
                        List<String> cl = b(head).get("Content-Length");
                        expected = end + 4 + (cl == null ? 0 : Integer.parseInt(cl.get(0).trim()));
                    }
                }
            }
            return len > 0 ? len : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    public void closeSSL(long handle) {
        Socket socket = SOCKETS.remove(handle);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The body of an HTTP reply. */
    public String a(String reply) {
        int end = reply.indexOf("\r\n\r\n");
        return end < 0 ? "" : reply.substring(end + 4);
    }

    /** The headers of an HTTP reply, each name with its values in order. */
    public Map<String, List<String>> b(String reply) {
        Map<String, List<String>> headers = new HashMap<>();
        int end = reply.indexOf("\r\n\r\n");
        String[] lines = (end < 0 ? reply : reply.substring(0, end)).split("\r\n");
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.computeIfAbsent(lines[i].substring(0, colon).trim(), k -> new ArrayList<>())
                        .add(lines[i].substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** The status code of an HTTP reply, e.g. "200". */
    public String c(String reply) {
        String[] parts = statusLine(reply).split(" ", 3);
        return parts.length > 1 ? parts[1] : "";
    }

    /** The reason phrase of an HTTP reply, e.g. "OK". */
    public String d(String reply) {
        String[] parts = statusLine(reply).split(" ", 3);
        return parts.length > 2 ? parts[2] : "";
    }

    private static String statusLine(String reply) {
        int eol = reply.indexOf("\r\n");
        return eol < 0 ? reply : reply.substring(0, eol);
    }

    private static SSLSocketFactory trustAll() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return context.getSocketFactory();
    }
}
