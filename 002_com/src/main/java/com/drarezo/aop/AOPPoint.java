package com.drarezo.aop;

/**
 * Join points of the login lifecycle: the aspects (CustomAspect, MeetingAspect, ...) advise these
 * methods; the points themselves only mark the moment.
 */
public final class AOPPoint {
    private AOPPoint() {
    }

    public static void getUserInfoSuccess(AOPUserInfo userInfo) {
    }

    public static void loginSuccess() {
    }

    public static void loginOut() {
    }
}
