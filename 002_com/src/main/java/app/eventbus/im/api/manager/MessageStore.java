package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.MessageManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link MessageManager}, as the app's code reaches it.
 */
public final class MessageStore {

    private MessageStore() {
    }

    public static MessageManager getInstance() {
        return ManagerFactory.getManager(MessageManager.class);
    }

    public static MessageManager get() {
        return getInstance();
    }

    public static MessageManager messageManager() {
        return getInstance();
    }

    public static MessageManager getMessageManager() {
        return getInstance();
    }
}
