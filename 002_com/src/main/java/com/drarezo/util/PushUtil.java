package com.drarezo.util;

import android.content.Context;

import com.drarezo.aop.PushAspect;
import com.drarezo.push.McPushReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Entry points of the push service. Each builds its join point and hands it to PushAspect, which
 * carries it out through UnifiedPush: after init, register, unregister and destroy, and in place of
 * getPushToken.
 */
public class PushUtil {

    public static JoinPoint.StaticPart initJoinPoint = null;
    public static JoinPoint.StaticPart registerJoinPoint = null;
    public static JoinPoint.StaticPart unregisterJoinPoint = null;
    public static JoinPoint.StaticPart destroyJoinPoint = null;
    public static JoinPoint.StaticPart getPushTokenJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("PushUtil.java", PushUtil.class);
        initJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "init", "com.drarezo.util.PushUtil", "android.content.Context", "context", "", "void"), 41);
        registerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "register", "com.drarezo.util.PushUtil", "android.content.Context", "context", "", "void"), 46);
        unregisterJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "unregister", "com.drarezo.util.PushUtil", "android.content.Context", "context", "", "void"), 51);
        destroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "destroy", "com.drarezo.util.PushUtil", "android.content.Context", "context", "", "void"), 56);
        getPushTokenJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getPushToken", "com.drarezo.util.PushUtil", "android.content.Context", "context", "", "java.lang.String"), 61);
    }

    public static void init(Context context) {
        new McPushReceiver().register(context);
        JoinPoint joinPoint = Factory.makeJP(initJoinPoint, null, null, context);
        PushAspect.aspectOf().init(joinPoint);
    }

    public static void register(Context context) {
        JoinPoint joinPoint = Factory.makeJP(registerJoinPoint, null, null, context);
        PushAspect.aspectOf().register(joinPoint);
    }

    public static void unregister(Context context) {
        JoinPoint joinPoint = Factory.makeJP(unregisterJoinPoint, null, null, context);
        PushAspect.aspectOf().unregister(joinPoint);
    }

    public static void destroy(Context context) {
        JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, null, null, context);
        PushAspect.aspectOf().destroy(joinPoint);
    }

    public static String getPushToken(Context context) {
        JoinPoint joinPoint = Factory.makeJP(getPushTokenJoinPoint, null, null, context);
        return PushAspect.aspectOf().getPushToken(joinPoint);
    }
}
