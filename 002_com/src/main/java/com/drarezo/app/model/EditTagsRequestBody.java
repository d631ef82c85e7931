/*
 * Holds an app key, an arrive-app flag and a config id in one serializable object. The public
 * fields and the getter and setter pairs share the same state, and no value is checked, so nulls
 * are stored as given.
 */
package com.drarezo.app.model;

import java.io.Serializable;

public class EditTagsRequestBody implements Serializable {
    public String appKey;
    public boolean arriveApp;
    public String configId;


    public EditTagsRequestBody(String appKey, boolean arriveApp, String configId) {
        this.appKey = appKey;
        this.arriveApp = arriveApp;
        this.configId = configId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getConfigId() {
        return this.configId;
    }

    public boolean isArriveApp() {
        return this.arriveApp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setArriveApp(boolean arriveApp) {
        this.arriveApp = arriveApp;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
