package com.drarezo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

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

    /** The chosen language's code, such as "zh" or "en" (the system's without a choice). */
    public static String getLanguage(Context context) {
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
