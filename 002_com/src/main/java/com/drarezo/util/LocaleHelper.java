package com.drarezo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the user chose (a value of R.array.languages_value such as "zh_CN" or "en_US"),
 * kept in preferences; without a choice the system's.
 */
public final class LocaleHelper {

    private static final String PREFS = "locale_helper";
    private static final String KEY_LANGUAGE = "language";

    private LocaleHelper() {
    }

    public static String getLanguage(Context context) {
        String language = prefs(context).getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            Locale system = Locale.getDefault();
            language = TextUtils.isEmpty(system.getCountry())
                    ? system.getLanguage() : system.getLanguage() + "_" + system.getCountry();
        }
        return language;
    }

    public static Locale getLocale(Context context) {
        return toLocale(getLanguage(context));
    }

    /** Stores the language and applies it to the context's resources. */
    public static Context setLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    static Locale toLocale(String language) {
        String[] parts = language.replace('-', '_').split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
