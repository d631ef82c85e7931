package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a chat: the builder's extras reach the chat screen, and web pages' ".chat" action finds it. */
@RunWith(RobolectricTestRunner.class)
public class V5ChatActivityTest {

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
}
