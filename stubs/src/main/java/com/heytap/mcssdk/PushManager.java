// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.PushManager, which no reachable registry
// serves: the push manager (getInstance() its instance). There is no OPPO push service on this machine: the stand-in
// supports only a device whose maker is OPPO (or its sister brands), registers such a device with a
// locally made register id when an app key and secret are given (else answers code -1), and keeps
// the aliases and tags it is given.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private PushCallback callback;
    private String registerId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }

    /** Registers the app with its key and secret; the answer comes to callback.onRegister. */
    public synchronized void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty() || !isSupportPush(context)) {
            callback.onRegister(-1, null);
            return;
        }
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId);
    }

    public synchronized String getRegisterID() {
        return registerId;
    }

    public synchronized void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    /** Sets the aliases. */
    public synchronized void setAliases(List<String> aliases) {
        this.aliases.addAll(aliases);
    }

    /** Removes an alias. */
    public synchronized void unsetAlias(String alias) {
        aliases.remove(alias);
    }

    /** Sets tags. */
    public synchronized void setTags(List<String> tags) {
        this.tags.addAll(tags);
    }

    /** Removes tags. */
    public synchronized void unsetTags(List<String> tags) {
        this.tags.removeAll(tags);
    }
}
