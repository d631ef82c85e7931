package app.im.manager;

import com.drarezo.im.api.manager.ChatManager;

import internal.lib.im.manager.ManagerFactory;

/**
 * Accessor of the IM SDK's {@link ChatManager}, as the app's code reaches it.
 */
public final class ChatManagerProvider {

    private ChatManagerProvider() {
    }

    public static ChatManager getInstance() {
        return ManagerFactory.getManager(ChatManager.class);
    }

    public static ChatManager getChatManager() {
        return getInstance();
    }
}
