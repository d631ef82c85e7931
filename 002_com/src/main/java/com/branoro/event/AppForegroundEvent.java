package com.branoro.event;

/** The app came back to the foreground. */
public class AppForegroundEvent {
}
