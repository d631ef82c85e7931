package com.drarezo.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The cookie domain of a web page's host, and clearing the web view's cache. */
@RunWith(RobolectricTestRunner.class)
public class CookieExtBeanTest {

    @Test
    public void theDomainKeepsTheLastTwoLabelsAndLeavesAnAddressAsItIs() {
        assertEquals(".example.com", CookieExtBean.getDomain("a.b.example.com"));
        assertEquals(".example.com", CookieExtBean.getDomain("example.com"));
        assertEquals("10.0.0.2", CookieExtBean.getDomain("10.0.0.2"));
    }

    @Test
    public void clearingTheCacheEmptiesEveryWebViewDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File webview = context.getDir("webview", Context.MODE_PRIVATE);
        File cached = new File(webview, "Cache/data_0");
        assertTrue(cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        File other = new File(webview.getParentFile(), "app_other/keep");
        other.getParentFile().mkdirs();
        other.createNewFile();

        CookieExtBean.forceClearWebViewCache(context);

        assertTrue(webview.exists());
        assertEquals(0, webview.list().length);
        assertFalse(cached.exists());
        assertTrue(other.exists());
    }
}
