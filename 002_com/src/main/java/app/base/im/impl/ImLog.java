package app.base.im.impl;

import com.drarezo.log.MLog;

/**
 * Log of the IM layer, written through MLog under the tag "IM"; MLog skips this class when it
 * looks for the calling line.
 */
public final class ImLog {
    private ImLog() {
    }

    public static void i(String msg) {
        MLog.tag("IM").i(msg);
    }
}
