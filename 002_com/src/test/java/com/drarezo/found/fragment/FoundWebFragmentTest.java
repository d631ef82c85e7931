package com.drarezo.found.fragment;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The found tab's web page: the fragment opens with its layout and loads the url it is given into its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class FoundWebFragmentTest {

    public static class Host extends McBaseActivity {
        FoundWebFragment fragment;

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
            fragment = FoundWebFragment.newInstance("https://news.example.test/index.html");
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }

    @Test
    public void theGivenUrlIsLoadedIntoTheFragmentsWebView() {
        FoundWebFragment fragment = Robolectric.buildActivity(Host.class).setup().get().fragment;
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(fragment.container, fragment.webView.getParent());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals("https://news.example.test/index.html", shadowOf(fragment.webView).getLastLoadedUrl());
    }
}
