// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** The sender's room profile as it stood when the message was sent. */
public class ChatRoomMessageExtension implements Serializable {
    private final long roleInfoTimeTag;
    private final String senderNick;
    private final String senderAvatar;
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(ChatRoomMember sender) {
        roleInfoTimeTag = sender.getUpdateTime();
        senderNick = sender.getNick();
        senderAvatar = sender.getAvatar();
        senderExtension = sender.getExtension();
    }

    public long getRoleInfoTimeTag() {
        return roleInfoTimeTag;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
