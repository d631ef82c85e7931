package app.im.impl;

import internal.lib.im.manager.SidManagerImpl;

/**
 * Joins a user id and its app key into one key ("bob@appkey"), the way sids name other apps' users.
 */
public final class IdSeparator {

    private IdSeparator() {
    }

    public static String separator() {
        return SidManagerImpl.getDifferentAppSidDelimiter();
    }
}
