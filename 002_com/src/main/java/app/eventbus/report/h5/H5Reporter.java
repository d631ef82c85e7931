package app.eventbus.report.h5;

import com.drarezo.mop.internal.MopCallbacks;

import app.base.mop.core.MopManager;

/**
 * Where the statistics of opened H5 modules go: the MOP client, which knows the user and device.
 */
public final class H5Reporter {
    private H5Reporter() {
    }

    public static MopCallbacks getInstance() {
        return MopManager.getInstance();
    }
}
