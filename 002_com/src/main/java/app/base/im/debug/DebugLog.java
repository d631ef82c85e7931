package app.base.im.debug;

import com.drarezo.log.MLog;

/**
 * Debug log of the IM message sync, written through MLog under the tag "IM-Debug".
 */
public class DebugLog {

    private static final DebugLog INSTANCE = new DebugLog();

    public static DebugLog getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        MLog.tag("IM-Debug").d(msg);
    }

    public void i(String msg) {
        MLog.tag("IM-Debug").i(msg);
    }
}
