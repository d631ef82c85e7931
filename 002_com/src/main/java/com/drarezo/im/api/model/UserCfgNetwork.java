package com.drarezo.im.api.model;

/**
 * 用户网络配置检查结果
 */
public class UserCfgNetwork {
    private boolean needCheck;
    private String url;

    public boolean isNeedCheck() { return needCheck; }
    public void setNeedCheck(boolean needCheck) { this.needCheck = needCheck; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
