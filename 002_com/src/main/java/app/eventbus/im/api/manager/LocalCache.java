package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.SettingManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link SettingManager}, as the app's code reaches it.
 */
public final class LocalCache {

    private LocalCache() {
    }

    public static SettingManager getInstance() {
        return ManagerFactory.getManager(SettingManager.class);
    }

    public static SettingManager get() {
        return getInstance();
    }
}
