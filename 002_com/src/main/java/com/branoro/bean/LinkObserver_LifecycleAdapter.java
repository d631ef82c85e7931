/*
 * Routes lifecycle events to LinkObserver by direct calls: ON_RESUME calls register and ON_PAUSE
 * calls unregister. When a logger is given, it must approve each call before it runs.
 */
package com.branoro.bean;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LinkObserver_LifecycleAdapter implements GeneratedAdapter {

    public final LinkObserver observer;

    public LinkObserver_LifecycleAdapter(LinkObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass returns at once, because the observer has no handler for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("register", 1)) {
                observer.register();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("unregister", 1)) {
                observer.unregister();
            }
        }
    }
}
