/*
 * Default ChatEnv behaviours: find-in-chat, quote preview and roaming all report false, and
 * toggleNonTraceMode does nothing.
 */
package app.session.chat;

import com.drarezo.session.chat.ChatEnv;

public final class ChatEnvDefaults {

    public static boolean enableFindInChat(ChatEnv env) {
        return false;
    }

    public static boolean isQuotePreview(ChatEnv env) {
        return false;
    }

    public static void toggleNonTraceMode(ChatEnv env) {
    }

    public static boolean isRoaming(ChatEnv env) {
        return false;
    }
}
