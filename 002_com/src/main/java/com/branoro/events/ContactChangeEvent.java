package com.branoro.events;

/**
 * Posted on the event bus when the user's contacts change, so that the contacts page and open
 * cards refresh.
 */
public final class ContactChangeEvent {
    private ContactChangeEvent() {
    }

    /** The contacts were changed in some way (e.g. reloaded). */
    public static class ChangeEvent {
    }

    /** A colleague was added to the contacts. */
    public static class AddContactEvent {
    }

    /** A colleague was taken out of the contacts. */
    public static class RemoveContactEvent {
    }

    /** A memo on a colleague was changed. */
    public static class MemoEvent {
    }
}
