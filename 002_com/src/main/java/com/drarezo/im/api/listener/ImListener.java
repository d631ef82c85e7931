/*
 * Base for IM listeners that are tied to a UI lifecycle.
 */
package com.drarezo.im.api.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 与生命周期关联的 Listener, ui 销毁时自动移除.
 */

public interface ImListener extends LifecycleObserver {
    /**
     * When the listener is added to a Lifecycle, ON_DESTROY unregisters it from ListenerRegistry.
     * It passes this, so the observed object must be the one that was registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    // invoked on ON_DESTROY
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
