// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;
import java.util.Map;

/** One account's place in a room; the local chat-room service keeps it up to date. */
public class ChatRoomMember implements Serializable {
    private final String roomId;
    private final String account;
    private MemberType memberType;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;
    private boolean online;
    private long enterTime;
    private long updateTime;

    public ChatRoomMember(String roomId, String account, MemberType memberType) {
        this.roomId = roomId;
        this.account = account;
        this.memberType = memberType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public int getMemberLevel() {
        return 0;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isInBlackList() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isValid() {
        return memberType != MemberType.GUEST && memberType != MemberType.ANONYMOUS || online;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isTempMuted() {
        return false;
    }

    public long getTempMuteDuration() {
        return 0;
    }

    /** Sets the profile fields that are given (not null) and stamps the update time. */
    public void update(String nick, String avatar, Map<String, Object> extension, long time) {
        if (nick != null) {
            this.nick = nick;
        }
        if (avatar != null) {
            this.avatar = avatar;
        }
        if (extension != null) {
            this.extension = extension;
        }
        updateTime = time;
    }

    public void setOnline(boolean online, long time) {
        this.online = online;
        if (online) {
            enterTime = time;
        }
    }
}
