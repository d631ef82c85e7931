package com.branoro.events;

/** A web page asks the home screen to show or hide its bottom tab bar. */
public class BottomBarEvent {
    public final boolean visible;

    public BottomBarEvent(boolean visible) {
        this.visible = visible;
    }
}
