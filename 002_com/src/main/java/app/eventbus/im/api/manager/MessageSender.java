package app.eventbus.im.api.manager;

import com.drarezo.im.api.manager.ChatManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link ChatManager}, as the app's code reaches it.
 */
public final class MessageSender {

    private MessageSender() {
    }

    public static ChatManager getInstance() {
        return ManagerFactory.getManager(ChatManager.class);
    }

    public static ChatManager get() {
        return getInstance();
    }

    public static ChatManager chatManager() {
        return getInstance();
    }

    public static ChatManager getChatManager() {
        return getInstance();
    }
}
