// Stand-in for Tencent Mars xlog's native appender (com.tencent.mars:mars-xlog, served by no registry
// here): writes each line at or above the opened level to <logPath>/<prefix>.xlog, and echoes it
// to android.util.Log while the console is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static int level = LEVEL_INFO;
    private static boolean console;
    private static Writer writer;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String nameprefix, String pubkey) {
        Xlog.level = level;
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            writer = new FileWriter(new File(dir, nameprefix + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    static int toAndroidPriority(int level) {
        switch (level) {
            case LEVEL_VERBOSE: return android.util.Log.VERBOSE;
            case LEVEL_DEBUG: return android.util.Log.DEBUG;
            case LEVEL_INFO: return android.util.Log.INFO;
            case LEVEL_WARNING: return android.util.Log.WARN;
            default: return android.util.Log.ERROR;
        }
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        if (level < Xlog.level) {
            return;
        }
        if (console) {
            android.util.Log.println(toAndroidPriority(level), tag, msg == null ? "null" : msg);
        }
        if (writer != null) {
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + level + " " + tag + " " + msg + "\n");
                writer.flush();
            } catch (IOException ignored) {
                // a full or removed disk drops the line, as the native appender does
            }
        }
    }

    @Override
    public synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // already closed
            }
            writer = null;
        }
    }
}
