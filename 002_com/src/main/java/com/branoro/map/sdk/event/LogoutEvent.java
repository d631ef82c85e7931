package com.branoro.map.sdk.event;

/**
 * Posted on the event bus once the user is logged out (by the user, a kick or a data erase).
 */
public class LogoutEvent {
}
