package com.drarezo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.drarezo.aop.CustomAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Locale;

/**
 * The language the user chose (a locale such as "zh_CN", or a bare language such as "en"), kept
 * in preferences; without a choice the system's.
 */
public final class LocaleHelper {

    private static final String PREFS = "locale_helper";
    private static final String KEY_LANGUAGE = "language";

    private LocaleHelper() {
    }

    public static final JoinPoint.StaticPart getLanguageJoinPoint;

    static {
        Factory factory = new Factory("LocaleHelper.java", LocaleHelper.class);
        getLanguageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getLanguage", "com.drarezo.util.LocaleHelper", "android.content.Context", "context", "", "java.lang.String"), 39);
    }

    /** The chosen language as a locale, such as "zh_CN" or "en_US" (the system's without a choice). */
    public static String getLanguage(Context context) {
        // CustomAspect proceeds into getLanguage_aroundBody0 and gives its answer as a full locale
        JoinPoint joinPoint = Factory.makeJP(getLanguageJoinPoint, null, null, context);
        try {
            return CustomAspect.aspectOf().localeHelperGetLanguage(new LocaleHelper$AjcClosure1(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    public static String getLanguage_aroundBody0(Context context, JoinPoint joinPoint) {
        return getLocale(context).getLanguage();
    }

    /** The chosen locale, such as zh_CN (the system's without a choice). */
    public static Locale getLocale(Context context) {
        String language = prefs(context).getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(language) ? Locale.getDefault() : toLocale(language);
    }

    /** Stores the language and applies it to the context's resources. */
    public static Context setLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale.setDefault(toLocale(language));
        apply(context);
        return context;
    }

    /** Gives the context's resources the chosen language, if one was chosen (a screen being made). */
    public static void apply(Context context) {
        String language = prefs(context).getString(KEY_LANGUAGE, null);
        if (!TextUtils.isEmpty(language)) {
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(toLocale(language));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    static Locale toLocale(String language) {
        String[] parts = language.replace('-', '_').split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
