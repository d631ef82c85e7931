package app.core;

import android.content.Context;
import android.os.Handler;

import app.vpn.core.ChatManagerProvider;

/**
 * The app's entry to the SSL VPN: a single instance that hands each call on to the VPN core
 * (ChatManagerProvider), which runs the authentication and the VPN service and reports every
 * status to the registered handlers as a JSON string in Message.obj.
 */
public class VpnServiceManager {
    private static final VpnServiceManager INSTANCE = new VpnServiceManager();

    private final ChatManagerProvider core;

    private VpnServiceManager() {
        core = ChatManagerProvider.getInstance();
    }

    public static VpnServiceManager getInstance() {
        return INSTANCE;
    }

    /** Registers a handler for the VPN status messages; a null handler is ignored. */
    public boolean addHandler(Handler handler) {
        return handler != null && core.addHandler(handler);
    }

    /** Unregisters a handler added with addHandler; a null handler is ignored. */
    public boolean removeHandler(Handler handler) {
        return handler != null && core.removeHandler(handler);
    }

    /** Starts the account/password login against the VPN gateway at host:port. */
    public boolean authWithAccount2(Context context, String host, int port, String username, String password) {
        return core.authWithAccount(context, host, port, username, password);
    }

    /** Starts the VPN service once the login reported success. */
    public void startVpnService(Context context) {
        core.startVpnService(context);
    }

    /** Stops the VPN service and its tunnel. */
    public void stopVpnService(Context context) {
        core.stopVpnService(context);
    }

    /** Logs out the user already online with this account, so the current login can go on. */
    public boolean kickOutCurrentUser2(Context context) {
        return core.kickOutCurrentUser(context);
    }
}
