/*
 * Lifecycle observer adapter for VideoView that forwards only ON_DESTROY to its onDestroy(),
 * skipping the ON_ANY pass and other events. When a MethodCallsLogger is present, approveCall
 * keeps onDestroy from running more than once per dispatch.
 */
package com.drarezo.session.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VideoView_LifecycleAdapter implements GeneratedAdapter {

    public final VideoView mReceiver;

    public VideoView_LifecycleAdapter(VideoView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
        }
    }
}
