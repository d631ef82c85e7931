package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.connect.R;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferMethod;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.imfile.api.model.IMFileTask;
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
import app.filetransfer.TransferRequest;
import app.groupfile.MessageBodyConverterFactory;
import app.transfer.model.UploadStateInfo;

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
    public void theChatsOwnFileShowsItsSendGoingOnAndEnding() {
        IMMessage message = fileMessage();
        message.setMid("sent-1");
        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
        message.setProcess(0);
        ChatFileActivity activity = open(message);
        TextView state = activity.findViewById(R.id.chat_file_downloading);
        assertEquals(activity.getString(R.string.chat_file_uploading, 0), state.getText().toString());
        // the upload of the chat's message, told to its request's listeners as its task tells them
        TransferRequest request = new TransferRequest.Builder().setTransferMethod(TransferMethod.UPLOAD)
                .setFilePath("plan.pdf").setTag(fileMessage()).build();
        ((IMMessage) request.getTag()).setMid("sent-1");
        IMFileTask task = new IMFileTask("key", "plan.pdf");
        task.setFileSize(2048);
        task.setProgress(1024);
        for (TransferListener listener : request.getListeners()) {
            listener.onProcess(request, new UploadStateInfo(task));
        }
        assertEquals(activity.getString(R.string.chat_file_uploading, 50), state.getText().toString());
        for (TransferListener listener : request.getListeners()) {
            listener.onSuccess(request, new UploadStateInfo(task));
        }
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void withoutAMessageTheScreenCloses() {
        ChatFileActivity activity = Robolectric.buildActivity(ChatFileActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
