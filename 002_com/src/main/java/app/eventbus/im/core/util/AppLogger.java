package app.eventbus.im.core.util;

import android.util.Log;

/**
 * <pre>
 *      IM SDK 日志：调试版输出 v/d，所有版本输出 i/e
 * </pre>
 */
public final class AppLogger {
    private static final String TAG = "MIMClient";
    private static final AppLogger INSTANCE = new AppLogger();

    private volatile boolean debug = true;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static AppLogger get() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public void v(String msg, Object... args) {
        if (debug) {
            Log.v(TAG, format(msg, args));
        }
    }

    public void d(String msg, Object... args) {
        if (debug) {
            Log.d(TAG, format(msg, args));
        }
    }

    public void debug(String msg, Object... args) {
        d(msg, args);
    }

    public void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public void info(String msg, Object... args) {
        i(msg, args);
    }

    public void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public void error(String msg) {
        e(msg);
    }

    public void error(Throwable throwable) {
        e(throwable);
    }

    public void logError(Throwable throwable) {
        e(throwable);
    }
}
