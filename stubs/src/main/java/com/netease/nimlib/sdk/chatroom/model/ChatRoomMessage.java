// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMessage;

/** A message in a chat room (session type ChatRoom, the room id as session id). */
public class ChatRoomMessage extends LocalMessage {
    private ChatRoomMessageExtension extension;
    private CustomChatRoomMessageConfig config;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment);
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }

    public CustomChatRoomMessageConfig getChatRoomConfig() {
        return config;
    }

    public void setChatRoomConfig(CustomChatRoomMessageConfig config) {
        this.config = config;
    }
}
