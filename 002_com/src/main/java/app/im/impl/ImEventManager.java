/*
 * Relays IM file events to the default greenrobot EventBus and clears that bus's sticky events
 * when asked.
 */
package app.im.impl;

import com.drarezo.im.api.events.FileEvent;
import com.drarezo.im.api.manager.EventManager;

import org.greenrobot.eventbus.EventBus;

public class ImEventManager implements EventManager {

    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void postFileEvent(FileEvent event) {
        // Posted as a normal, non-sticky event.
        postEvent(event);
    }

    @Override
    public void removeEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
