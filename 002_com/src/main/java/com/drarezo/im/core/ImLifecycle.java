/*
 * Reacts to IM connection lifecycle events. On init it stores the app's version code in local
 * cache under common_version_code, but only if nothing is stored yet or the new code is higher. A
 * disconnect posts DISCONNECT to the notice centre, and the other callbacks do nothing.
 */
package com.drarezo.im.core;

import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.ImLifecycleListener;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;

import common.base.im.core.ImNoticeCenter;

import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.LocalCache;

public class ImLifecycle implements ImLifecycleListener {
    public static ImLifecycle instance;
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ImLifecycle getInstance(){
        if (instance == null){
            instance = new ImLifecycle();
        }
        return instance;
    }

    @Override
    public void onInit() {
        try {
            long code = AppConfig.getInstance().longVersionCode();
            String oldVC = LocalCache.getInstance().getLocalCommon("common_version_code");
            // Example: stored "120" and current code 121 saves "121"; current code 119 leaves
            // "120" in place, so the stored value never goes down.
            if (ImTextUtils.isEmpty(oldVC) || code> Long.parseLong(oldVC)){
                LocalCache.getInstance().saveLocalCommon("common_version_code", String.valueOf(code));
            }
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }


    @Override
    public void onConnect(MIMSdkOption opt) {

    }

    @Override
    public void disconnect() {
        ImNoticeCenter.getInstance().postStatus(StatusCode.DISCONNECT);
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onCloseConnect() {

    }

}
