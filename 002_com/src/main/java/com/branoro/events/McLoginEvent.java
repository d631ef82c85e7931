package com.branoro.events;

/** The user's login finished; posted sticky once the user's info is in. */
public class McLoginEvent {
    private final boolean success;

    private McLoginEvent(boolean success) {
        this.success = success;
    }

    public static McLoginEvent success() {
        return new McLoginEvent(true);
    }

    public boolean isSuccess() {
        return success;
    }
}
