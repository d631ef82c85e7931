package com.branoro.map.sdk.event;

/** A web page asked (through IApplication.postUpdateAppEvent) for the app's update check to run. */
public class UpdateAppEvent {
}
