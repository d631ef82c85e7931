package com.branoro.events;

/**
 * Posted on the EventBus while the directory syncs: how far it is (0-100) and what it does.
 */
public class SyncOrganizationEvent {

    public final int progress;
    public final String message;

    public SyncOrganizationEvent(int progress, String message) {
        this.progress = progress;
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }
}
