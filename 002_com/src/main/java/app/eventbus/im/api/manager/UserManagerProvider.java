package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.UserManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link UserManager}, as the app's code reaches it.
 */
public final class UserManagerProvider {

    private UserManagerProvider() {
    }

    public static UserManager getInstance() {
        return ManagerFactory.getManager(UserManager.class);
    }

    public static UserManager get() {
        return getInstance();
    }
}
