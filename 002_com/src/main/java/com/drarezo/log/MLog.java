/*
 * Static logging facade: every level method (d, i, v, w, e, wtf, json, xml) forwards to one shared
 * Printer, while init sets up the Mars Xlog file appender and installs it as the Log
 * implementation. init picks a storage root, names a per-process subdirectory from the process
 * name, and opens Xlog with debug or release settings. appenderClose ends that appender.
 */
package com.drarezo.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import app.eventbus.log.DefaultLogConfig;
import app.eventbus.log.LogConfig;
import app.eventbus.log.Printer;
import app.eventbus.log.TagPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Log 工具，类似于android.util.Log。
 */
public final class MLog {

    /**
     * Shared by every forwarding method below; because the field is public and mutable,
     * reassigning it redirects all of them at once.
     */
    public static Printer printer = new Printer();
    /**
     * Singleton config, handed out by getLogConfig under the LogConfig interface type.
     */
    public static DefaultLogConfig logConfig = DefaultLogConfig.getInstance();


    public static void addLogStackClass(Class logClazz) {
        printer.addLogStackClass(logClazz);
    }

    public static TagPrinter tag(String tag) {
        return printer.tag(tag);
    }

    public static void init(@NonNull Context context, boolean isDebug) {
        // Delegates with an empty name prefix.
        MLog.init(context, "", isDebug);
    }

    public static void init(@NonNull Context context, @NonNull String namePrefix, boolean isDebug) {
        // Prefers app-specific external storage; getExternalFilesDir returns null when that
        // storage is unavailable, so the internal files directory is used instead.
        File externalFilesDir = context.getExternalFilesDir(null);
        String rootLog = null;
        if (externalFilesDir == null) {
            rootLog = context.getFilesDir().getAbsolutePath();
        } else {
            rootLog = externalFilesDir.getAbsolutePath();
        }
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);
        // If /proc could not be read or gave an empty line, the numeric pid names the directory
        // instead, e.g. "12345".
        if (TextUtils.isEmpty(processName)) {
            processName = String.valueOf(pid);
        }
        String separator = "/";
        // A secondary process such as "com.example:push" becomes "/com.example_push", giving
        // logPath root + "/log/com.example_push" and cacheDir root + "/cacheLog/com.example_push",
        // which keeps each process's files apart.
        String processPath = separator + processName.replace(":", "_");
        final String logPath = rootLog + "/log" + processPath;
        final String cacheDir = rootLog + "/cacheLog" + processPath;

        // Debug mode logs from DEBUG level up and also echoes to the console; otherwise only INFO
        // and above are written and console output is off. Both branches open the appender in
        // asynchronous mode.
        if (isDebug) {
            Xlog.open(true, Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cacheDir, logPath,
                    "AppLog", namePrefix);
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.open(true, Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cacheDir, logPath, "AppLog",
                    namePrefix);
            Xlog.setConsoleLogOpen(false);
        }

        // Routes calls made on the Mars Log class to the native Xlog appender opened above.
        Log.setLogImp(new Xlog());
    }

    public static void appenderClose() {
        // Closes the Xlog appender that init installed.
        Log.appenderClose();
    }

    public static void d(Object object) {
        printer.debugObject(object);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(Object object) {
        printer.errorObject(object);
    }

    public static void e(String message, Object... args) {
        printer.e(message, args);
    }

    public static void e(Throwable throwable) {
        printer.e(throwable);
    }

    public static void i(Object object) {
        printer.infoObject(object);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void v(Object object) {
        printer.verboseObject(object);
    }

    public static void v(String message, Object... args) {
        printer.v(message, args);
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline. Returns null when the file can't be opened or
     * read, and also when it is empty, because readLine then returns null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends the name with NUL separators; trim removes them because it strips
                // every character at or below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            android.util.Log.e("ProcessUtils", "getProcessName read is fail. exception=" + e);
            return null;
        } finally {
            // Runs on both success and failure; a close error is only logged, so the return value
            // already chosen stands.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                android.util.Log.e("ProcessUtils", "getProcessName close is fail. exception=" + exception);
            }
        }
    }


    public static void w(Object object) {
        printer.warnObject(object);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void wtf(Object object) {
        printer.wtfObject(object);
    }

    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    public static void json(String json) {
        printer.json(json);
    }

    public static void xml(String xml) {
        printer.xml(xml);
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    /**
     * Resolves the same storage root as init but returns only root + "/log", the parent of the
     * per-process directories that init creates.
     */
    public static String getLogFolderPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        String rootLog = null;
        if (externalFilesDir == null) {
            rootLog = context.getFilesDir().getAbsolutePath();
        } else {
            rootLog = externalFilesDir.getAbsolutePath();
        }
        String separator = "/";
        return rootLog + separator + "log";
    }
}
