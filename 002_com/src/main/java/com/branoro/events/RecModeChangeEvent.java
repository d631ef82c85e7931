package com.branoro.events;

/**
 * A session's receive mode (muted or not) changed: the lists and settings that show it refresh.
 */
public class RecModeChangeEvent {
}
