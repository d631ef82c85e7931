package com.branoro;

import android.content.Context;

import com.drarezo.http.rx.AbsRequestReLoginFunction;

/**
 * What the organization directory needs from the app that hosts it (the Application implements
 * it): the signed-in user, the server and how the directory is shown.
 */
public interface IOrgContext {

    Context getApplicationContext();

    String getAccessToken();

    String getEmpId();

    String getUid();

    String getBaseAppKey();

    int getOrgVersion();

    String getOrgServerUrl();

    String getHost();

    /** The user's directory access rules (JSON list of UserAccess), or null. */
    String getContactAccessList();

    /** Whether members are placed by their full department path. */
    boolean isFullPathMode();

    void reportException(Throwable e);

    /** Refreshes an expired access token before a directory request is retried (OrgExpiredRetry). */
    AbsRequestReLoginFunction getReLoginFunction();
}
