package com.branoro.serviceno.event;

/**
 * A service number's chat was opened: its session is read, and isRec goes with the read receipt.
 */
public class ServiceInSessionEvent {

    public final String sid;
    public final boolean isRec;

    public ServiceInSessionEvent(String sid, boolean isRec) {
        this.sid = sid;
        this.isRec = isRec;
    }
}
