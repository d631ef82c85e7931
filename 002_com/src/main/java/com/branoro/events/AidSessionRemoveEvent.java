package com.branoro.events;

/**
 * An aid session lost its last member session and was deleted: 1 the group aid, 2 the service-number aid.
 */
public class AidSessionRemoveEvent {

    public final int aidType;

    public AidSessionRemoveEvent(int aidType) {
        this.aidType = aidType;
    }
}
