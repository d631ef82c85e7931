package com.branoro.map.sdk.rest.result;

import com.branoro.map.sdk.model.VersionInfo;

/**
 * The MAM server's answer to an update check: the app's latest released version (null when none
 * is released).
 */
public class CheckUpdate {

    public VersionInfo latestVersion;

    public VersionInfo getLatestVersion() {
        return latestVersion;
    }
}
