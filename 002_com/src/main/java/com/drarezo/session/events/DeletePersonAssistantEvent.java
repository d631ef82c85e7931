package com.drarezo.session.events;

/**
 * A personal assistant was removed from the contacts: its session leaves the session list.
 */
public class DeletePersonAssistantEvent {

    public final String sid;

    public DeletePersonAssistantEvent(String sid) {
        this.sid = sid;
    }
}
