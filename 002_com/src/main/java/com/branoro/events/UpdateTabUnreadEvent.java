package com.branoro.events;

/**
 * A web page asks the home screen to refresh the unread badge of the tab at index, from the task
 * count of the module with the given identifier.
 */
public class UpdateTabUnreadEvent {
    public final int index;
    public final String identifier;

    public UpdateTabUnreadEvent(int index, String identifier) {
        this.index = index;
        this.identifier = identifier;
    }
}
