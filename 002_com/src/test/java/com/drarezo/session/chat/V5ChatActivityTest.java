package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.branoro.activity.ModuleWebActivity;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.videorecord.record.CameraActivity;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.web.CordovaFragment;
import com.drarezo.plugin.ImPluginEntryActivity;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.todo.TodoFragment;
import com.drarezo.todo.TodoMsgListActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.adapter.ChatHorizontalPhotoAdapter;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.ui.StickerFragment;
import com.gedc.waychat.R;
import com.google.android.material.tabs.TabLayout;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.sticker.core.StickerCore;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.notice.ListenerRegistry;
import app.sticker.dao.StickerDaoProvider;
import imserver.ImServerStandIn;
import stubserver.FileServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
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
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void theChatScreenShowsTheSessionAndTheOtherSessionsUnreadCountWhileOpen() {
        List<UnreadListener> before = new ArrayList<>(ListenerRegistry.getInstance().listeners(UnreadListener.class));
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("u2@app").uid("u2").name("Alice").get();
        ActivityController<V5ChatActivity> controller = Robolectric.buildActivity(V5ChatActivity.class, intent).setup();
        V5ChatActivity chat = controller.get();
        assertEquals("Alice", chat.getToolbarTitle().toString());

        for (UnreadListener listener : ListenerRegistry.getInstance().listeners(UnreadListener.class)) {
            listener.change(120);
        }
        assertEquals("99+", chat.getNavigationButton().getText().toString());
        for (UnreadListener listener : ListenerRegistry.getInstance().listeners(UnreadListener.class)) {
            listener.change(0);
        }
        assertEquals("", chat.getNavigationButton().getText().toString());

        controller.pause().stop().destroy();
        assertEquals(before, new ArrayList<>(ListenerRegistry.getInstance().listeners(UnreadListener.class)));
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
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible().get();
        input[0] = (EditText) shown(chat.findViewById(com.gedc.waychat.R.id.chat_bottom_edit));
        input[0].setText(text);
        shown(chat.findViewById(com.gedc.waychat.R.id.chat_send_btn)).performClick();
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

    /** Signed in as "me", the chat with Alice open on the screen. */
    public static V5ChatActivity openChat(String sid, String uid, String name) {
        UserInfo me = new UserInfo();
        me.setUid("me");
        me.setName("Me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid(uid).name(name).get();
        return Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible().get();
    }

    /** The message of that type that the chat stored as it went out, once it is there. */
    public static IMMessage stored(String sid, MessageType.SubType type) throws Exception {
        for (int i = 0; i < 150; i++) {
            List<IMMessage> found = MessageStore.getInstance().query(sid, MessageType.MESSAGE_CHAT, type);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The view under root that shows the text, as a user finds it. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view once its screen has laid it out, as a user sees it: shown, with a width and a height. */
    public static View shown(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** The row of a list that holds the view, as a tap on it lands. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the input bar's "+", then the panel's entry, whose taps count after half a second. */
    public static void tapMore(V5ChatActivity chat, int name) throws Exception {
        shown(chat.findViewById(R.id.chat_bottom_more_btn)).performClick();
        ChatAddFragment more = (ChatAddFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_options_panel);
        View entry = withText(shown(more.chatAddList), chat.getString(name));
        shown(row(entry)).performClick();
        TimeUnit.MILLISECONDS.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's media store, holding one picture. */
    public static class MediaStoreProvider extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor media = new MatrixCursor(GalleryLoader.PROJECTION) {
                final Bundle extras = new Bundle();

                @Override
                public Bundle getExtras() {
                    return extras;
                }
            };
            media.addRow(new Object[]{1L, picture.getName(), picture.getPath(), picture.length(), 1L, 2L, "image/png", 0L, 0});
            return media;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aPictureTappedInThePictureStripIsSentFromItsPreview() throws Exception {
        File picture = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.picture = picture;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        V5ChatActivity chat = openChat("0u2@app", "u2", "Alice");
        chat.findViewById(R.id.chat_bottom_img_btn).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_panel_root).getVisibility());
        ChatPhotoFragment strip = (ChatPhotoFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_gallery_panel);
        for (int i = 0; i < 100 && strip.mAdapter.getItemCount() == 0; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(strip.photoListView);
        ((ChatHorizontalPhotoAdapter.ViewHolder) strip.photoListView.findViewHolderForAdapterPosition(0)).image.performClick();

        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(GalleryPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        GalleryPreviewActivity previewScreen = Robolectric.buildActivity(GalleryPreviewActivity.class, preview.intent).setup().get();
        for (int i = 0; i < 100 && previewScreen.viewpager.getAdapter().getCount() == 0; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        previewScreen.sendBtn.performClick();
        shadowOf(chat).receiveResult(preview.intent, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());

        assertNotNull(stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_IMAGE));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aVoiceNoteHeldOnTheVoicePanelIsSent() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        V5ChatActivity chat = openChat("0u2@app", "u2", "Alice");
        chat.findViewById(R.id.chat_bottom_voice_btn).performClick();
        ChatVoiceFragment voice = (ChatVoiceFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_voice_panel);
        withText(voice.indicator, chat.getResources().getStringArray(R.array.p_session_voice_chat_type)[ChatVoiceFragment.Type.VOICE]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatVoiceOnlyFragment page = (ChatVoiceOnlyFragment) voice.fragments.get(ChatVoiceFragment.Type.VOICE);

        // held: the button's long press starts the recording, which lasts two seconds on its clock
        long now = SystemClock.uptimeMillis();
        page.btnVoice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        page.btnVoice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        IMMessage note = stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_AUDIO);
        assertNotNull(note);
        assertEquals("2000", note.getLocalExtValue("extra_duration"));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aFilePickedOnTheGroupFilesPageFromThePlusPanelIsSent() throws Exception {
        FileServer files = FileServer.start(BuildConfigHelper.imFileV5Port());
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            connect("me");
            aFileIsSentFromTheGroupFilesPage(files);
        } finally {
            files.stop();
            MIMClient.disconnect();
        }
    }

    private void aFileIsSentFromTheGroupFilesPage(FileServer files) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), "meeting notes".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        V5ChatActivity chat = openChat("0u2@app", "u2", "Alice");
        tapMore(chat, ChatAddFragment.FILE.getNameRes());
        // the group files page opens on what it reads: this chat, to send a file to
        Intent opened = null;
        for (int i = 0; i < 100 && (opened == null || opened.getAction() == null); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ModuleWebActivity.class.getName(), chat.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        JSONObject extras = PluginBean.getInstance(chat).mExtras.getJSONObject("im.group.files");
        assertEquals("send-file", extras.getString("to"));
        ModuleWebActivity page = Robolectric.buildActivity(ModuleWebActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the page's script (no script runs here) calls its plugin to pick a file for this chat
        CordovaFragment web = (CordovaFragment) page.getSupportFragmentManager().getFragments().get(0);
        web.getCordovaWebView().getPluginManager().exec("Im", "openFilePickerSendChat", "Im1", new JSONArray().put(extras).toString());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        picker.phoneTab.performClick();
        RecyclerView phone = picker.findViewById(R.id.phone_recycler_view);
        layout(phone);
        row(withText(phone, "notes.txt")).performClick();
        picker.sendButton.performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the plugin hands the file to the plugin entry, which sends it to the chat
        Intent entry = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ImPluginEntryActivity.class.getName(), page.getPackageManager().resolveActivity(entry, 0).activityInfo.name);
        Robolectric.buildActivity(ImPluginEntryActivity.class, entry).setup();
        IMMessage sent = stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_FILE);
        for (int i = 0; i < 250 && sent.getMsgDeliveryState() != IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent = stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_FILE);
        }
        assertEquals(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState(), sent.getMsgDeliveryState());
        IMElementFile file = ImMessageFileHelper.elementFile(sent);
        assertEquals("notes.txt", file.fName);
        assertEquals("meeting notes", new String(files.stored(file.fileKey), StandardCharsets.UTF_8));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aVideoRecordedFromThePlusPanelReachesTheOtherSide() throws Exception {
        File cover = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File clip = folder.newFile("clip.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FileServer files = FileServer.start(BuildConfigHelper.imFileV5Port());
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            connect("me");
            String toU2 = MIMClient.getManager(SidManager.class).getChatSid("u2", null);
            V5ChatActivity chat = openChat(toU2, "u2", "Alice");
            tapMore(chat, ChatAddFragment.SMALL_VIDEO.getNameRes());
            ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
            // the camera's result: the clip recorded and its cover
            shadowOf(chat).receiveResult(camera.intent, 101, new Intent()
                    .putExtra("data_picture", cover.getPath()).putExtra("data_video", clip.getPath()).putExtra("data_duration", 3000));
            IMMessage sent = stored(toU2, MessageType.SubType.MESSAGE_CHAT_VIDEO);
            for (int i = 0; i < 250 && sent.getMsgDeliveryState() != IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState(); i++) {
                TimeUnit.MILLISECONDS.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                sent = stored(toU2, MessageType.SubType.MESSAGE_CHAT_VIDEO);
            }
            assertEquals(sent.getBody(), IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState(), sent.getMsgDeliveryState());

            // u2 signs in and gets it, the cover and the clip under the keys it names
            MIMClient.disconnect();
            DatabaseManager.release();
            connect("u2");
            IMMessage video = stored(MIMClient.getManager(SidManager.class).getChatSid("me", null), MessageType.SubType.MESSAGE_CHAT_VIDEO);
            IMElementFile file = ImMessageFileHelper.elementFile(video);
            assertEquals("a short clip", new String(files.stored(file.videoFileKey), StandardCharsets.UTF_8));
            assertEquals(cover.length(), files.stored(file.fileKey).length);
        } finally {
            files.stop();
            MIMClient.disconnect();
        }
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aPlacePickedOnTheMapFromThePlusPanelIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        V5ChatActivity chat = openChat("0u2@app", "u2", "Alice");
        tapMore(chat, ChatAddFragment.LOCATION.getNameRes());
        ShadowActivity.IntentForResult map = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), map.intent.getComponent().getClassName());

        shadowOf(chat).receiveResult(map.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", 31.2).putExtra("longitude", 121.5).putExtra("address", "Main Square"));
        IMMessage place = stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_LOCATION);
        assertTrue(place.getBody(), place.getBody().contains("Main Square"));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aStickerTappedOnTheStickerPanelIsSent() throws Exception {
        Sticker smile = new Sticker();
        smile.id = "s1";
        smile.packageId = "-1";
        smile.content = "smile";
        Thread saving = new Thread(() -> StickerDaoProvider.getStickerDao(RuntimeEnvironment.getApplication()).insertAll(Collections.singletonList(smile)));
        saving.start();
        saving.join();
        V5ChatActivity chat = openChat("0u2@app", "u2", "Alice");
        chat.findViewById(R.id.chat_bottom_sticker_btn).performClick();
        StickerFragment panel = (StickerFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_sticker_panel);
        shadowOf(Looper.getMainLooper()).idle();
        layout(panel.requireView());
        // the emoji page first: its backspace, with the faces beside it
        ViewPager2 pager = panel.requireView().findViewById(com.drarezo.sticker.R.id.pager);
        RecyclerView faces = pager.findViewById(com.drarezo.sticker.R.id.recycler_view);
        // "Hi " then two faces show as faces; the page's backspace takes the last whole face, and the text goes with its face
        EditText input = chat.findViewById(R.id.chat_bottom_edit);
        input.append("Hi ");
        shown(faces.getChildAt(0)).performClick();
        faces.getChildAt(1).performClick();
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        shown(pager.findViewById(com.drarezo.sticker.R.id.backspace)).performClick();
        assertEquals("Hi [微笑]", input.getText().toString());
        shown(chat.findViewById(R.id.chat_send_btn)).performClick();
        assertEquals("Hi [微笑]", stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_COMMON).getBody());
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        TextView bubble = null;
        for (int i = 0; i < 100 && bubble == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
            bubble = (TextView) withText(list, "Hi [微笑]");
        }
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), ImageSpan.class).length);
        // the third tab, after "add" and the emoji: this user's own stickers
        ((TabLayout) panel.requireView().findViewById(com.drarezo.sticker.R.id.tab_layout)).getTabAt(2).select();
        View sticker = null;
        for (int i = 0; i < 100 && sticker == null; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layout(pager);
            sticker = withText(pager, "smile");
        }
        row(sticker).performClick();

        IMMessage sent = stored("0u2@app", MessageType.SubType.MESSAGE_CHAT_STICKER);
        assertTrue(sent.getBody(), sent.getBody().contains("s1"));
    }

    public static void connect(String account) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.setUid(account);
        user.setName(account);
        user.setEmpId(account);
        MucSdk.getInstance().getLoginInfo().setUserInfo(user);
        MIMClient.connect(MIMSdkOption.builder().username(account).accessToken("token").empId(account).build());
        for (int i = 0; i < 1500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aMemberMentionedFromTheirAvatarFindsTheMessageUnderAtMe() throws Exception {
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            connect("alice");
            TeamInfo team = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Project", 0, null);
            IMMessage fromBob = new IMMessage();
            fromBob.setSId(team.getTeam_id());
            fromBob.setMid("b1");
            fromBob.setFId("bob");
            fromBob.setFName("Bob");
            fromBob.setfApp(MIMClient.getAppKey());
            fromBob.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            fromBob.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
            fromBob.setBody("who is in? [微笑]");
            fromBob.setTimestamp(System.currentTimeMillis() - 1000);
            MessageStore.getInstance().createOrUpdate(fromBob);
            Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(team.getTeam_id()).uid(team.getTeam_id()).name("Project").get();
            ActivityController<V5ChatActivity> controller = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible();
            V5ChatActivity chat = controller.get();
            RecyclerView list = chat.findViewById(R.id.chat_list_view);
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                TimeUnit.MILLISECONDS.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            layout(list);
            // bob's cell, wherever the group's notice stands beside it, with his face
            TextView fromBobText = (TextView) withText(list, "who is in? [微笑]");
            assertEquals(1, ((Spanned) fromBobText.getText()).getSpans(0, fromBobText.length(), ImageSpan.class).length);
            ((V5ChatCellHolder) list.getChildViewHolder(row(fromBobText))).avatar.performLongClick();
            EditText input = chat.findViewById(R.id.chat_bottom_edit);
            assertEquals("@Bob ", input.getText().toString());
            input.append("me");
            chat.findViewById(R.id.chat_send_btn).performClick();
            IMMessage mention = null;
            for (int i = 0; i < 150 && (mention == null || mention.getMsgDeliveryState() != IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState()); i++) {
                TimeUnit.MILLISECONDS.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                for (IMMessage each : MessageStore.getInstance().query(team.getTeam_id(), MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_COMMON)) {
                    mention = "alice".equals(each.getFId()) ? each : mention;
                }
            }
            assertEquals("[\"bob\"]", mention.getAtIds());

            // Alice leaves the chat; Bob signs in: the server hands him what came while he was away
            controller.pause().stop();
            MIMClient.disconnect();
            DatabaseManager.release();
            connect("bob");
            List<IMMessage> atMe = new ArrayList<>();
            for (int i = 0; i < 150 && atMe.isEmpty(); i++) {
                TimeUnit.MILLISECONDS.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                atMe = MessageStore.get().queryAtMsgList(false, 0, 0);
            }
            assertEquals("@Bob me", atMe.get(0).getBody());
            TodoMsgListActivity todo = Robolectric.buildActivity(TodoMsgListActivity.class).setup().visible().get();
            ((TabLayout) todo.findViewById(R.id.tab_layout)).getTabAt(1).select();
            TodoFragment atMeTab = todo.getList().get(1);
            for (int i = 0; i < 100 && (atMeTab.getView() == null || atMeTab.getFirstShow()); i++) {
                TimeUnit.MILLISECONDS.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView atMeList = atMeTab.requireView().findViewById(R.id.list);
            assertEquals(1, atMeList.getAdapter().getItemCount());
        } finally {
            MIMClient.disconnect();
        }
    }
}
