/*
 * Callbacks for the stages of the IM core: init, connect, login, close and disconnect. All are
 * marked for worker threads, so implementations must switch threads before touching the UI. None
 * has a default body.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.WorkerThread;

import com.drarezo.im.api.MIMSdkOption;

/**
 * IM核心生命周期监听
 */

public interface ImLifecycleListener extends ImListener {
    @WorkerThread
    void onInit();

    @WorkerThread
    void onConnectSuccess();

    @WorkerThread
    void onCloseConnect();

    @WorkerThread
    void onLoginSuccess();

    @WorkerThread
    void disconnect();

    /**
     * Receives the SDK options used for the connection.
     */
    @WorkerThread
    void onConnect(MIMSdkOption sdkOption);
}
