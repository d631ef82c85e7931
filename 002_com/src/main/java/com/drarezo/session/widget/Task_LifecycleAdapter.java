/*
 * Lifecycle observer adapter for Task that calls its cancel() on ON_DESTROY and ignores every
 * other event and the ON_ANY pass. When a MethodCallsLogger is present, the call goes through
 * approveCall so cancel runs at most once per dispatch.
 */
package com.drarezo.session.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Task_LifecycleAdapter implements GeneratedAdapter {

    public final Task mReceiver;

    public Task_LifecycleAdapter(Task receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("cancel", 1)) {
                mReceiver.cancel();
            }
        }
    }
}
