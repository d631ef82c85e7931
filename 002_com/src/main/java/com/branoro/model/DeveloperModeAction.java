package com.branoro.model;

/** One action of the developer screen: the text its button shows and what it runs. */
public class DeveloperModeAction {
    public final String text;
    public final Runnable runnable;

    public DeveloperModeAction(String text, Runnable runnable) {
        this.text = text;
        this.runnable = runnable;
    }

    public String getText() {
        return text;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
