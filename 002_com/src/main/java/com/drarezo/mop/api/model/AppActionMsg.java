/*
 * Builds the log record for an app-level event such as install, startup or login. The caller
 * creates AppActionBuilder with the action type, chains setters for the optional fields and calls
 * build. The constructor copies those values, adds the OS release, device model and screen size
 * read from the system, and fixes the topic to app_action. Fields never set stay null, 0 or false.
 */
package com.drarezo.mop.api.model;

import android.content.res.Resources;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: app相关行为
 **/
public class AppActionMsg extends AbsActionMsg {

    public static final String ACTION_INSTALL = "install";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_STARTUP = "startup";
    public static final String ACTION_BACKGROUND = "background";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_LOGOUT = "logout";

    public String opt_system_version;
    public String app_name;
    public String app_version;
    public String device_type;
    public String device_resolution;
    public String app_key;

    public String action_type;
    // 行为时长
    public long duration;
    public boolean isNewUser;

    /**
     * Each value is read through the builder's static getters; calling them on the instance passes
     * the same builder they already receive.
     */
    public AppActionMsg(AppActionBuilder builder) {
        topic = TOPIC_APP_ACTION;
        action_type = builder.getActionType(builder);
        opt_system_version = Build.VERSION.RELEASE;
        app_name = builder.getAppName(builder);
        app_version = builder.getAppVersion(builder);
        emp_id = builder.getEmpId(builder);
        device_type = Build.MODEL;
        device_imei = builder.getDeviceImei(builder);
        // Reads the system display metrics in the current orientation; a width of 1080 and height
        // of 2340 give "1080x2340".
        device_resolution = Resources.getSystem().getDisplayMetrics().widthPixels + "x" + Resources.getSystem().getDisplayMetrics().heightPixels;
        app_key = builder.getAppKey(builder);
        duration = builder.getDuration(builder);
        isNewUser = builder.isNewUser(builder);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AppActionType {

    }

    public static final class AppActionBuilder {

        public String actionType;
        public String appName;
        public String appVersion;
        public String empId;
        public String deviceImei;
        public String appKey;
        public long duration;
        public boolean newUser;

        /**
         * The action type is the only value required up front; any string is stored as given,
         * including the ACTION_ constants.
         */
        public AppActionBuilder(String actionType) {
            this.actionType = actionType;
        }

        /**
         * The static getters take the builder explicitly and simply return its field.
         */
        public static String getActionType(AppActionBuilder builder) {

            return builder.actionType;
        }

        public static String getAppName(AppActionBuilder builder) {
            return builder.appName;
        }

        public static String getAppVersion(AppActionBuilder builder) {
            return builder.appVersion;
        }

        public static String getEmpId(AppActionBuilder builder) {
            return builder.empId;
        }

        public static String getDeviceImei(AppActionBuilder builder) {
            return builder.deviceImei;
        }

        public static String getAppKey(AppActionBuilder builder) {
            return builder.appKey;
        }

        public static long getDuration(AppActionBuilder builder) {
            return builder.duration;
        }

        public static boolean isNewUser(AppActionBuilder builder) {
            return builder.newUser;
        }

        /**
         * Each call creates a new message with its own creation timestamp and freshly read device
         * info, so one builder can produce several records.
         */
        public AppActionMsg build() {
            return new AppActionMsg(this);
        }

        public AppActionBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AppActionBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppActionBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AppActionBuilder setDeviceImei(String deviceImei) {
            this.deviceImei = deviceImei;
            return this;
        }

        public AppActionBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AppActionBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public AppActionBuilder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }
    }
}
