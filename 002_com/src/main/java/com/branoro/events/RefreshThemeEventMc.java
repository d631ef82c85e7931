package com.branoro.events;

/** The app's theme changed: the home screen is drawn again in it. */
public class RefreshThemeEventMc {
}
