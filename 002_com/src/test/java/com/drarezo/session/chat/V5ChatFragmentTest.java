package com.drarezo.session.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.request.From;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.asr.AsrSigner;
import app.db.DatabaseManager;
import app.eventbus.im.audio.player.AudioPlayerManager;
import stubserver.FileServer;
import stubserver.SpeechServer;
import stubserver.TranslateServer;

/**
 * The chat screen hosts the message list, which shows the chat's stored messages, oldest first,
 * with the sender's avatar and the pictures, and plays a voice note when it is tapped; a message's
 * menu turns a voice note into text and translates a text. Files come from the file server, and
 * speech and translation from their servers (stand-ins on the ports of their settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5ChatFragmentTest {

    private FileServer server;
    private long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        server = FileServer.start(BuildConfigHelper.imFileV5Port());
        FileSDK.HTTP_HOST = server.url();
        // signed in as "me"
        UserInfo me = new UserInfo();
        me.setUid("me");
        me.setName("Me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseManager.release();
    }

    /** A message that u2 sent to me, stored as received. */
    private IMMessage received(MessageType.SubType type, String body) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("u2@app");
        message.setScene("p2p");
        message.setFId("u2");
        message.setToId("me");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(type.getValue());
        message.setBody(body);
        message.setTimestamp(now++);
        DatabaseManager.getInstance().getMessageDao().create(message);
        return message;
    }

    /** A file message whose file u2 put on the file server. */
    private IMMessage receivedFile(MessageType.SubType type, File file) throws Exception {
        IMElementFile element = new IMElementFile();
        element.fileKey = FileSDK.getImFileManagerV5().uploadV5(From.IM, file.getPath(), null).get().blockingFirst().getRequest().getId();
        element.fName = file.getName();
        element.fSize = file.length();
        element.width = 40;
        element.height = 30;
        element.duration = 2000L;
        return received(type, element.toJson());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the chat with u2 and lays out its list once it holds the count of messages. */
    private static RecyclerView open(int count) throws Exception {
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Whether Glide has put a picture in the view (not a drawable of the app's resources). */
    private static boolean showsPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0;
    }

    @Test
    public void aChatOpensWithItsMessagesListed() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String body : new String[]{"hi", "how are you"}) {
            received(MessageType.SubType.MESSAGE_CHAT_COMMON, body);
        }
        receivedFile(MessageType.SubType.MESSAGE_CHAT_IMAGE, picture);
        RecyclerView list = open(3);
        V5ChatAdapter adapter = (V5ChatAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("hi", adapter.getItem(0).getBody());
        V5ChatCellHolder text = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(0);
        V5ChatCellHolder image = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(2);
        waitFor(() -> showsPicture(text.avatar) && showsPicture(image.asImageHolder().image));
        assertTrue(showsPicture(text.avatar));
        assertTrue(showsPicture(image.asImageHolder().image));
    }

    @Test
    public void twoReceivedVoiceNotesPlayWhenTapped() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        byte[][] voices = {"first voice".getBytes(StandardCharsets.UTF_8), "second voice".getBytes(StandardCharsets.UTF_8)};
        for (int i = 0; i < voices.length; i++) {
            File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice" + i + ".aac");
            Files.write(voice.toPath(), voices[i]);
            receivedFile(MessageType.SubType.MESSAGE_CHAT_AUDIO, voice);
        }
        RecyclerView list = open(2);
        AudioPlayerManager player = AudioPlayerManager.getInstance();
        for (int i = 0; i < voices.length; i++) {
            V5ChatCellHolder note = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(i);
            String before = player.getPlayingFile();
            note.bubbleLayout.performClick();
            waitFor(() -> player.isPlaying() && player.getPlayingFile() != null && !player.getPlayingFile().equals(before));
            assertTrue(player.isPlaying());
            assertArrayEquals(voices[i], Files.readAllBytes(new File(player.getPlayingFile()).toPath()));
        }
    }

    /** The first view under view (or view itself) that shows the text. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the message at position and picks the menu's item; returns the text shown under the message. */
    private static String fromTheMenu(RecyclerView list, int position, int item) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        V5ChatCellHolder holder = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
        holder.bubbleLayout.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View options = menu.getContentView();
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1000);
        View option = withText(options, list.getContext().getString(item));
        while (!(option.getParent() instanceof RecyclerView)) {
            option = (View) option.getParent();
        }
        option.performClick();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            V5ChatCellHolder shown = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
            return shown != null && ((TextView) shown.extendBubbleLayout.findViewById(R.id.translate_text)).length() > 0;
        });
        holder = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.extendBubbleLayout.findViewById(R.id.translate_text)).getText().toString();
    }

    @Test
    public void aVoiceNoteAndATextBecomeTextFromTheirMenus() throws Exception {
        byte[] said = "a recorded voice".getBytes(StandardCharsets.UTF_8);
        SpeechServer speech = new SpeechServer(Uri.parse(BuildConfigHelper.speechApi()).getPort())
                .addApp(AsrSigner.appKey, AsrSigner.appSecret).addTranscript(said, "See you at noon");
        TranslateServer translation = new TranslateServer(Uri.parse(BuildConfigHelper.translateApi()).getPort())
                .addTranslation("\u4f60\u597d", LocaleHelper.getLocale(RuntimeEnvironment.getApplication()).getLanguage(), "Hello");
        try {
            File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "said.aac");
            Files.write(voice.toPath(), said);
            IMMessage note = receivedFile(MessageType.SubType.MESSAGE_CHAT_AUDIO, voice);
            received(MessageType.SubType.MESSAGE_CHAT_COMMON, "\u4f60\u597d");
            RecyclerView list = open(2);
            waitFor(() -> new File(ImMessageFileHelper.filePath(note)).exists());

            assertEquals("See you at noon", fromTheMenu(list, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_speech_to_text));
            assertEquals("Hello", fromTheMenu(list, 1, com.branoro.wrap.R.string.mc_chat_pop_menu_translate));
        } finally {
            speech.stop();
            translation.stop();
        }
    }
}
