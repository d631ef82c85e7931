package com.drarezo.util;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from a properties file among the raw resources.
 */
public final class PropertiesUtils {

    public final Properties properties = new Properties();

    private PropertiesUtils() {
    }

    /** A missing or unreadable file gives no settings, so every lookup falls back to its default. */
    public static PropertiesUtils readProperties(Context context, @RawRes int res) {
        PropertiesUtils utils = new PropertiesUtils();
        try (InputStream in = context.getResources().openRawResource(res)) {
            utils.properties.load(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return utils;
    }

    public long getLong(String key, long defaultValue) {
        String value = properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
