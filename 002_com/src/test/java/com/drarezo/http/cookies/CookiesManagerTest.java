package com.drarezo.http.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieHandler;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class CookiesManagerTest {

    /** The manager makes itself the process's cookie handler, which the later tests' connections would use. */
    @After
    public void tearDown() {
        CookieHandler.setDefault(null);
    }

    @Test
    public void keepsCookiesPerHostAndReplacesByName() {
        CookiesManager manager = CookiesManager.Companion.getInstance();
        HttpUrl url = HttpUrl.get("http://org.example.test/api");
        manager.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=1")));
        manager.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=2")));

        assertEquals(1, manager.loadForRequest(url).size());
        assertEquals("2", manager.loadForRequest(url).get(0).value());
        assertTrue(manager.loadForRequest(HttpUrl.get("http://other.example.test/")).isEmpty());
    }
}
