// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// The push manager (b0() its instance). There is no OPPO push service on this machine: the stand-in
// supports only a device whose maker is OPPO (or its sister brands), registers such a device with a
// locally made register id when an app key and secret are given (else answers code -1), and keeps
// the aliases and tags it is given.
package d.n.a;

import android.content.Context;
import android.os.Build;

import d.n.a.h.c_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class a {
    private static final a INSTANCE = new a();

    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private c_2 callback;
    private String registerId;

    public static a b0() {
        return INSTANCE;
    }

    public boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.equals("oppo") || maker.equals("realme") || maker.equals("oneplus");
    }

    /** Registers the app with its key and secret; the answer comes to callback.n. */
    public synchronized void T(Context context, String appKey, String appSecret, c_2 callback) {
        this.callback = callback;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty() || !isSupportPush(context)) {
            callback.n(-1, null);
            return;
        }
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.n(0, registerId);
    }

    public synchronized String getRegisterID() {
        return registerId;
    }

    public synchronized void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.b(0);
        }
    }

    /** Sets the aliases. */
    public synchronized void u(List<String> aliases) {
        this.aliases.addAll(aliases);
    }

    /** Removes an alias. */
    public synchronized void i(String alias) {
        aliases.remove(alias);
    }

    /** Sets tags. */
    public synchronized void d(List<String> tags) {
        this.tags.addAll(tags);
    }

    /** Removes tags. */
    public synchronized void g(List<String> tags) {
        this.tags.removeAll(tags);
    }
}
