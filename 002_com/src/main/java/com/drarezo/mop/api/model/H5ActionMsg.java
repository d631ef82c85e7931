/*
 * Log record for an event inside an H5 page, topic h5_action. H5ActionBuilder takes the action
 * type in its constructor and the rest through chained setters. build hands the builder to the
 * constructor, which copies each value and stamps opt_system_type with "Android". The device imei
 * and the time gap are not part of the builder and can only be set on the message afterwards.
 */
package com.drarezo.mop.api.model;

/**
 * @desc: 提供给外部使用的公共模型，日志收集减商业操作
 **/

public class H5ActionMsg extends AbsActionMsg {
    public static final String ACTION_INSTALL = "install";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_LOGIN = "login";

    /**
     * Final and assigned in the constructor, so every H5 record reports "Android".
     */
    public final String opt_system_type;
    public String app_name;
    public String identifier;
    public String widget_name;
    public String widget_version;
    public String app_key;
    public String action_type;

    public boolean isNewUser;

    /**
     * Unlike AppActionMsg, no device model, OS release or screen size is read here.
     */
    public H5ActionMsg(H5ActionBuilder builder) {
        opt_system_type = "Android";
        topic = TOPIC_H5_ACTION;
        app_name = builder.getAppName(builder);
        identifier = builder.getIdentifier(builder);
        widget_name = builder.getWidgetName(builder);
        widget_version = builder.getWidgetVersion(builder);
        emp_id = builder.getEmpId(builder);
        app_key = builder.getAppKey(builder);
        action_type = builder.getActionType(builder);
        isNewUser = builder.isNewUser(builder);
    }

    public static final class H5ActionBuilder {

        public String appName;
        public String identifier;
        public String widgetName;
        public String widgetVersion;
        public String empId;
        public String appKey;
        public String actionType;
        public boolean newUser;

        /**
         * Stores any string as given, including the ACTION_ constants.
         */
        public H5ActionBuilder(String actionType) {
            this.actionType = actionType;
        }

        public static String getAppName(H5ActionBuilder builder) {
            return builder.appName;
        }

        public static String getIdentifier(H5ActionBuilder builder) {
            return builder.identifier;
        }

        public static String getWidgetName(H5ActionBuilder builder) {
            return builder.widgetName;
        }

        public static String getWidgetVersion(H5ActionBuilder builder) {
            return builder.widgetVersion;
        }

        public static String getEmpId(H5ActionBuilder builder) {
            return builder.empId;
        }

        public static String getAppKey(H5ActionBuilder builder) {
            return builder.appKey;
        }

        public static String getActionType(H5ActionBuilder builder) {
            return builder.actionType;
        }

        public static boolean isNewUser(H5ActionBuilder builder) {
            return builder.newUser;
        }

        /**
         * Each call returns a new message with its own timestamp.
         */
        public H5ActionMsg build() {
            return new H5ActionMsg(this);
        }

        public H5ActionBuilder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public H5ActionBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public H5ActionBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public H5ActionBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public H5ActionBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public H5ActionBuilder setWidgetName(String widgetName) {
            this.widgetName = widgetName;
            return this;
        }

        public H5ActionBuilder setWidgetVersion(String widgetVersion) {
            this.widgetVersion = widgetVersion;
            return this;
        }
    }
}
