package com.branoro.events;

/**
 * Asks the web screen to show or hide its title bar (sticky: a screen that opens later still sees it).
 */
public class TitleBarEvent {

    public final boolean show;
    public final String title;

    public TitleBarEvent(boolean show, String title) {
        this.show = show;
        this.title = title;
    }
}
