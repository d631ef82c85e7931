package com.branoro.events;

/** Asks the screen in front to show its loading dialog, or to hide it again. */
public class ShowLoadingDialogEvent {
    public final boolean show;

    public ShowLoadingDialogEvent(boolean show) {
        this.show = show;
    }
}
