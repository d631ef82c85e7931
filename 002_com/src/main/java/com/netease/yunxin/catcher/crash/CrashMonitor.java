/*
 * Records uncaught exceptions as crash log files for each registered SDK component and hands those
 * files to the component's callbacks. One static instance installs itself as the process default
 * uncaught exception handler and keeps the previous handler so it can chain to it and later
 * restore it. On a crash, each component whose crash tags match the stack trace gets a "fresh" log
 * in its own directory. Registering a component posts a background task that delivers fresh logs
 * left by earlier runs and renames them to "dirty", so they are delivered once and deleted on a
 * later scan. When the last component unregisters, the old handler is restored, the background
 * thread stops and the instance is dropped.
 */
package com.netease.yunxin.catcher.crash;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.netease.yunxin.catcher.sdk.YXCatcherComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CrashMonitor implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "YXExceptionHandler";
    public HashMap<String, YXCatcherComponent> components = new HashMap<>();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Handler handler;

    public static CrashMonitor instance;

    public CrashMonitor(Context context) {
        this.context = context;
        // The current default handler must be captured before this object replaces it, because
        // uncaughtException chains to it and unregister restores it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized void register(final YXCatcherComponent component) {
        if (instance == null) {
            // The context comes from whichever component registers first and serves every later
            // component.
            instance = new CrashMonitor(component.getContext());
            CatcherLog.info(TAG, "create instance");
        }
        final CrashMonitor monitor = instance;
        // A second component with the same sdkType replaces the first. The leftover-log scan below
        // is posted on every call, including a repeated registration.
        monitor.components.put(component.getSdkType(), component);
        monitor.postToHandler(new Runnable() {
            @Override
            public void run() {
                monitor.uploadLastCrashes(component);
            }
        });

        CatcherLog.info(TAG, "setup , sdkType : " + component.getSdkType());
    }

    public static synchronized void unregister(String sdkType) {
        if (instance == null) {
            return;
        }
        instance.components.remove(sdkType);
        // Only removing the last component tears down the shared state; otherwise the handler and
        // thread stay in place for the remaining components.
        boolean componentsEmpty = instance.components.isEmpty();
        if (componentsEmpty) {
            if (instance.defaultHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(instance.defaultHandler);
            }
            if (instance.handler != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // On API 18 and above, quitSafely still runs messages that are already due,
                    // such as a pending leftover-log scan, while quit discards them.
                    instance.handler.getLooper().quitSafely();
                } else {
                    instance.handler.getLooper().quit();
                }
                instance.handler = null;
            }
        }

        if (componentsEmpty) {
            instance = null;
            CatcherLog.info(TAG, "destroy instance");
        }

        CatcherLog.info(TAG, "release , sdkType : " + sdkType);
    }

    private String getLogDirectory(String sdkType) {
        String dirName = "yx_catcher_log_" + sdkType;
        File catcherLogDir = context.getExternalFilesDir(dirName);
        // A checkPermission result of -1 is PERMISSION_DENIED. Then, or when no external files
        // directory is available, logs go to an app-private internal directory with the same name.
        if (catcherLogDir == null ||
            -1 == context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName())) {
            catcherLogDir = context.getDir(dirName, Context.MODE_PRIVATE);
        }
        // The result of mkdirs is not checked, because the directory usually exists already.
        catcherLogDir.mkdirs();
        return catcherLogDir.getAbsolutePath();
    }

    /**
     * One background thread is created lazily and reused to deliver the leftover logs.
     */
    private void initHandlerThread() {
        if (handler != null) {
            return;
        }

        HandlerThread handlerThread = new HandlerThread("yx_catcher_handler_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void postToHandler(Runnable command) {
        initHandlerThread();
        handler.post(command);
    }

    private void handleCrash(Throwable ex) {
        try {
            Collection<YXCatcherComponent> components = this.components.values();
            ArrayList<YXCatcherComponent> reportComponents = new ArrayList<>();
            String exceptionLog = Log.getStackTraceString(ex);
            for (YXCatcherComponent component : components) {
                // A component with no tags receives every crash. Otherwise one tag must appear as
                // a substring of the stack trace, for example tag "sdk.core" matches a frame "at
                // sdk.core.Player.run".
                ArrayList<String> tags = component.getCrashTags();
                if (tags == null || tags.isEmpty()) {
                    reportComponents.add(component);
                    continue;
                }

                for (String tag : tags) {
                    if (exceptionLog.contains(tag)) {
                        reportComponents.add(component);
                        break;
                    }
                }
            }

            reportCrash(reportComponents, ex);
        } catch (Throwable e) {
            e.printStackTrace();
            CatcherLog.error(TAG, "exception : " + Log.getStackTraceString(e));
        }
    }

    private void reportCrash(ArrayList<YXCatcherComponent> reportComponents, Throwable ex) {
        if (reportComponents.isEmpty()) {
            return;
        }
        String log = CrashLogUtil.getStackTraceString(ex);
        //去除括号及其中的内容（如行号），使同一类崩溃得到相同的 key
        String key;
        if (TextUtils.isEmpty(log)) {
            key = null;
        } else {
            key = DeviceUtils.generateKey(log.replaceAll("\\([^\\(]*\\)", ""));
        }

        // Also covers the case where generateKey yields an empty key; no file is written then.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        long crashTime = System.currentTimeMillis();
        // The name has the form key_yx_fresh_crash_<millis>.log, and uploadLastCrashes parses the
        // key and time back out of it.
        String logName = key + "_yx_fresh_crash_" + crashTime + ".log";
        // One report text is built once and written into each matching component's own directory,
        // with that component's custom header placed before it.
        String report = CrashLogUtil.buildReportHeader(log, context);
        for (int i = 0; i < reportComponents.size(); i++) {
            YXCatcherComponent component = reportComponents.get(i);
            String dir = getLogDirectory(component.getSdkType());
            File file = CrashLogUtil.writeLogFile(dir, report, logName, component.getCrashLogHeader());
            if (file == null) {
                continue;
            }

            YXCatcherComponent.CrashCallback crashCallback = component.getCrashCallback();
            YXCatcherComponent.CrashHandler crashHandler = component.getCrashHandler();
            // crashCallback takes precedence over crashHandler. The final false marks this as a
            // crash from the current run, while uploadLastCrashes passes true.
            if (crashCallback != null) {
                crashCallback.onCrash(key, file, component.getLogDir(), crashTime,
                        component.getCrashLogHeader(), false);
            } else if (crashHandler != null) {
                crashHandler.onCrash(key, file, component.getLogDir());
            }

            // The delete happens after the callback returns, so the callback must finish with the
            // file synchronously.
            if (component.isAutoDeleteCrashLog()) {
                file.delete();
            }
        }
    }

    private void uploadLastCrashes(YXCatcherComponent component) {
        String dir = getLogDirectory(component.getSdkType());
        File logDir = new File(dir);
        File[] logs = logDir.listFiles();

        if (logs == null || logs.length == 0) {
            return;
        }

        List<String> availableLogPaths = new ArrayList<>();
        for (File log : logs) {
            if (log.isDirectory()) {
                continue;
            }

            // Fresh logs come from a crash in an earlier run that has not been delivered yet.
            // Dirty logs were delivered by an earlier scan and are only deleted.
            if (log.getName().contains("_yx_fresh_crash_")) {
                availableLogPaths.add(log.getAbsolutePath());
            }

            if (log.getName().contains("_yx_dirty_crash_")) {
                log.delete();
            }
        }

        if (availableLogPaths.isEmpty()) {
            return;
        }

        List<String> keys = new ArrayList<>(availableLogPaths.size());
        List<File> files = new ArrayList<>(availableLogPaths.size());
        List<Long> times = new ArrayList<>(availableLogPaths.size());
        for (String logPath : availableLogPaths) {
            File log = new File(logPath);
            // A zero-length log, for example from a write cut short by the process dying, is
            // deleted rather than delivered.
            if (log.length() == 0) {
                CatcherLog.error(TAG, "uploadLastFail , but crash log len = 0 , path :  " + logPath);
                log.delete();
                continue;
            }

            String logName = log.getName();
            if (TextUtils.isEmpty(logName)) {
                continue;
            }
            int indexBeginTag = logName.lastIndexOf("_yx_fresh_crash_");
            if (indexBeginTag < 0) {
                continue;
            }

            // For "k_yx_fresh_crash_123.log", the key becomes "k".
            String key = logName.substring(0, indexBeginTag);

            // The file is renamed to dirty before delivery, so a later register call does not
            // deliver it again, and its path in the files list is the new name.
            File oldCrashLogFile = new File(log.getParent(), logName.replace("_yx_fresh_crash_", "_yx_dirty_crash_"));
            log.renameTo(oldCrashLogFile);

            int indexEndTag = logName.lastIndexOf(".log");
            if (indexEndTag < 0) {
                continue;
            }
            // 16 is the length of "_yx_fresh_crash_", so for "k_yx_fresh_crash_123.log" the
            // substring is "123" and the time is 123. An unparsable time becomes 0.
            long crashTime = CrashLogUtil.parseLongSafe(logName.substring(indexBeginTag + 16, indexEndTag));
            keys.add(key);
            files.add(oldCrashLogFile);
            times.add(crashTime);
        }

        YXCatcherComponent.CrashCallback crashCallback = component.getCrashCallback();
        YXCatcherComponent.CrashHandler crashHandler = component.getCrashHandler();
        if (crashCallback != null) {
            for (int i = 0; i < keys.size(); i++) {
                HashMap<String, String> header = new HashMap<>();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(files.get(i)));

                    String line = reader.readLine();
                    // The first line is the JSON custom header from writeLogFile. If the log has
                    // no such header, parsing fails, the exception is ignored and an empty map is
                    // delivered.
                    JSONObject json = new JSONObject(line);
                    Iterator<String> keyIter = json.keys();
                    while (keyIter.hasNext()) {
                        String iterKey = keyIter.next();
                        String iterVal = json.optString(iterKey);
                        if (iterKey != null && iterVal != null) {
                            header.put(iterKey, iterVal);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    DeviceUtils.closeQuietly(reader);
                }
                crashCallback.onCrash(keys.get(i), files.get(i), component.getLogDir(), times.get(i), header,
                        true);
            }
        } else if (crashHandler != null) {
            // crashHandler gets all leftover logs in one call, while crashCallback gets one call
            // per log.
            crashHandler.onOldCrash(keys, files, component.getLogDir());
        }

        if (component.isAutoDeleteCrashLog()) {
            for (File log : files) {
                log.delete();
            }
        }
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable ex) {
        // The report is written on the crashing thread before the previous default handler is
        // invoked, as that handler usually ends the process.
        handleCrash(ex);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        // Runs only if the previous handler returns instead of ending the process.
        CatcherLog.error(TAG, "uncaught exception : " + Log.getStackTraceString(ex));
    }

}
