package com.branoro.commonui.event;

/**
 * A session's messages were read elsewhere (a chat screen, a notification): the session list marks
 * the session as read by this user.
 */
public class SessionUpdateReadEvent {

    public final String sid;

    public SessionUpdateReadEvent(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
