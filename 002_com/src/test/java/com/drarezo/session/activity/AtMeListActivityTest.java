package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.wrap.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/** The @-me list shows the messages that mention me and are older than the clearAtMsgInterval window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AtMeListActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void atMe(String from, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("0" + from + "@app");
        message.setMid(from + timestamp);
        message.setFId(from);
        message.setFName(from);
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("@me");
        message.setTimestamp(timestamp);
        message.setIsAtMe(1);
        MessageStore.getInstance().createOrUpdate(message);
    }

    @Test
    public void listsTheMentionsOlderThanTheWindow() throws Exception {
        long now = System.currentTimeMillis();
        atMe("ann", now - 4 * 24 * 3600 * 1000L);
        atMe("bob", now - 3600 * 1000L);
        AtMeListActivity activity = Robolectric.buildActivity(AtMeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
