/*
 * Serializable holder of an app key, an auth flag, an icon string, an sid and an sName, with
 * public fields and plain accessors. Defaults are null strings and false.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;

public class PersonAssistantAuthInfo implements Serializable {

    public String appKey;
    public boolean auth;
    public String icon;
    public String sid;
    public String sName;

    public String getAppKey() {
        return appKey;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getIcon() {
        return icon;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The accessor names keep the field's lowercase s followed by a capital N, as getsName and
     * setsName, so renaming the field means renaming both.
     */
    public String getsName() {
        return sName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
