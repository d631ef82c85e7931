package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.FileManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link FileManager}, as the app's code reaches it.
 */
public final class FileManagerProvider {

    private FileManagerProvider() {
    }

    public static FileManager getInstance() {
        return ManagerFactory.getManager(FileManager.class);
    }

    public static FileManager get() {
        return getInstance();
    }

    public static FileManager getFileManager() {
        return getInstance();
    }
}
