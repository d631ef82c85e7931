package com.netease.yunxin.catcher.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One SDK registered with the crash monitor: its type (names its log folder), the stack tags that
 * mark a crash as its own, the header written on top of its crash logs and who is told of crashes.
 */
public class YXCatcherComponent {

    /** Told of each crash: fresh ones as they happen (isOld false), old ones at registration. */
    public interface CrashCallback {
        void onCrash(String key, File crashFile, String logDir, long crashTime,
                     HashMap<String, String> header, boolean isOld);
    }

    /** The older form of CrashCallback: old crashes come together. */
    public interface CrashHandler {
        void onCrash(String key, File crashFile, String logDir);

        void onOldCrash(List<String> keys, List<File> crashFiles, String logDir);
    }

    private final Context context;
    private final String sdkType;
    private final ArrayList<String> crashTags = new ArrayList<>();
    private final HashMap<String, String> crashLogHeader = new HashMap<>();
    private String logDir;
    private boolean autoDeleteCrashLog;
    private CrashCallback crashCallback;
    private CrashHandler crashHandler;

    public YXCatcherComponent(Context context, String sdkType) {
        this.context = context.getApplicationContext();
        this.sdkType = sdkType;
    }

    public Context getContext() {
        return context;
    }

    public String getSdkType() {
        return sdkType;
    }

    public ArrayList<String> getCrashTags() {
        return crashTags;
    }

    public HashMap<String, String> getCrashLogHeader() {
        return crashLogHeader;
    }

    public String getLogDir() {
        return logDir;
    }

    public YXCatcherComponent setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public boolean isAutoDeleteCrashLog() {
        return autoDeleteCrashLog;
    }

    public YXCatcherComponent setAutoDeleteCrashLog(boolean autoDeleteCrashLog) {
        this.autoDeleteCrashLog = autoDeleteCrashLog;
        return this;
    }

    public CrashCallback getCrashCallback() {
        return crashCallback;
    }

    public YXCatcherComponent setCrashCallback(CrashCallback crashCallback) {
        this.crashCallback = crashCallback;
        return this;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public YXCatcherComponent setCrashHandler(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
        return this;
    }
}
