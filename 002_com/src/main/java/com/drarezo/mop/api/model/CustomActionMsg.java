/*
 * Log record for a user-defined event, fixed to the user_custom_action topic. Unlike the app and
 * H5 builders, CustomActionBuilder has no required constructor argument, so the action type is set
 * like every other field. build copies all builder fields into the message. device_imei is not
 * taken from the builder and stays null until setDeviceImei is called on the message. appVersion
 * and h5Version keep camelCase names, so their JSON keys differ in style from the snake_case ones.
 */
package com.drarezo.mop.api.model;

public class CustomActionMsg extends AbsActionMsg {
    public String action_type;
    public String app_key;
    public String app_name;
    public String identifier;
    public String widget_name;
    public String appVersion;
    public String h5Version;
    public String extra;

    public long duration;

    /**
     * Overwrites the value copied from the builder, so it can be changed after build.
     */
    public void setAppName(String appName) {
        this.app_name = appName;
    }

    public void setAppkey(String appKey) {
        this.app_key = appKey;
    }


    /**
     * Every builder field is copied as is: unset strings stay null and are skipped in the JSON,
     * while an unset duration still appears as 0.
     */
    public CustomActionMsg(CustomActionBuilder builder) {
        topic = TOPIC_CUSTOM_ACTION;
        app_name = builder.getAppName(builder);
        identifier = builder.getIdentifier(builder);
        widget_name = builder.getWidgetName(builder);
        emp_id = builder.getEmpId(builder);
        app_key = builder.getAppKey(builder);
        h5Version = builder.getH5Version(builder);
        appVersion = builder.getAppVersion(builder);
        duration = builder.getDuration(builder);
        extra = builder.getExtra(builder);
        action_type = builder.getActionType(builder);
    }

    public static final class CustomActionBuilder {
        public String appName;
        public String identifier;
        public String widgetName;
        public String empId;
        public String appKey;
        public String h5Version;
        public String appVersion;
        public long duration;
        public String actionType;
        public String extra;

        public static String getAppName(CustomActionBuilder builder) {
            return builder.appName;
        }

        public static String getIdentifier(CustomActionBuilder builder) {
            return builder.identifier;
        }

        public static String getWidgetName(CustomActionBuilder builder) {
            return builder.widgetName;
        }

        public static String getEmpId(CustomActionBuilder builder) {
            return builder.empId;
        }

        public static String getAppKey(CustomActionBuilder builder) {
            return builder.appKey;
        }

        public static String getH5Version(CustomActionBuilder builder) {
            return builder.h5Version;
        }

        public static String getAppVersion(CustomActionBuilder builder) {
            return builder.appVersion;
        }

        public static long getDuration(CustomActionBuilder builder) {
            return builder.duration;
        }

        public static String getExtra(CustomActionBuilder builder) {
            return builder.extra;
        }

        public static String getActionType(CustomActionBuilder builder) {

            return builder.actionType;
        }

        /**
         * Each call returns a new message with its own timestamp.
         */
        public CustomActionMsg build() {
            return new CustomActionMsg(this);
        }

        public CustomActionBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public CustomActionBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public CustomActionBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public CustomActionBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public CustomActionBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public CustomActionBuilder setH5Version(String h5Version) {
            this.h5Version = h5Version;
            return this;
        }

        public CustomActionBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public CustomActionBuilder setWidgetName(String widgetName) {
            this.widgetName = widgetName;
            return this;
        }

        /**
         * There is no default; left unset, the record has no action_type key.
         */
        public CustomActionBuilder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }
    }
}
