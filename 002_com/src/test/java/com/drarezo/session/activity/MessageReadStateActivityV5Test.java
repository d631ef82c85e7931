package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.impl.IdSeparator;

/** Who has read a message: the @-ed users not among its readers are unread, each tab counting its users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageReadStateActivityV5Test {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void splitsTheMentionedIntoReadAndUnread() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        IMMessage message = new IMMessage();
        message.setSId("1team@app");
        message.setMid("m1");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("@ann @bob");
        message.setAtIds("[\"ann\", \"bob\"]");
        message.setAtAppkeys("[\"app\", \"app\"]");
        message.setReadIds("[\"ann\"]");
        message.setReadAppkeys("[\"app\"]");
        MessageStore.getInstance().createOrUpdate(message);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReadStateActivityV5.class).putExtra("msgId", "m1");
        MessageReadStateActivityV5 activity = Robolectric.buildActivity(MessageReadStateActivityV5.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getMUnreadList().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sep = IdSeparator.separator();
        assertEquals(java.util.Collections.singletonList("bob" + sep + "app"), activity.getMUnreadList());
        assertEquals(java.util.Collections.singletonList("ann" + sep + "app"), activity.getMReadList());
        TabLayout tabs = activity.findViewById(com.branoro.connect.R.id.tab_layout);
        assertEquals("Unread (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Read (1)", tabs.getTabAt(1).getText().toString());
    }
}
