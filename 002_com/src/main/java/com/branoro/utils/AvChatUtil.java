package com.branoro.utils;

import android.content.Context;

import com.drarezo.aop.MeetingAspect;
import com.drarezo.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The audio and video call account: set up with the app, logged in with the IM user and the
 * employee number when MUC login succeeds, and cleared on logout. MeetingAspect runs after init (the
 * meeting SDK gets its context) and after login (the online meetings are fetched).
 */
public final class AvChatUtil {
    private static Context appContext;
    private static String username;
    private static String employeeNumber;
    private static final JoinPoint.StaticPart INIT_PART;
    private static final JoinPoint.StaticPart LOGIN_PART;

    static {
        Factory factory = new Factory("AvChatUtil.java", AvChatUtil.class);
        INIT_PART = factory.makeSJP("method-execution", factory.makeMethodSig("9", "init", "com.branoro.utils.AvChatUtil", "android.content.Context", "context", "", "void"), 24);
        LOGIN_PART = factory.makeSJP("method-execution", factory.makeMethodSig("29", "login", "com.branoro.utils.AvChatUtil", "android.content.Context:java.lang.String:java.lang.String", "context:user:employeenumber", "", "void"), 28);
    }

    private AvChatUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        MeetingAspect.aspectOf().initOnCreate(Factory.makeJP(INIT_PART, null, null, context));
    }

    public static synchronized void login(Context context, String user, String employeenumber) {
        if (appContext == null) {
            init(context);
        }
        username = user;
        employeeNumber = employeenumber == null ? "" : employeenumber;
        MLog.i("avchat login: %s (%s)", username, employeeNumber);
        MeetingAspect.aspectOf().avChatUtilLogin(Factory.makeJP(LOGIN_PART, null, null, new Object[]{context, user, employeenumber}));
    }

    public static synchronized void logout() {
        MLog.i("avchat logout: %s", username);
        username = null;
        employeeNumber = null;
    }
}
