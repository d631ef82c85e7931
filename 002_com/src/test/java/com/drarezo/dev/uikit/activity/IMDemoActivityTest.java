package com.drarezo.dev.uikit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.im.notice.ListenerRegistry;
import app.mail.setup.MailTestApplication;

import com.drarezo.im.api.listener.ExMessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Developer mode's IM sample lists the raw packets the IM client hands on, until it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MailTestApplication.class)
public class IMDemoActivityTest {

    @Test
    public void showsRawPacketsWhileOpen() {
        ActivityController<IMDemoActivity> controller = Robolectric.buildActivity(IMDemoActivity.class).setup();
        for (ExMessageListener l : ListenerRegistry.getInstance().listeners(ExMessageListener.class)) {
            l.onResult("{\"sid\":90,\"cid\":1}");
        }
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = findScroll((ViewGroup) controller.get().getWindow().getDecorView());
        assertEquals("{\"sid\":90,\"cid\":1}\n", ((TextView) scroll.getChildAt(0)).getText().toString());

        controller.pause().stop().destroy();
        assertTrue(ListenerRegistry.getInstance().listeners(ExMessageListener.class).isEmpty());
    }

    private static ScrollView findScroll(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ScrollView) {
                return (ScrollView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ScrollView found = findScroll((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
