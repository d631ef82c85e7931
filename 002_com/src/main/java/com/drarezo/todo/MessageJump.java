package com.drarezo.todo;

import com.drarezo.session.chat.V5ChatActivity;

/**
 * A jump to one message in its chat: the session, the message's row id, the screen the jump comes
 * from (a V5ChatActivity FROM_ value) and whether the chat opens on that message's day.
 * JumpServiceManager carries it out; the keys name the same values when a Router carries them.
 */
public class MessageJump {
    public static final String CHAT_TYPE = "chatType";
    public static final String CHAT_TYPE_SINGLE = "single";
    public static final String SESSION_ID = "sessionId";
    public static final String DST_MSG_ID = "dstMsgId";
    public static final String FROM = V5ChatActivity.EXTRA_FROM;
    public static final String DAY_FLAG = "dayFlag";

    private String sessionId;
    private int mid;
    private int type = V5ChatActivity.FROM_DEFAULT;
    private boolean dayFlag;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDayFlag() {
        return dayFlag;
    }

    public void setDayFlag(boolean dayFlag) {
        this.dayFlag = dayFlag;
    }
}
