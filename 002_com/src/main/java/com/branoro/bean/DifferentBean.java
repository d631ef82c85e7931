package com.branoro.bean;

import com.drarezo.base.BaseApplication;
import com.gedc.waychat.R;

/**
 * What differs between builds of the app (which entries it shows), read from the build's
 * configuration resources.
 */
public final class DifferentBean {
    private static final DifferentBean INSTANCE = new DifferentBean();

    private DifferentBean() {
    }

    public static DifferentBean getInstance() {
        return INSTANCE;
    }

    /** Whether the organization list carries the user's watermark. */
    public boolean showOrgWaterMark() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.show_org_water_mark);
    }

    /** Whether the scan entry is offered. */
    public boolean showScan() {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.show_scan);
    }
}
