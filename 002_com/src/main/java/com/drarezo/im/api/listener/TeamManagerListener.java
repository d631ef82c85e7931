/*
 * Main-thread notices of team members being added or removed by a user. Both methods are abstract.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

/**
 * 群管理事件
 */

public interface TeamManagerListener extends ImListener {
    /**
     * Each call takes the acting user, the team, and arrays of member ids, names and accounts.
     */
    @MainThread void add(String userId,String teamId,String[] memberIds,String[] nameAs, String[] accounts);

    /**
     * Takes the same arguments as add, for removal.
     */
    @MainThread void remove(String userId,String teamId,String[] memberIds,String[] nameAs,String[] accounts);
}
