package im.sdk.internal.model;

/**
 * <pre>
 *      登录包 auth/login 的 data：{"params": {...}}
 * </pre>
 */
public class LoginAuth {
    private LoginAuthParams params;

    public LoginAuthParams getParams() { return params; }
    public void setParams(LoginAuthParams params) { this.params = params; }

    public static class LoginAuthParams {
        private String os;
        private String osVersion;
        private int sdkVersion;
        private int clientType;
        private String extra;
        private String appKey;
        private String username;
        private String accessToken;
        private String deviceId;
        private String deviceToken;
        private String appVersion;
        private String deviceModel;
        private int timeout;
        private String packageName;

        public String getOs() { return os; }
        public void setOs(String os) { this.os = os; }
        public String getOsVersion() { return osVersion; }
        public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
        public int getSdkVersion() { return sdkVersion; }
        public void setSdkVersion(int sdkVersion) { this.sdkVersion = sdkVersion; }
        public int getClientType() { return clientType; }
        public void setClientType(int clientType) { this.clientType = clientType; }
        public String getExtra() { return extra; }
        public void setExtra(String extra) { this.extra = extra; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getAccessToken() { return accessToken; }
        public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getDeviceToken() { return deviceToken; }
        public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
        public String getAppVersion() { return appVersion; }
        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
        public String getDeviceModel() { return deviceModel; }
        public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
        public int getTimeout() { return timeout; }
        public void setTimeout(int timeout) { this.timeout = timeout; }
        public String getPackageName() { return packageName; }
        public void setPackageName(String packageName) { this.packageName = packageName; }
    }
}
