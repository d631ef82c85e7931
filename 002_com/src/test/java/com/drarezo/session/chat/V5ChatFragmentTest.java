package com.drarezo.session.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MucServerListBean;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.custom.archive.activity.FileActivity;
import com.drarezo.custom.archive.activity.FileEntryActivity;
import com.drarezo.favorites.Favorite;
import com.drarezo.favorites.FavoritePhotoPreviewActivity;
import com.drarezo.favorites.FavoritesActivity;
import com.drarezo.favorites.FavoritesDetailActivity;
import com.drarezo.favorites.FavoritesListAdapter;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.request.From;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.activity.VideoViewerActivity;
import com.drarezo.session.viewer.DocumentViewerActivity;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.gedc.waychat.R;
import com.google.gson.reflect.TypeToken;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.asr.AsrSigner;
import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.audio.player.AudioPlayerManager;
import stubserver.FileServer;
import stubserver.MamServer;
import stubserver.SpeechServer;
import stubserver.TranslateServer;

/**
 * The chat screen hosts the message list, which shows the chat's stored messages, oldest first,
 * with the sender's avatar and the pictures, and plays a voice note when it is tapped; files come
 * from the file server (its stand-in on the port of its setting); a message's menu replies with a
 * quote (the reply, favourited, is listed under the favorites and opens there, the quote read as text
 * before it) and forwards, turns a voice note
 * into text and translates a text (speech and translation from their stand-ins), and the
 * multi-select bar favourites, deletes and forwards; a tapped video plays, a zip or 7z received
 * opens, with its password, to the list of what it holds, and a text to its preview; a file sent,
 * paused on its file screen and sent again from its failed tip is kept whole on the server; a picture and
 * a file kept as favorites open from the favorites (the picture full size, the file from its file
 * screen) and go from there to another chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5ChatFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileServer server;
    /** Choosers opened, closed after each test: their selection is shared while one is open. */
    private final List<ActivityController<ChooseActivity>> choosers = new ArrayList<>();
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
        for (ActivityController<ChooseActivity> chooser : choosers) {
            chooser.pause().stop().destroy();
        }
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
        return received(type, uploaded(file));
    }

    /** The body of a message of the file, which u2 put on the file server. */
    private static String uploaded(File file) throws Exception {
        IMElementFile element = new IMElementFile();
        element.fileKey = FileSDK.getImFileManagerV5().uploadV5(From.IM, file.getPath(), null).get().blockingFirst().getRequest().getId();
        element.fName = file.getName();
        element.fSize = file.length();
        element.width = 40;
        element.height = 30;
        element.duration = 2000L;
        return element.toJson();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the chat with u2 and lays out its list once it holds the count of messages. */
    private static RecyclerView open(int count) throws Exception {
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Whether Glide has put a picture in the view (not a drawable of the app's resources). */
    public static boolean showsPicture(ImageView view) {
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
        V5ChatCellHolder[] rows = new V5ChatCellHolder[3];
        await(() -> {
            // a row drawn again is a new holder
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            rows[0] = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(0);
            rows[2] = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(2);
            return showsPicture(rows[0].avatar) && showsPicture(rows[2].asImageHolder().image);
        });
        assertTrue(showsPicture(rows[0].avatar));
        assertTrue(showsPicture(rows[2].asImageHolder().image));
    }

    @Test
    public void aTextSentAsTheChatClosesStopsNothing() throws Exception {
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        ActivityController<V5ChatActivity> controller = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible();
        V5ChatActivity chat = controller.get();
        // heard after the chat's own listener, which has then posted its update to the main thread
        List<IMMessage> sending = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(null, new MessageListener() {
            @Override
            public void sending(IMMessage message) {
                sending.add(message);
            }
        });
        ((EditText) chat.findViewById(R.id.chat_bottom_edit)).setText("bye");
        chat.findViewById(R.id.chat_send_btn).performClick();
        for (int i = 0; i < 250 && sending.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sending.size());
        assertTrue(chat.isDestroyed());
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
            // the list keeps a note disabled until its file is there; a tap before that joins the
            // list's running load, whose listener takes the file, and plays nothing
            V5ChatCellHolder note = playable(list, i);
            assertTrue(note.asAudioHolder().audioView.isEnabled());
            String before = player.getPlayingFile();
            note.bubbleLayout.performClick();
            await(() -> player.isPlaying() && player.getPlayingFile() != null && !player.getPlayingFile().equals(before));
            assertTrue(player.isPlaying());
            assertArrayEquals(voices[i], Files.readAllBytes(new File(player.getPlayingFile()).toPath()));
        }
    }

    /** The voice note at position as the list shows it once it is playable (its whole file there). */
    private static V5ChatCellHolder playable(RecyclerView list, int position) throws InterruptedException {
        V5ChatCellHolder[] note = new V5ChatCellHolder[1];
        await(() -> {
            // a row drawn again is a new holder
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            note[0] = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
            return note[0] != null && note[0].asAudioHolder().audioView.isEnabled();
        });
        return note[0];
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
        V5ChatActivityTest.row(V5ChatActivityTest.withText(options, list.getContext().getString(item))).performClick();
        await(() -> {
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
            receivedFile(MessageType.SubType.MESSAGE_CHAT_AUDIO, voice);
            received(MessageType.SubType.MESSAGE_CHAT_COMMON, "\u4f60\u597d");
            RecyclerView list = open(2);
            // the note takes taps once its whole file is there
            playable(list, 0);

            assertEquals("See you at noon", fromTheMenu(list, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_speech_to_text));
            assertEquals("Hello", fromTheMenu(list, 1, com.branoro.wrap.R.string.mc_chat_pop_menu_translate));
        } finally {
            speech.stop();
            translation.stop();
        }
    }

    /** Signed in as "me", the chat with Alice open, listing what she sent (mids m0, m1...). */
    private static V5ChatActivity chatWithAlice(String... bodies) throws Exception {
        long now = System.currentTimeMillis() - 60_000;
        for (int i = 0; i < bodies.length; i++) {
            IMMessage message = new IMMessage();
            message.setSId("0u2@app");
            message.setMid("m" + i);
            message.setScene("p2p");
            message.setFId("u2");
            message.setFName("Alice");
            message.setToId("me");
            message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
            message.setBody(bodies[i]);
            message.setTimestamp(now + i);
            DatabaseManager.getInstance().getMessageDao().create(message);
        }
        V5ChatActivity chat = V5ChatActivityTest.openChat("0u2@app", "u2", "Alice");
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < bodies.length); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        V5ChatActivityTest.layout(list);
        return chat;
    }

    public static V5ChatCellHolder row(V5ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        V5ChatActivityTest.layout(list);
        return (V5ChatCellHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the message and taps the entry of its menu. */
    private static void menu(V5ChatActivity chat, int position, int entry) {
        row(chat, position).bubbleLayout.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        V5ChatActivityTest.row(V5ChatActivityTest.withText(popup.getContentView(), chat.getString(entry))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyQuotesTheMessageAboveTheInputGoesWithTheTextAndIsKeptAsAFavorite() throws Exception {
        V5ChatActivity chat = chatWithAlice("lunch at noon?");
        menu(chat, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_reply);
        View quote = chat.findViewById(R.id.quote_text_layout);
        assertEquals(View.VISIBLE, quote.getVisibility());
        assertEquals("Alice: lunch at noon?", ((TextView) chat.findViewById(R.id.quote_text_tv)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_bottom_edit)).setText("yes");
        chat.findViewById(R.id.chat_send_btn).performClick();
        IMMessage reply = V5ChatActivityTest.stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_RICHTEXT);
        List<ElementRichText> elements = IMMessage.getGson().fromJson(reply.getBody(), new TypeToken<List<ElementRichText>>() {
        }.getType());
        assertEquals("text", elements.get(0).getQuote());
        assertEquals("lunch at noon?", elements.get(0).getQuoteText());
        assertEquals("m0", elements.get(0).getMid());
        assertEquals("yes", elements.get(1).getText());
        assertEquals(View.GONE, quote.getVisibility());

        // the reply, favourited from its menu, is listed under the favorites
        MamServer mam = new MamServer(Uri.parse(BuildConfigHelper.mamApi()).getPort());
        try {
            await(() -> ((RecyclerView) chat.findViewById(R.id.chat_list_view)).getAdapter().getItemCount() == 2);
            menu(chat, 1, com.branoro.wrap.R.string.mc_chat_pop_menu_favorite);
            await(() -> mam.favorites.size() == 1);
            assertEquals(1, mam.favorites.size());
            FavoritesActivity favorites = favorites(1);
            RecyclerView list = favorites.findViewById(R.id.list);
            // opened, it reads the quote as text, then the reply
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            FavoritesDetailActivity detail = start(favorites, shadowOf(favorites).getNextStartedActivity(), FavoritesDetailActivity.class);
            assertTrue(V5ChatActivityTest.withText(detail.findViewById(R.id.content_container), "lunch at noon?" + QuoteTextKt.REPLY_TEXT_DIVIDER + "yes") != null);
        } finally {
            mam.stop();
        }
    }

    /** Me tab > Favorites, its list laid out once it holds the count of favorites. */
    private static FavoritesActivity favorites(int count) throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        V5MeFragment me = new V5MeFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        me.getBinding().optionFav.performClick();
        FavoritesActivity favorites = start(home, shadowOf(home).getNextStartedActivity(), FavoritesActivity.class);
        RecyclerView list = favorites.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        V5ChatActivityTest.layout(list);
        return favorites;
    }

    @Test
    public void aPictureAndAFileKeptAsFavoritesOpenFromTheFavoritesAndGoToCarol() throws Exception {
        File picture = folder.newFile("beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File notes = folder.newFile("notes.txt");
        Files.write(notes.toPath(), "meeting notes".getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        V5ChatActivity chat = openChat(received(MessageType.SubType.MESSAGE_CHAT_IMAGE, uploaded(picture), now),
                received(MessageType.SubType.MESSAGE_CHAT_FILE, uploaded(notes), now + 1));
        List<IMMessage> sending = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(null, new MessageListener() {
            @Override
            public void sending(IMMessage message) {
                sending.add(message);
            }
        });
        MamServer mam = new MamServer(Uri.parse(BuildConfigHelper.mamApi()).getPort());
        try {
            // each kept from its menu, with its own copy of the file on the file server
            for (int i = 0; i < 2; i++) {
                menu(chat, i, com.branoro.wrap.R.string.mc_chat_pop_menu_favorite);
                int kept = i + 1;
                await(() -> mam.favorites.size() == kept);
            }
            assertEquals(2, mam.favorites.size());
            FavoritesActivity favorites = favorites(2);
            RecyclerView list = favorites.findViewById(R.id.list);
            FavoritesListAdapter adapter = (FavoritesListAdapter) list.getAdapter();
            int pictureAt = adapter.getItem(0).getFavoriteSubtype() == MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue() ? 0 : 1;

            // the picture opens full size
            list.findViewHolderForAdapterPosition(pictureAt).itemView.performClick();
            Intent preview = shadowOf(favorites).getNextStartedActivity();
            start(favorites, preview, FavoritePhotoPreviewActivity.class);
            IMElementFile kept = ImMessageFileHelper.elementFile((IMMessage) ((Favorite) preview.getParcelableExtra("favorite")).serial());
            assertTrue(kept.fileKey.startsWith("/favor/"));
            assertArrayEquals(Files.readAllBytes(picture.toPath()), server.stored(kept.fileKey));

            // the file opens from its file screen, as a chat's file does
            list.findViewHolderForAdapterPosition(1 - pictureAt).itemView.performClick();
            FileEntryActivity entry = downloadAndOpen(fileScreen(favorites));
            DocumentViewerActivity viewer = start(entry, shadowOf(entry).getNextStartedActivity(), DocumentViewerActivity.class);
            await(() -> V5ChatActivityTest.withText(viewer.getWindow().getDecorView(), "meeting notes") != null);
            assertTrue(V5ChatActivityTest.withText(viewer.getWindow().getDecorView(), "meeting notes").isShown());

            // each sent from the favorites that the chat with carol offers
            for (int position : new int[]{pictureAt, 1 - pictureAt}) {
                Activity toCarol = Robolectric.buildActivity(Activity.class,
                        new Intent().putExtra("sid", "0carol@app").putExtra("uid", "carol").putExtra("name", "Carol")).setup().get();
                FavoritesActivity.Companion.startForChat(toCarol, toCarol.getIntent());
                FavoritesActivity offered = start(toCarol, shadowOf(toCarol).getNextStartedActivity(), FavoritesActivity.class);
                RecyclerView rows = offered.findViewById(R.id.list);
                await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
                V5ChatActivityTest.layout(rows);
                rows.findViewHolderForAdapterPosition(position).itemView.performClick();
                await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                sending.clear();
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                await(() -> !sending.isEmpty());
                assertEquals("carol", sending.get(0).getToId());
                assertEquals(((FavoritesListAdapter) rows.getAdapter()).getItem(position).getFavoriteSubtype(), sending.get(0).getSubType());
            }
        } finally {
            mam.stop();
        }
    }

    /** The forwarding chooser that the chat opened, with the messages it hands on. */
    private ChooseActivity chooser(V5ChatActivity chat) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(ChooseActivity.class.getName(), started[0].getComponent().getClassName());
        choosers.add(Robolectric.buildActivity(ChooseActivity.class, started[0]).setup());
        return choosers.get(choosers.size() - 1).get();
    }

    @Test
    public void aTextForwardedFromItsMenuGoesToTheChosenChat() throws Exception {
        List<IMMessage> sending = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(null, new MessageListener() {
            @Override
            public void sending(IMMessage message) {
                sending.add(message);
            }
        });
        V5ChatActivity chat = chatWithAlice("see you");
        menu(chat, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_transfer);
        ChooseActivity choose = chooser(chat);
        choose.setResult(UserSelectedItem.compact("carol"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        IMMessage[] copy = new IMMessage[1];
        await(() -> {
            for (IMMessage each : sending) {
                copy[0] = "carol".equals(each.getToId()) ? each : copy[0];
            }
            return copy[0] != null;
        });
        assertEquals("see you", copy[0].getBody());
        assertEquals(MIMClient.getManager(com.drarezo.im.api.manager.SidManager.class).getChatSid("carol", null), copy[0].getSId());
    }

    @Test
    public void selectedMessagesAreFavouritedDeletedAndForwardedFromTheBar() throws Exception {
        MamServer mam = new MamServer(Uri.parse(BuildConfigHelper.mamApi()).getPort());
        try {
            V5ChatActivity chat = chatWithAlice("one", "two", "three");
            View bar = chat.findViewById(R.id.view_message_more);
            menu(chat, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_select);
            assertEquals(View.VISIBLE, bar.getVisibility());
            row(chat, 1).itemView.performClick();
            chat.findViewById(R.id.action_favourite).performClick();
            await(() -> mam.favorites.size() == 1);
            assertEquals("onetwo", mam.favorites.get(0).get("title").getAsString());
            await(() -> bar.getVisibility() == View.GONE);

            menu(chat, 2, com.branoro.wrap.R.string.mc_chat_pop_menu_select);
            chat.findViewById(R.id.action_delete).performClick();
            await(() -> MessageStore.getInstance().queryByMid("m2") == null);
            assertNull(MessageStore.getInstance().queryByMid("m2"));
            await(() -> bar.getVisibility() == View.GONE);
            assertEquals(View.GONE, bar.getVisibility());

            menu(chat, 0, com.branoro.wrap.R.string.mc_chat_pop_menu_select);
            chat.findViewById(R.id.action_transfer).performClick();
            Collection<?> forwarded = (Collection<?>) chooser(chat).getIntent().getSerializableExtra("messages");
            assertEquals(1, forwarded.size());
        } finally {
            mam.stop();
        }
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
        message.setFName("Alice");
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

    /** The screen that the intent resolves to, as the system would start it. */
    public static <T extends Activity> T start(Activity from, Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aVideoFromTheChatPlays() throws Exception {
        File video = folder.newFile("clip.mp4");
        IMMessage message = received(MessageType.SubType.MESSAGE_CHAT_VIDEO, "{\"fName\":\"clip.mp4\",\"fSize\":0,\"duration\":2000}", System.currentTimeMillis());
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
    public void aZipAndA7zWithPasswordsAndATextReceivedInTheChatOpenFromTheirFileScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File text = folder.newFile("a.txt");
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File zip = new File(folder.getRoot(), "minutes.zip");
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        params.setEncryptFiles(true);
        params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        params.setPassword("secret");
        new ZipFile(zip).addFile(text, params);
        // b.txt, encrypted with the password "secret" (7-Zip's AES)
        File sevenZ = new File(folder.getRoot(), "notes.7z");
        Files.copy(getClass().getResourceAsStream("notes.7z"), sevenZ.toPath());
        long now = System.currentTimeMillis();
        V5ChatActivity chat = openChat(received(MessageType.SubType.MESSAGE_CHAT_FILE, uploaded(zip), now),
                received(MessageType.SubType.MESSAGE_CHAT_FILE, uploaded(sevenZ), now + 1),
                received(MessageType.SubType.MESSAGE_CHAT_FILE, uploaded(text), now + 2));

        // each archive asks for its password, refuses a wrong one and lists what it holds
        for (int i = 0; i < 2; i++) {
            FileEntryActivity entry = openFile(chat, i, i == 0 ? "minutes.zip" : "notes.7z");
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(com.branoro.wrap.R.id.input_password) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText password = dialog.findViewById(com.branoro.wrap.R.id.input_password);
            password.setText("wrong");
            ShadowToast.reset();
            dialog.findViewById(R.id.confirm_tv).performClick();
            String refused = chat.getString(R.string.archive_pwd_error);
            await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            password.setText("secret");
            dialog.findViewById(R.id.confirm_tv).performClick();
            assertEquals(i == 0 ? "a.txt" : "b.txt", listed(entry));
        }

        // the text opens in the document viewer, which shows it
        FileEntryActivity entry = openFile(chat, 2, "a.txt");
        DocumentViewerActivity viewer = start(entry, shadowOf(entry).getNextStartedActivity(), DocumentViewerActivity.class);
        await(() -> V5ChatActivityTest.withText(viewer.getWindow().getDecorView(), "hello") != null);
        assertTrue(V5ChatActivityTest.withText(viewer.getWindow().getDecorView(), "hello").isShown());
    }

    @Test
    public void aFileSentFromTheChatIsStoppedAndResumedFromItsTip() throws Exception {
        byte[] bytes = new byte[4 * 1024 * 1024];
        new Random(7).nextBytes(bytes);
        File file = folder.newFile("report.bin");
        Files.write(file.toPath(), bytes);
        V5ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        server.holdUploads();
        // what the chat's file sends (the + panel's file page, a shared file) hand the file to
        ChatBean.getInstance().chatFile(chat, "u2@app", "u2", file.getPath(), "");
        assertTrue(server.awaitHeldUpload(10_000));
        await(() -> list.getAdapter().getItemCount() == 1);
        IMMessage message = ((V5ChatAdapter) list.getAdapter()).getItem(0);
        // the file's screen shows the send going and pauses it
        row(chat, 0).asFileHolder().getView().performClick();
        ChatFileActivity fileScreen = start(chat, shadowOf(chat).getNextStartedActivity(), ChatFileActivity.class);
        assertEquals(chat.getString(R.string.chat_file_uploading, 0), ((TextView) fileScreen.findViewById(R.id.chat_file_downloading)).getText().toString());
        fileScreen.findViewById(R.id.chat_file_cancel).performClick();
        int failed = R.drawable.p_session_ic_send_failed;
        await(() -> shadowOf(row(chat, 0).tipsIcon.getDrawable()).getCreatedFromResId() == failed);
        server.release();
        assertEquals(IMMessage.DeliveryState.FILE_UPLOAD_FAILED, message.getDeliveryStateType());
        assertEquals(failed, shadowOf(row(chat, 0).tipsIcon.getDrawable()).getCreatedFromResId());

        row(chat, 0).tipsIcon.performClick();
        // the upload runs off the main thread until the message, holding the file's key, goes out
        // (the list, which reads the message, is not laid out meanwhile)
        for (int i = 0; i < 500 && message.getMsgDeliveryState() >= IMMessage.DeliveryState.FILE_UPLOADING.getState(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        String key = IMMessage.getGson().fromJson(message.getBody(), IMElementFile.class).fileKey;
        assertArrayEquals(bytes, server.stored(key));
    }

    /**
     * Taps the chat's file row, reads the file's screen (its name, then its sender, then the Download
     * button, one under the other), then Download and Open, which starts the file entry.
     */
    private static FileEntryActivity openFile(V5ChatActivity chat, int position, String name) throws Exception {
        row(chat, position).asFileHolder().getView().performClick();
        ChatFileActivity fileScreen = fileScreen(chat);
        View screen = fileScreen.findViewById(android.R.id.content);
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        TextView fileName = fileScreen.findViewById(R.id.chat_file_name);
        TextView sender = fileScreen.findViewById(R.id.sender);
        TextView button = fileScreen.findViewById(R.id.btn_download);
        assertEquals(name, fileName.getText().toString());
        assertEquals("Alice", sender.getText().toString());
        assertEquals(chat.getString(R.string.chat_file_download), button.getText().toString());
        assertTrue(fileName.getHeight() > 0 && fileName.getBottom() <= sender.getTop() && sender.getBottom() <= button.getTop());
        return downloadAndOpen(fileScreen);
    }

    /** The file's screen that the given screen started. */
    private static ChatFileActivity fileScreen(Activity from) throws Exception {
        Intent[] file = new Intent[1];
        await(() -> (file[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(from, file[0], ChatFileActivity.class);
    }

    /** Download, then Open once it is there, on the file's screen, which starts the file entry. */
    private static FileEntryActivity downloadAndOpen(ChatFileActivity fileScreen) throws Exception {
        TextView button = fileScreen.findViewById(R.id.btn_download);
        button.performClick();
        String open = fileScreen.getString(R.string.chat_file_open);
        await(() -> button.isShown() && open.contentEquals(button.getText()));
        button.performClick();
        Intent entry = shadowOf(fileScreen).getNextStartedActivity();
        assertEquals(fileScreen.getPackageName() + ".FileEntryActivity", entry.getAction());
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
