package com.branoro.events;

/**
 * Files shared in a chat were deleted remotely; the body is the notice's JSON, whose "mids" names
 * their messages.
 */
public class ShareFileDeleteEvent {

    private final String body;

    public ShareFileDeleteEvent(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
