package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.SidManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link SidManager}, as the app's code reaches it.
 */
public final class ChatSessionManager {

    private ChatSessionManager() {
    }

    public static SidManager getInstance() {
        return ManagerFactory.getManager(SidManager.class);
    }

    public static SidManager get() {
        return getInstance();
    }

    public static SidManager sidManager() {
        return getInstance();
    }
}
