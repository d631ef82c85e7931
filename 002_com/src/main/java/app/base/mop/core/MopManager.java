package app.base.mop.core;

import android.content.Context;

import com.drarezo.log.MLog;
import com.drarezo.mop.api.MopFetcher;

/**
 * The operations platform (MOP) client: it knows its server and app key from init, asks the
 * fetcher set up at login for the user's emp id and device id, and keeps them while the user is
 * logged in.
 */
public final class MopManager {
    private static volatile MopManager instance;

    private final Context context;
    private final String api;
    private final String appKey;
    private MopFetcher fetcher;
    private String empId;
    private String deviceId;

    private MopManager(Context context, String api, String appKey) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.appKey = appKey;
    }

    public static void init(Context context, String api, String appKey) {
        synchronized (MopManager.class) {
            instance = new MopManager(context, api, appKey);
        }
    }

    public static MopManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MopManager.init was not called");
        }
        return instance;
    }

    public void setup(MopFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void onLogin() {
        if (fetcher == null) {
            return;
        }
        String id = fetcher.fetchEmpId();
        empId = id == null ? MopFetcher.UNKNOWN_EMP_ID : id;
        deviceId = fetcher.fetchDeviceId(context);
        MLog.i("mop login: app %s emp %s device %s at %s", appKey, empId, deviceId, api);
    }

    public void onLogout() {
        MLog.i("mop logout: emp %s", empId);
        empId = null;
        deviceId = null;
    }
}
