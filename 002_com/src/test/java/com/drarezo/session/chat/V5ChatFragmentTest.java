package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.MucServerListBean;
import com.drarezo.custom.archive.activity.FileActivity;
import com.drarezo.custom.archive.activity.FileEntryActivity;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.activity.VideoViewerActivity;
import com.drarezo.sticker.core.StickerCore;
import com.gedc.waychat.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;

/**
 * The chat screen hosts the message list, which shows the chat's stored messages, oldest first;
 * a tapped video plays, and a zip or 7z opens to the list of what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5ChatFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    /** A message of u2 to "me" in their chat, of the given kind, stored bound to the file server. */
    public static IMMessage received(MessageType.SubType subType, String body, long timestamp) {
        IMMessage message = new IMMessage();
        message.setMid("m" + timestamp);
        message.setSId("u2@app");
        message.setScene("p2p");
        message.setFId("u2");
        message.setToId("me");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(subType.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        MucServerListBean.putFileServerToMessage(message);
        return message;
    }

    /** Signed in as "me", opens the chat with u2 holding the messages, its list laid out. */
    public static V5ChatActivity openChat(IMMessage... messages) throws Exception {
        UserInfo me = new UserInfo();
        me.setUid("me");
        me.setName("Me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
        for (IMMessage message : messages) {
            DatabaseManager.getInstance().getMessageDao().create(message);
        }
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= messages.length);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(chat).clearNextStartedActivities();
        return chat;
    }

    public static V5ChatCellHolder row(V5ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        return (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The screen that the intent resolves to, as the system would start it. */
    public static <T extends Activity> T start(Activity from, Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aChatOpensWithItsMessagesListed() throws Exception {
        long now = System.currentTimeMillis();
        V5ChatActivity chat = openChat(received(MessageType.SubType.MESSAGE_CHAT_COMMON, "hi", now),
                received(MessageType.SubType.MESSAGE_CHAT_COMMON, "how are you", now + 1),
                received(MessageType.SubType.MESSAGE_CHAT_COMMON, "fine", now + 2));
        V5ChatAdapter adapter = (V5ChatAdapter) ((RecyclerView) chat.findViewById(R.id.chat_list_view)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("hi", adapter.getItem(0).getBody());
        assertEquals("fine", adapter.getItem(2).getBody());
    }

    @Test
    public void aVideoFromTheChatPlays() throws Exception {
        File video = folder.newFile("clip.mp4");
        IMMessage message = received(MessageType.SubType.MESSAGE_CHAT_VIDEO, "{\"fName\":\"clip.mp4\",\"fSize\":0}", System.currentTimeMillis());
        message.setLocalExtValue("extra_video_file_path", video.getPath());
        V5ChatActivity chat = openChat(message);

        row(chat, 0).bubbleLayout.performClick();
        Intent[] play = new Intent[1];
        await(() -> (play[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(chat.getPackageName() + ".player", play[0].getAction());
        VideoViewerActivity player = start(chat, play[0], VideoViewerActivity.class);
        assertEquals(video.getPath(), shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void aZipAndA7zFromTheChatOpenToWhatTheyHold() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File text = folder.newFile("a.txt");
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File zip = new File(folder.getRoot(), "docs.zip");
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        params.setEncryptFiles(true);
        params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        params.setPassword("secret");
        new ZipFile(zip).addFile(text, params);
        File sevenZ = new File(folder.getRoot(), "notes.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(sevenZ)) {
            SevenZArchiveEntry entry = out.createArchiveEntry(text, "b.txt");
            out.putArchiveEntry(entry);
            out.write("seven".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        long now = System.currentTimeMillis();
        IMMessage zipMessage = received(MessageType.SubType.MESSAGE_CHAT_FILE, "{\"fName\":\"docs.zip\",\"fSize\":" + zip.length() + "}", now);
        zipMessage.setLocalExtValue("extra_file_path", zip.getPath());
        IMMessage sevenZMessage = received(MessageType.SubType.MESSAGE_CHAT_FILE, "{\"fName\":\"notes.7z\",\"fSize\":" + sevenZ.length() + "}", now + 1);
        sevenZMessage.setLocalExtValue("extra_file_path", sevenZ.getPath());
        V5ChatActivity chat = openChat(zipMessage, sevenZMessage);

        // the zip asks for its password, refuses a wrong one and lists what it holds
        FileEntryActivity entry = openFile(chat, 0);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.branoro.wrap.R.id.input_password) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(com.branoro.wrap.R.id.input_password);
        password.setText("wrong");
        dialog.findViewById(R.id.confirm_tv).performClick();
        String refused = chat.getString(R.string.archive_pwd_error);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        password.setText("secret");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("a.txt", listed(entry));

        // the 7z has none
        assertEquals("b.txt", listed(openFile(chat, 1)));
    }

    /** Taps the chat's file row, then Open on the file's screen, which starts the file entry. */
    private static FileEntryActivity openFile(V5ChatActivity chat, int position) throws Exception {
        row(chat, position).asFileHolder().getView().performClick();
        Intent[] file = new Intent[1];
        await(() -> (file[0] = shadowOf(chat).getNextStartedActivity()) != null);
        ChatFileActivity fileScreen = start(chat, file[0], ChatFileActivity.class);
        fileScreen.findViewById(R.id.btn_download).performClick();
        Intent entry = shadowOf(fileScreen).getNextStartedActivity();
        assertEquals(chat.getPackageName() + ".FileEntryActivity", entry.getAction());
        return start(fileScreen, entry, FileEntryActivity.class);
    }

    /** Waits for the archive's listing to open and returns the name of its first entry. */
    private static String listed(FileEntryActivity entry) throws Exception {
        Intent[] list = new Intent[1];
        await(() -> (list[0] = shadowOf(entry).getNextStartedActivity()) != null);
        FileActivity files = start(entry, list[0], FileActivity.class);
        RecyclerView rows = files.findViewById(R.id.file_storage_list);
        await(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.file_item_name)).getText().toString();
    }
}
