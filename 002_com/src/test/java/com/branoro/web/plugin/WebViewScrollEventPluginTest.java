package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarezo.app.event.WebViewScrollEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewScrollEventPluginTest {
    private final List<WebViewScrollEvent> events = new ArrayList<>();
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @Subscribe
    public void onEvent(WebViewScrollEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void startScrollPostsTheScrollOfThePage() throws Exception {
        assertTrue(new WebViewScrollEventPlugin().execute("startScroll", new JSONArray("[120, 640, 2.5]"), callback));
        assertEquals(1, events.size());
        assertEquals(120, events.get(0).getTop());
        assertEquals(640, events.get(0).getHeight());
        assertEquals(2.5f, events.get(0).getDevicePixelRatio(), 0f);
    }

    @Test
    public void tooFewArgumentsAnswerWithoutAnEvent() throws Exception {
        assertTrue(new WebViewScrollEventPlugin().execute("startScroll", new JSONArray("[120]"), callback));
        assertTrue(events.isEmpty());
        assertEquals("参数不对", results.get(0).getStrMessage());
    }

    @Test
    public void otherActionsAreNotHandled() throws Exception {
        assertFalse(new WebViewScrollEventPlugin().execute("stopScroll", new JSONArray(), callback));
        assertTrue(results.isEmpty());
    }
}
