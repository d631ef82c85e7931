package com.drarezo.contacts.choose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.choose.handler.SendFileHandler;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.listener.MessageListener;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.im.notice.ListenerRegistry;

/** The chooser takes the tapped people and hands their ids back on OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ChooseActivityTest {

    private ActivityController<ChooseActivity> controller;

    private ChooseActivity open(int max) {
        Intent intent = ChooseActivity.intent(RuntimeEnvironment.getApplication())
                .forceMulti(true).maxSelectedCount(max).get();
        controller = Robolectric.buildActivity(ChooseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The selection is shared while a chooser is open: closing it empties it for the next. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void picksUsersAndReturnsTheirIds() {
        ChooseActivity activity = open(5);
        activity.setResult(UserSelectedItem.compact("amy"));
        activity.setResult(UserSelectedItem.compact("bob"));
        assertEquals("2/5", ((TextView) activity.findViewById(R.id.selected_count)).getText().toString());
        activity.findViewById(R.id.ok_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertArrayEquals(new String[]{"amy", "bob"}, shadow.getResultIntent().getStringArrayExtra("uids"));
        assertTrue(activity.isFinishing());
    }

    /** The send-file chooser lets go of the event bus and its send listener once closed. */
    @Test
    public void sendFileChooserUnregistersWhenClosed() {
        controller = Robolectric.buildActivity(ChooseActivity.class, ChooseActivity.intent(
                RuntimeEnvironment.getApplication()).actionType(10).get()).setup();
        Object handler = controller.get().getSelectHandler();
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(handler));
        for (MessageListener listener : ListenerRegistry.getInstance().getListeners(MessageListener.class)) {
            assertFalse(listener.getClass().getName().startsWith(SendFileHandler.class.getName()));
        }
    }
}
