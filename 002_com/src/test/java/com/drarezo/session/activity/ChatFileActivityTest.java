package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.connect.R;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.util.McPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.db.DatabaseManager;
import app.groupfile.MessageBodyConverterFactory;

/** A chat's file message opens on its own screen: name, sender, and download or open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFileActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // as the application starts the IM client: the preferences first, the message bodies' converter
        McPreferences.init(RuntimeEnvironment.getApplication());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true)
                .converterFactory(new MessageBodyConverterFactory()).init();
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private ChatFileActivity open(IMMessage message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatFileActivity.class);
        intent.putExtra("message", (java.io.Serializable) message);
        return Robolectric.buildActivity(ChatFileActivity.class, intent).setup().get();
    }

    private static IMMessage fileMessage() {
        IMMessage message = new IMMessage();
        message.setBody("{\"fName\":\"plan.pdf\",\"fSize\":2048}");
        message.setFName("Alice");
        return message;
    }

    @Test
    public void aFileNotYetDownloadedOffersTheDownload() {
        ChatFileActivity activity = open(fileMessage());
        assertEquals("plan.pdf", ((TextView) activity.findViewById(R.id.chat_file_name)).getText().toString());
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.sender)).getText().toString());
        assertEquals("Download", ((Button) activity.findViewById(R.id.btn_download)).getText().toString());
    }

    @Test
    public void aDownloadedFileOffersToOpenIt() throws Exception {
        File file = folder.newFile("plan.pdf");
        IMMessage message = fileMessage();
        message.setLocalExtValue("extra_file_path", file.getPath());
        ChatFileActivity activity = open(message);
        assertEquals("Open", ((Button) activity.findViewById(R.id.btn_download)).getText().toString());
    }

    @Test
    public void withoutAMessageTheScreenCloses() {
        ChatFileActivity activity = Robolectric.buildActivity(ChatFileActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
