// Stand-in for the network diagnosis service (LDNetDiagnoService, no registry serves it for
// Android): on a background thread it reports
// the network this device is on, resolves the host and times a TCP connection to each of its
// addresses, handing every line to the listener on the main thread.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LDNetDiagnoService {

    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 3000;

    private final Context context;
    private final String host;
    private final LDNetDiagnoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder all = new StringBuilder();
    private boolean wholeLog;

    public LDNetDiagnoService(Context context, String host, LDNetDiagnoListener listener) {
        this.context = context.getApplicationContext();
        this.host = host;
        this.listener = listener;
    }

    /** Whether the finished callback gets the whole log (else an empty one). */
    public void A(boolean wholeLog) {
        this.wholeLog = wholeLog;
    }

    /** Starts the diagnosis; the parameters are not used. */
    public void execute(String... params) {
        new Thread(this::diagnose, "net-diagnosis").start();
    }

    private void diagnose() {
        log("Diagnosing " + host);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        log("Network: " + (info != null && info.isConnected() ? info.getTypeName() : "none"));
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                log("DNS: " + host + " -> " + address.getHostAddress());
            }
            for (InetAddress address : addresses) {
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
                    log("TCP " + address.getHostAddress() + ":" + PORT + " connected in " + (System.currentTimeMillis() - start) + " ms");
                } catch (Exception e) {
                    log("TCP " + address.getHostAddress() + ":" + PORT + " failed: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            log("DNS: " + host + " failed: " + e.getMessage());
        }
        String whole = wholeLog ? all.toString() : "";
        main.post(() -> listener.onNetDiagnoFinished(whole));
    }

    private void log(String line) {
        String text = line + "\n";
        all.append(text);
        main.post(() -> listener.onNetDiagnoUpdated(text));
    }
}
