package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.sticker.core.StickerCore;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.db.DatabaseManager;

/** The chat screen hosts the message list, which shows the chat's stored messages, oldest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5ChatFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void aChatOpensWithItsMessagesListed() throws Exception {
        // signed in as "me"
        UserInfo me = new UserInfo();
        me.setUid("me");
        me.setName("Me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
        long now = System.currentTimeMillis();
        for (String body : new String[]{"hi", "how are you", "fine"}) {
            IMMessage message = new IMMessage();
            message.setSId("u2@app");
            message.setScene("p2p");
            message.setFId("u2");
            message.setToId("me");
            message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
            message.setBody(body);
            message.setTimestamp(now++);
            DatabaseManager.getInstance().getMessageDao().create(message);
        }
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        V5ChatAdapter adapter = (V5ChatAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("hi", adapter.getItem(0).getBody());
        assertEquals("fine", adapter.getItem(2).getBody());
    }
}
