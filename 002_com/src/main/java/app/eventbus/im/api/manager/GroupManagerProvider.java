package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.GroupManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link GroupManager}, as the app's code reaches it.
 */
public final class GroupManagerProvider {

    private GroupManagerProvider() {
    }

    public static GroupManager getInstance() {
        return ManagerFactory.getManager(GroupManager.class);
    }

    public static GroupManager get() {
        return getInstance();
    }
}
