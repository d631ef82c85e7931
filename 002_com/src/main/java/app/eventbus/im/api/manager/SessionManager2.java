package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.SessionManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link SessionManager}, as the app's code reaches it.
 */
public final class SessionManager2 {

    private SessionManager2() {
    }

    public static SessionManager getInstance() {
        return ManagerFactory.getManager(SessionManager.class);
    }

    public static SessionManager get() {
        return getInstance();
    }

    public static SessionManager instance() {
        return getInstance();
    }
}
