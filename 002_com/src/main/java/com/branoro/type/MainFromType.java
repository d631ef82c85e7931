package com.branoro.type;

/**
 * What opened the main screen.
 */
public enum MainFromType {
    MAIN, SPLASH, LOGIN
}
