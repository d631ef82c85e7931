/*
 * Holds the device's OS and app version under the JSON keys "os" and "appVersion", and fills both
 * in when it is created.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;

import app.eventbus.im.core.util.AppConfig;

import java.io.Serializable;

public class WithDeviceInfo implements Serializable {
    @SerializedName("os")
    public String os;

    @SerializedName("appVersion")
    public String appVersion;

    public WithDeviceInfo() {
        setOs("Android");
        // Reads the version name from AppConfig when the object is built, so a later change to
        // that config does not reach instances that already exist.
        setAppVersion(AppConfig.getInstance().versionName());
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOs() {
        return os;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
