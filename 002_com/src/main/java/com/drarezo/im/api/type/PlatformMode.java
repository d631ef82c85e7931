package com.drarezo.im.api.type;

/**
 * 登录平台
 */
public enum PlatformMode {
    MOBILE("mobile"),
    PAD("pad");

    private final String value;

    PlatformMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
