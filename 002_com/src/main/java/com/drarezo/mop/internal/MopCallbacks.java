/*
 * Callback contract for setup with a fetcher, for login and logout events, and for reports built
 * from an H5 action builder or from plain text.
 */
package com.drarezo.mop.internal;

import androidx.annotation.NonNull;

import com.drarezo.mop.api.MopFetcher;
import com.drarezo.mop.api.model.H5ActionMsg;

public interface MopCallbacks {
    void setup(MopFetcher fetcher);

    void onLogin();

    void onLogout();

    void onH5Report(@NonNull H5ActionMsg.H5ActionBuilder builder);

    void onCustomReport(@NonNull String msg);
}
