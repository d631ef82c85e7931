package com.branoro.events;

/**
 * Posted on the EventBus when a directory sync has ended, so its progress dialog closes.
 */
public class HideSyncLoadingEvent {
}
