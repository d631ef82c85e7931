/*
 * Forwards lifecycle events to a HomeEntranceView. ON_DESTROY calls remove() and ON_RESUME calls
 * onResume(owner). Every other event, including the ON_ANY pass, is ignored.
 */
package com.drarezo.session.widget;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeEntranceView_LifecycleAdapter implements GeneratedAdapter {
    public final HomeEntranceView mReceiver;

    public HomeEntranceView_LifecycleAdapter(HomeEntranceView receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a MethodCallsLogger is present, approveCall lets it skip a method already
            // invoked for this dispatch. Without a logger the call always goes through.
            if (!hasLogger || logger.approveCall("remove", 1)) {
                mReceiver.remove();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 2)) {
                mReceiver.onResume(owner);
            }
            return;
        }
    }
}
