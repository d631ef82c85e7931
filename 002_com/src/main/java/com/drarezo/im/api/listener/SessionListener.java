/*
 * Optional callbacks for recent-session changes, clears, server deletions and sync completion.
 * Only syncSessionDone is marked for a worker thread.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMSession;

/**
 * 最近会话监听器
 */
public interface SessionListener extends ImListener {

     default void change(IMSession session) {
     }

     default void clear(String sessionId) {

     }

     /**
      * Varargs, so one call can report several deleted sessions.
      */
     default void delSessionFromServer(String... sessionId) {
     }

    @WorkerThread default void syncSessionDone() {

    }

    default void clearAll() {

    }
}
