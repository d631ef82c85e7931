package com.drarezo.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A workplace web page: once the web service is bound the fragment loads its url into its web view,
 * and a page's plugin call goes through the plugins the fragment hands its web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class WebViewFragmentTest {

    public static class Host extends McBaseActivity {
        WebViewFragment fragment;

        @Override
        public boolean hasActionbar() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            fragment = WebViewFragment.newInstance(null, "https://portal.example.test/home");
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }

    @After
    public void disconnect() {
        WebAidlManger.setBinderPool(null);
        WebAidlManger.setConnected(false);
    }

    private static WebViewFragment open() {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.setConnected(true);
        WebViewFragment fragment = Robolectric.buildActivity(Host.class).setup().get().fragment;
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theUrlIsLoadedIntoTheWebViewOnceTheWebServiceIsBound() {
        WebViewFragment fragment = open();

        assertSame(fragment.container, fragment.webView.getParent());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals("https://portal.example.test/home", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aPagesScrollRegionReachesTheFragmentThroughItsPlugins() {
        WebViewFragment fragment = open();
        fragment.setUserVisibleHint(true);

        fragment.webView.getCordovaWebView().getPluginManager().exec("WebViewScrollEvent", "startScroll", "WebViewScrollEvent1", "[120, 300, 2.5]");

        assertEquals(120, fragment.scrollAreaTop);
        assertEquals(420, fragment.scrollAreaBottom);
        assertEquals(2.5f, fragment.devicePixelRatio, 0f);
    }
}
