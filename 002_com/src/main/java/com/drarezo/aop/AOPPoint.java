package com.drarezo.aop;

import com.drarezo.log.MLog;

/**
 * Points of the login lifecycle that the aspects may join: each one records the moment (the
 * signed-in user) and logs it.
 */
public final class AOPPoint {
    private static AOPUserInfo userInfo;

    private AOPPoint() {
    }

    public static synchronized void getUserInfoSuccess(AOPUserInfo info) {
        userInfo = info;
        MLog.i("AOPPoint user info: " + (info == null ? null : info.uid));
    }

    public static synchronized void loginSuccess() {
        MLog.i("AOPPoint login success: " + (userInfo == null ? null : userInfo.uid));
    }

    public static synchronized void loginOut() {
        MLog.i("AOPPoint logout: " + (userInfo == null ? null : userInfo.uid));
        userInfo = null;
    }
}
