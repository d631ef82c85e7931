/*
 * Routes the app's PushUtil calls to the UnifiedPush client through AspectJ advice. getPushToken
 * replaces PushUtil's method entirely and returns the UnifiedPush token. The other advice runs
 * after the matching PushUtil method: init configures the client from build constants, register
 * binds the current user and locale, and unregister drops the registration. aspectOf returns one
 * static instance, so every woven call shares it.
 */
package com.drarezo.aop;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPush;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;

import java.util.Locale;

import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class PushAspect {
    private static final PushAspect INSTANCE = new PushAspect();
    public static PushAspect aspectOf() { return INSTANCE; }

    /**
     * Around advice that never calls proceed, so PushUtil.getPushToken's own body never runs.
     */
    @Around("execution(* com.drarezo.util.PushUtil.getPushToken(..))")
    public String getPushToken(JoinPoint joinPoint) {
        return UnifiedPush.getInstance().getToken();
    }

    @After("execution(* com.drarezo.util.PushUtil.init(..))")
    public void init(JoinPoint joinPoint) {
        // The first argument of PushUtil.init must be a Context, or this cast throws.
        Context context = (Context) joinPoint.getArgs()[0];
        // The push API URL, secret and app key come from build config. The HTTP client gets a
        // Stetho network interceptor, and notifications use the app's message channel.
        UnifiedPush.getInstance().initContext(context, new PushConfig.Builder()
                .setUrl(BuildConfigHelper.pushApi()) //api url
                .setSecret(BuildConfigHelper.pushSecret())//api key
                .setAppKey(BuildConfigHelper.appKey()) //当前渠道appkey
                .setOkHttpClientBuilder(new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                ) //可不设置，自定义httpclient 可设置拦截器等
                .setChannelId(V5NotificationHelper.getMsgChannelId(context))
                .build());
    }

    @After("execution(* com.drarezo.util.PushUtil.register(..))")
    public void register(JoinPoint joinPoint) {
        Context context = (Context) joinPoint.getArgs()[0];
        Locale locale = LocaleHelper.getLocale(context);
        // Registers the current user's uid with a null second argument and the locale string, for
        // example "en_US".
        UnifiedPush.getInstance().register(MucSdk.uid(), null, locale.toString());
    }

    @After("execution(* com.drarezo.util.PushUtil.unregister(..))")
    public void unregister(JoinPoint joinPoint) {
        UnifiedPush.getInstance().unRegister();
    }

    @After("execution(* com.drarezo.util.PushUtil.destroy(..))")
    public void destroy(JoinPoint joinPoint) {
    }
}
