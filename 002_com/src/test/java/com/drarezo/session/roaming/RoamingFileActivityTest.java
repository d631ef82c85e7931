package com.drarezo.session.roaming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.session.activity.ChatFileActivity;
import com.gedc.waychat.R;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/** A session's roaming files: its file messages, newest first, each opening on the file screen as CustomAspect routes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class RoamingFileActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void file(String sid, String name, int subType, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(name);
        message.setFId("bob");
        message.setFName("Bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(subType);
        message.setBody("{\"fName\":\"" + name + "\",\"fSize\":2048}");
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
    }

    @Test
    public void listsTheSessionsFilesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ImProvider.class, ImProvider.getAuthority(app));
        int fileType = MessageType.SubType.MESSAGE_CHAT_FILE.getValue();
        file("0bob@app", "old.bin", fileType, 1600000000000L);
        file("0bob@app", "new.png", fileType, 1610000000000L);
        file("0bob@app", "words", MessageType.SubType.MESSAGE_CHAT_COMMON.getValue(), 1620000000000L);
        file("0ann@app", "other.bin", fileType, 1620000000000L);

        RoamingFileActivity activity = Robolectric.buildActivity(RoamingFileActivity.class,
                new Intent(app, RoamingFileActivity.class).putExtra("sid", "0bob@app")).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("new.png", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.surface).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // CustomAspect.chatHelperPreviewFile routes every chat file, a picture too, to the file screen
        assertEquals(ChatFileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(true, opened.getBooleanExtra("unknown", false));
        assertEquals("new.png", ((IMMessage) opened.getSerializableExtra("message")).getMid());
    }
}
