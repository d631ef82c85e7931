package com.branoro.utils;

import android.content.Context;

import com.drarezo.log.MLog;

/**
 * The audio and video call account: set up with the app, logged in with the IM user and the
 * employee number when MUC login succeeds, and cleared on logout.
 */
public final class AvChatUtil {
    private static Context appContext;
    private static String username;
    private static String employeeNumber;

    private AvChatUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void login(Context context, String user, String employeenumber) {
        if (appContext == null) {
            init(context);
        }
        username = user;
        employeeNumber = employeenumber == null ? "" : employeenumber;
        MLog.i("avchat login: %s (%s)", username, employeeNumber);
    }

    public static synchronized void logout() {
        MLog.i("avchat logout: %s", username);
        username = null;
        employeeNumber = null;
    }
}
