package com.drarezo.im.api.manager;

import com.drarezo.log.MLog;

/**
 * Error log of the IM managers, written through MLog.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void e(Throwable e) {
        MLog.e(e);
    }

    public void e(String msg) {
        MLog.e(msg);
    }
}
