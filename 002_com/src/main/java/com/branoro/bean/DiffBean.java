package com.branoro.bean;

import com.gedc.waychat.R;

/**
 * What differs between the app's builds: here the logo of the login screens.
 */
public final class DiffBean {

    private static final DiffBean INSTANCE = new DiffBean();

    private DiffBean() {
    }

    public static DiffBean getInstance() {
        return INSTANCE;
    }

    public int getLoginLogo() {
        return R.drawable.login_logo;
    }

    /** The icon of "share to colleagues" in the share sheet. */
    public int getShareAppIcon() {
        return R.drawable.appicon;
    }

    /** The label of "share to colleagues" in the share sheet. */
    public int getShareAppText() {
        return R.string.mc_share_to_colleague;
    }
}
