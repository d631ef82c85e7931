package com.drarezo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import app.eventbus.LocaleUtils;

/** Choosing the language: the choice is kept and applied, and its label shows in the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocaleHelperTest {

    @Test
    public void chosenLanguageIsKeptAndApplied() {
        Context context = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(context, "zh_CN");

        assertEquals("zh_CN", LocaleHelper.getLanguage(context));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleHelper.getLocale(context));
        assertEquals(Locale.SIMPLIFIED_CHINESE, context.getResources().getConfiguration().getLocales().get(0));
        assertEquals("简体中文", LocaleUtils.getCurrentLanguageLabel(context));
    }

    @Test
    public void withoutAChoiceTheSystemLanguageCounts() {
        Locale.setDefault(Locale.US);
        assertEquals("en_US", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
        assertEquals("English", LocaleUtils.getCurrentLanguageLabel(RuntimeEnvironment.getApplication()));
    }
}
