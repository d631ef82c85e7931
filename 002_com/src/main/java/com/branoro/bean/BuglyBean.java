package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sets up the Bugly crash report: built with the app's key and build details, then init().
 * Only the main process uploads reports.
 */
public class BuglyBean {

    private Context context;
    private String key;
    private String processName;
    private String packageName;
    private boolean debug;
    private String buildApkTime;
    private String buildApkUser;
    private String buildApkBranch;

    public static BuglyBean builder() {
        return new BuglyBean();
    }

    /** Installs the hot-patch loader; called from attachBaseContext. */
    public static void installTinker() {
        Beta.installTinker();
    }

    public BuglyBean context(Context context) {
        this.context = context;
        return this;
    }

    public BuglyBean key(String key) {
        this.key = key;
        return this;
    }

    public BuglyBean processName(String processName) {
        this.processName = processName;
        return this;
    }

    public BuglyBean packageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public BuglyBean debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BuglyBean buildApkTime(String buildApkTime) {
        this.buildApkTime = buildApkTime;
        return this;
    }

    public BuglyBean buildApkUser(String buildApkUser) {
        this.buildApkUser = buildApkUser;
        return this;
    }

    public BuglyBean buildApkBranch(String buildApkBranch) {
        this.buildApkBranch = buildApkBranch;
        return this;
    }

    public void init() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppPackageName(packageName);
        strategy.setUploadProcess(processName == null || TextUtils.equals(processName, packageName));
        CrashReport.initCrashReport(context, key, debug, strategy);
        CrashReport.putUserData(context, "buildApkTime", buildApkTime);
        CrashReport.putUserData(context, "buildApkUser", buildApkUser);
        CrashReport.putUserData(context, "buildApkBranch", buildApkBranch);
    }
}
