/*
 * Receives meeting status changes as immutable Event objects that pair the new status with an
 * extra int and an untyped payload.
 */
package com.netease.meetinglib.sdk;

public interface NEMeetingStatusListener {

    void onMeetingStatusChanged(Event event);

    /**
     * All three fields are final and set once in the constructor; arg and obj have no fixed
     * meaning in this type.
     */
    class Event {
        public final NEMeetingStatus status;
        public final int arg;
        public final Object obj;

        public Event(NEMeetingStatus status, int arg, Object obj) {
            this.status = status;
            this.arg = arg;
            this.obj = obj;
        }

    }

}
