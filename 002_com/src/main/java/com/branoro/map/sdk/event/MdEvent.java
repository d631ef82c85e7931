package com.branoro.map.sdk.event;

/** The workplace's module events, posted on EventBus. */
public class MdEvent {
    /** The module list changed: the workplace reloads it. */
    public static class RefreshModuleEvent {
    }

    /** A module was removed. */
    public static class ModuleDeleteEvent {
    }

    /** The app language changed: names shown in the old language are loaded again. */
    public static class RefreshLanguageEvent {
    }

    /** The gesture lock was (re)trained. */
    public static class GestureTrainEvent {
    }
}
