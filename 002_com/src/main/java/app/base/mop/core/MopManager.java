package app.base.mop.core;

import android.content.Context;

import com.drarezo.log.MLog;
import com.drarezo.mop.api.MopFetcher;
import com.drarezo.mop.api.model.AbsActionMsg;
import com.drarezo.mop.api.model.H5ActionMsg;
import com.drarezo.mop.api.model.MopMsgParam;
import com.drarezo.mop.internal.MopCallbacks;

/**
 * The operations platform (MOP) client: it knows its server and app key from init, asks the
 * fetcher set up at login for the user's emp id and device id, and keeps them while the user is
 * logged in.
 */
public final class MopManager implements MopCallbacks {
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

    @Override
    public void setup(MopFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onLogin() {
        if (fetcher == null) {
            return;
        }
        String id = fetcher.fetchEmpId();
        empId = id == null ? MopFetcher.UNKNOWN_EMP_ID : id;
        deviceId = fetcher.fetchDeviceId(context);
        MLog.i("mop login: app %s emp %s device %s at %s", appKey, empId, deviceId, api);
    }

    @Override
    public void onLogout() {
        MLog.i("mop logout: emp %s", empId);
        empId = null;
        deviceId = null;
    }

    /**
     * An H5 action of the logged-in user: the builder's own app key and emp id stand where given,
     * this client's fill the rest.
     */
    @Override
    public void onH5Report(H5ActionMsg.H5ActionBuilder builder) {
        if (builder.appKey == null) {
            builder.setAppKey(appKey);
        }
        if (builder.empId == null) {
            builder.setEmpId(empId);
        }
        H5ActionMsg msg = builder.build();
        msg.setDeviceImei(deviceId);
        report(new MopMsgParam(msg));
    }

    @Override
    public void onCustomReport(String msg) {
        report(new MopMsgParam(AbsActionMsg.TOPIC_CUSTOM_ACTION, msg));
    }

    /** The MOP server is not to be had here: a report goes to the log, as the server would get it. */
    private void report(MopMsgParam param) {
        MLog.i("mop report to %s: %s", api, param);
    }
}
