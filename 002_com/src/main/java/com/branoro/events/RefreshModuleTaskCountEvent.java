package com.branoro.events;

/** Asks the workplace views to fetch the task count of the module with this identifier again. */
public class RefreshModuleTaskCountEvent {
    public final String identifier;

    public RefreshModuleTaskCountEvent(String identifier) {
        this.identifier = identifier;
    }
}
