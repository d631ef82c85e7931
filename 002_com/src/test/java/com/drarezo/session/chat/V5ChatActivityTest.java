package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.sticker.core.StickerCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.db.DatabaseManager;
import app.im.notice.ListenerRegistry;

/** Opening a chat: the builder's extras reach the chat screen, and web pages' ".chat" action finds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V5ChatActivityTest {

    /** The chat's message list needs the stickers that signing in sets up. */
    @Before
    public void setUpStickers() {
        if (!StickerCore.isInitialized()) {
            StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        }
        StickerCore.getInstance().setUserId("me");
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void openingAChatStartsTheChatScreenWithTheSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        V5ChatActivity.intent(activity).sid("u1|u1").name("File transfer").appkey("key")
                .rollback(1).uid("u1").extraMsg("syncRemote", true).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(V5ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1|u1", started.getStringExtra("sid"));
        assertEquals("u1", started.getStringExtra("uid"));
        assertEquals("key", started.getStringExtra("appkey"));
        assertEquals("File transfer", started.getStringExtra("name"));
        assertEquals(1, started.getIntExtra("rollback", 0));
        assertEquals(true, started.getBooleanExtra("syncRemote", false));
    }

    @Test
    public void theChatActionOfWebPagesResolvesToTheChatScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo info = activity.getPackageManager()
                .resolveActivity(new Intent(activity.getPackageName() + ".chat"), 0);
        assertEquals(V5ChatActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void theChatScreenShowsTheSessionAndTheOtherSessionsUnreadCountWhileOpen() {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        ActivityController<V5ChatActivity> controller = Robolectric.buildActivity(V5ChatActivity.class, intent).setup();
        V5ChatActivity chat = controller.get();
        assertEquals("Alice", chat.getToolbar().getTitle().toString());

        for (UnreadListener listener : ListenerRegistry.getInstance().listeners(UnreadListener.class)) {
            listener.change(120);
        }
        assertEquals("99+", chat.getNavigationButton().getText().toString());
        for (UnreadListener listener : ListenerRegistry.getInstance().listeners(UnreadListener.class)) {
            listener.change(0);
        }
        assertEquals("", chat.getNavigationButton().getText().toString());

        controller.pause().stop().destroy();
        assertTrue(ListenerRegistry.getInstance().listeners(UnreadListener.class).isEmpty());
    }

    /** Signed in, types the text in an open chat with Alice, presses send, and gives the messages sent within a second. */
    private static List<IMMessage> send(String text, EditText[] input) throws Exception {
        UserInfo me = new UserInfo();
        me.setUid("me");
        me.setName("Me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        List<IMMessage> sending = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(null, new MessageListener() {
            @Override
            public void sending(IMMessage message) {
                sending.add(message);
            }
        });
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        input[0] = chat.findViewById(com.gedc.waychat.R.id.chat_bottom_edit);
        input[0].setText(text);
        chat.findViewById(com.gedc.waychat.R.id.chat_send_btn).performClick();
        for (int i = 0; i < 50 && sending.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sending;
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void sendingTextSendsItToTheChatAndEmptiesTheInput() throws Exception {
        EditText[] input = new EditText[1];
        List<IMMessage> sent = send("hello Alice", input);
        assertEquals(1, sent.size());
        assertEquals("hello Alice", sent.get(0).getBody());
        assertEquals("u2@app", sent.get(0).getSId());
        assertEquals("", input[0].getText().toString());
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void blankInputSendsNothing() throws Exception {
        EditText[] input = new EditText[1];
        assertTrue(send("   ", input).isEmpty());
        assertEquals("   ", input[0].getText().toString());
    }
}
