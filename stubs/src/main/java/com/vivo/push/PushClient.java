// Stand-in for the vivo push SDK (com.vivo.push), which no reachable registry serves.
// There is no vivo push service on this machine: only a device whose maker is vivo (or iQOO) is
// supported. Turning push on after initialize() gives the device a locally made reg id (state 0);
// before it, or on another device, the state is 101. Aliases and topics are kept.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushClient {
    private static PushClient instance;

    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> topics = new LinkedHashSet<>();
    private boolean initialized;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.equals("vivo") || maker.equals("iqoo");
    }

    public synchronized void initialize() {
        initialized = true;
    }

    private int state() {
        return initialized && isSupport() ? 0 : 101;
    }

    public synchronized void turnOnPush(IPushActionListener listener) {
        if (state() == 0 && regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(state());
    }

    public synchronized void turnOffPush(IPushActionListener listener) {
        int state = state();
        if (state == 0) {
            regId = null;
        }
        listener.onStateChanged(state);
    }

    public synchronized String getRegId() {
        return regId;
    }

    public synchronized void bindAlias(String alias, IPushActionListener listener) {
        change(aliases, alias, true, listener);
    }

    public synchronized void unBindAlias(String alias, IPushActionListener listener) {
        change(aliases, alias, false, listener);
    }

    public synchronized void setTopic(String topic, IPushActionListener listener) {
        change(topics, topic, true, listener);
    }

    public synchronized void delTopic(String topic, IPushActionListener listener) {
        change(topics, topic, false, listener);
    }

    private void change(Set<String> set, String value, boolean add, IPushActionListener listener) {
        int state = regId == null ? 101 : 0;
        if (state == 0) {
            if (add) {
                set.add(value);
            } else {
                set.remove(value);
            }
        }
        listener.onStateChanged(state);
    }
}
