package com.drarezo.im.api.model;

/**
 * 一个用户在各端的在线状态
 */
public class UserOnlineStatus {
    private String userToken;
    private String appkey;
    private boolean pc;
    private boolean mobile;

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public boolean isPc() { return pc; }
    public void setPc(boolean pc) { this.pc = pc; }
    public boolean isMobile() { return mobile; }
    public void setMobile(boolean mobile) { this.mobile = mobile; }

    public boolean isOnline() {
        return pc || mobile;
    }
}
