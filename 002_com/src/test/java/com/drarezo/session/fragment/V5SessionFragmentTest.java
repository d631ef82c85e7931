package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.ConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.serviceno.ServiceAddActivity;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.CodeUtils;
import com.branoro.brcode.activity.ResultActivity;
import com.branoro.crop.CropImageActivity;
import com.branoro.utils.TakePhotoUtil;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.session.activity.GroupTypeActivity;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.main.MainTabHelper;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.me.activity.MyQrCodeActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ServerNoSessionListActivity;
import com.drarezo.session.activity.StarSessionListActivity;
import com.drarezo.session.activity.V5AidActivity;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.setting.GroupInfoActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.setting.GroupSettingActivityTest;
import com.drarezo.start.activity.McLaunchActivity;
import com.branoro.bean.SettingBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.badge.QBadgeView;
import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import imserver.Colleague;
import imserver.ImServerStandIn;
import stubserver.ServiceNoServer;
import stubserver.DirectoryServer;
import stubserver.ImRestServer;
import stubserver.SignInServer;

/**
 * The session tab lists the sessions with their names, last messages, unread counts and avatars (a
 * colleague's, and a group's made from its members' pictures, also on a member's phone who signs in
 * after it was made and written in), and opens a chat under its name, a
 * group's that a colleague made too; what the user sends there shows on its row, and a group
 * that its owner dismisses goes, its notice under the group notices; a group folded from its settings
 * ("Mentions only") shows as the Group assistant, which lists it, notifies nothing and marks a mention,
 * until it is set back to normal; a group that its owner renames from its information reads the new
 * name on her row, chat and settings, and on a member's, whose chat and row tell the change, and a
 * picture that she picks for it from the album is told to the members and shown on its row and information; a
 * service number subscribed from its add page shows under its name with its latest message and
 * opens its chat, or shows in the Service numbers assistant where her settings fold it; its pushes
 * over IM show in its chat and on its row, and their notification opens the chat; its chat shows the
 * time, IT Desk's icon, which opens its details, and her picture on what she sends; its "+" offers
 * the scanner, which opens a colleague's scanned QR
 * code as the colleague's card, offers another app's card to the phone's contacts, and opens a link
 * or plain text, and a new group chat of a type that the server offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5SessionFragmentTest {

    private SignInServer server;

    @Before
    public void logIn() throws Exception {
        server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MIMClient.disconnect();
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        // the IM connect that signing in starts fails, with no IM server up yet, before a test
        // connects: later, it would end the test's connection
        await(() -> MIMClient.getStatus() == StatusCode.CONNECT_FAILED);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseManager.release();
    }

    /** The view's top in its window. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static IMMessage received(String sid, String body, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(sid + timestamp);
        message.setFId("bob");
        message.setFName("Bob");
        message.setScene("p2p");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
        return message;
    }

    /** The row's avatar once Glide has put a picture in place of the default head. */
    private static BitmapDrawable avatar(V5SessionAdapterHolder row) throws Exception {
        await(() -> row.getItemIcon().getDrawable() instanceof BitmapDrawable && shadowOf(row.getItemIcon().getDrawable()).getCreatedFromResId() <= 0);
        return (BitmapDrawable) row.getItemIcon().getDrawable();
    }

    @Test
    public void theSessionTabShowsNamesLastMessagesAndUnreadCountsAndOpensAChat() throws Exception {
        ImServerStandIn im = imConnected();
        try {
            sessionsAndAChatWithBob();
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    private void sessionsAndAChatWithBob() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
        received("0bob@app", "hello", 100);
        SessionManager.get().notifyChanged(received("0bob@app", "again", 200));
        TeamInfo team = new TeamInfo();
        team.setTeam_id("1team@app");
        team.setName("Team");
        team.setTopAccount(new ArrayList<>(Arrays.asList("bob", "carol")));
        DatabaseManager.getInstance().teamDao().createOrUpdate(team);
        SessionManager.get().notifyChanged(received("1team@app", "hi all", 150));
        // the loader reads the sessions on its io thread
        for (int i = 0; i < 100 && sessions.adapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = sessions.getBinding().recycleView;
        assertEquals(2, sessions.adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the entrances stand in front of the sessions
        V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Bob", row.getItemTitle().getText().toString());
        assertTrue(row.getItemSubtitle().getText().toString().contains("again"));
        assertEquals(2, ((QBadgeView) row.getBadge()).getBadgeNumber());
        assertTrue(avatar(row).getBitmap().getWidth() > 0);
        V5SessionAdapterHolder group = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(2);
        assertTrue(avatar(group).getBitmap().getWidth() > 0);
        // swiped open, a row offers Delete
        assertEquals(main.getString(R.string.delete), row.getActionDelete().getText().toString());
        assertTrue(row.getActionDelete().getWidth() > 0);

        row.getSurfaceLayout().performClick();
        ActivityController<V5ChatActivity> opened = Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().visible();
        V5ChatActivity chat = opened.get();
        assertEquals("Bob", chat.getToolbarTitle().toString());
        // the messages start under the toolbar, the input and send under them
        View messages = V5ChatActivityTest.shown(chat.findViewById(R.id.chat_list_view));
        EditText input = (EditText) V5ChatActivityTest.shown(chat.findViewById(R.id.chat_bottom_edit));
        assertTrue(top(messages) >= top(chat.getToolbar()) + chat.getToolbar().getHeight() && top(input) >= top(messages) + messages.getHeight());

        // what alice sends bob shows on his row, also once she has left the chat
        input.setText("Lunch moved to 1pm");
        V5ChatActivityTest.shown(chat.findViewById(R.id.chat_send_btn)).performClick();
        await(() -> firstRow(list).getItemSubtitle().getText().toString().contains("Lunch moved to 1pm"));
        opened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstRow(list).getItemSubtitle().getText().toString().contains("Lunch moved to 1pm"));
    }

    @Test
    public void theEntrancesOpenTheStarredChatsAndTheServiceNumbers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
        RecyclerView list = sessions.getBinding().recycleView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View entrances = list.findViewHolderForAdapterPosition(0).itemView;
        View star = entrances.findViewById(R.id.iv_star);
        View serviceNumbers = entrances.findViewById(R.id.iv_server_no);
        assertTrue(star.getWidth() > 0 && serviceNumbers.getWidth() > 0);

        star.performClick();
        StarSessionListActivity starred = Robolectric.buildActivity(StarSessionListActivity.class, MainActivityTest.next(StarSessionListActivity.class)).setup().get();
        assertEquals(main.getString(R.string.p_session_star_session), starred.getToolbarTitle().toString());
        serviceNumbers.performClick();
        ServerNoSessionListActivity numbers = Robolectric.buildActivity(ServerNoSessionListActivity.class, MainActivityTest.next(ServerNoSessionListActivity.class)).setup().get();
        assertEquals(main.getString(R.string.p_session_server_no), numbers.getToolbarTitle().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePlusMenusScanOpensACardALinkOrTheText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        Intent capture = plusMenu(main, R.string.session_shortcut_new_scan);
        assertEquals(CaptureActivity.class.getName(), main.getPackageManager().resolveActivity(capture, 0).activityInfo.name);

        // bob's My QR code (as his card's Share opens it) opens his card
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addEmp("bob", "bob", "Bob Li", "1", BuildConfigHelper.appKey(), null);
        try {
            MyQrCodeActivity bobs = Robolectric.buildActivity(MyQrCodeActivity.class, new Intent(main, MyQrCodeActivity.class)
                    .putExtra("uid", "bob").putExtra("appkey", BuildConfigHelper.appKey())).setup().get();
            await(() -> bobs.mBinding.qrcode.getDrawable() instanceof BitmapDrawable);
            Intent card = scan(capture, CodeUtils.decodeBitmap(bobs, ((BitmapDrawable) bobs.mBinding.qrcode.getDrawable()).getBitmap()).getText());
            assertEquals(V5VCardActivity.class.getName(), main.getPackageManager().resolveActivity(card, 0).activityInfo.name);
            assertEquals("bob", card.getStringExtra("uid"));
        } finally {
            directory.stop();
        }
        // another app's card, with no link, is offered to the phone's contacts
        Intent contact = scan(capture, "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Li;Amy\r\nTEL:13800000009\r\nEND:VCARD");
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.getAction());
        assertEquals("13800000009", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        Intent link = scan(capture, "https://example.com/page");
        assertEquals(ModuleWebActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("https://example.com/page", link.getStringExtra("url"));

        Intent text = scan(capture, "hello there");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, text).setup().get();
        assertEquals("hello there", ((TextView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    /** Taps the row of the session tab's "+" menu that shows the text; gives the screen that it starts. */
    private static Intent plusMenu(MainActivity main, int text) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.getHomeFragment().binding.toolbar.getMenu().performIdentifierAction(R.id.btn_add, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = menu.getContentView().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 1200);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (main.getString(text).contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.textview)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets the main looper and the background work run until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The IM stand-in up, and the app's IM client connected to it as it connects after signing in. */
    private static ImServerStandIn imConnected() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        ConnectApplication.getInstance().connectIm();
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
        return im;
    }

    @Test
    public void thePlusMenusNewGroupChatMakesAGroupOfTheChosenTypeWithTheChosenColleagues() throws Exception {
        ImServerStandIn im = imConnected();
        ImRestServer rest = new ImRestServer(Uri.parse(BuildConfigHelper.immApi()).getPort(), im)
                .addGroupType("standard", 0, "Standard group", "Chat with colleagues")
                .addGroupType("project", 1, "Project group", "Work on a project together");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            Intent types = plusMenu(main, R.string.session_shortcut_new_group_chat);
            GroupTypeActivity typeScreen = Robolectric.buildActivity(GroupTypeActivity.class, types).setup().get();
            ViewGroup cards = typeScreen.findViewById(com.branoro.connect.R.id.group_type_top_layout);
            await(() -> cards.getChildCount() == 2);
            assertTrue(V5ChatActivityTest.withText(cards, "Project group") != null);
            View standard = V5ChatActivityTest.withText(cards, "Standard group");
            while (standard.getParent() != cards) {
                standard = (View) standard.getParent();
            }
            standard.performClick();
            Intent chooser = shadowOf(typeScreen).getNextStartedActivity();
            ActivityController<ChooseActivity> choosing = Robolectric.buildActivity(ChooseActivity.class, chooser).setup();
            ChooseActivity choose = choosing.get();
            choose.setResult(UserSelectedItem.compact("bob"));
            choose.setResult(UserSelectedItem.compact("carol"));
            choose.findViewById(R.id.ok_btn).performClick();
            Intent[] chat = new Intent[1];
            await(() -> (chat[0] = MainActivityTest.next(V5ChatActivity.class)) != null);
            choosing.pause().stop().destroy();

            String sid = chat[0].getStringExtra(V5ChatActivity.EXTRA_SID);
            JsonObject team = im.getTeam(sid);
            assertEquals(3, team.getAsJsonArray("members").size());
            assertEquals(team.get("name").getAsString(), chat[0].getStringExtra("name"));
            assertTrue(team.get("name").getAsString().contains("bob"));
        } finally {
            // the group types that the screen cached
            GroupMarkHelper.release();
            rest.stop();
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aGroupThatAColleagueMakesAndWritesInShowsItsNameOnItsRowAndInItsChat() throws Exception {
        ImServerStandIn im = imConnected();
        try (Colleague bob = new Colleague("bob", "Android")) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
            String team = bob.createTeam("Lunch club", "alice", "carol");
            bob.send(team, "Who is in?");
            RecyclerView list = sessions.getBinding().recycleView;
            V5SessionAdapterHolder[] row = new V5SessionAdapterHolder[1];
            await(() -> (row[0] = firstRow(list)) != null && row[0].getItemSubtitle().getText().toString().contains("Who is in?"));
            assertEquals("Lunch club", row[0].getItemTitle().getText().toString());
            // a member that bob adds: the row tells it as the group's notices do
            JsonObject add = new JsonObject();
            add.addProperty("id", team);
            JsonArray dave = new JsonArray();
            dave.add("dave");
            add.add("accounts", dave);
            bob.request("team", "add_team_members", add);
            for (int i = 0; i < 1500 && !(row[0] = firstRow(list)).getItemSubtitle().getText().toString().contains("dave"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("dave joined the group", row[0].getItemSubtitle().getText().toString());

            row[0].getSurfaceLayout().performClick();
            V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().get();
            assertEquals("Lunch club", chat.getToolbarTitle().toString());

            // what alice writes there shows on the group's row
            ((EditText) chat.findViewById(R.id.chat_bottom_edit)).setText("Count me in");
            chat.findViewById(R.id.chat_send_btn).performClick();
            await(() -> firstRow(list).getItemSubtitle().getText().toString().contains("Count me in"));

            // bob dismisses the group: its row and its chat go, and the notice reads under the group notices
            JsonObject dismiss = new JsonObject();
            dismiss.addProperty("id", team);
            bob.request("team", "dismiss_team", dismiss);
            await(() -> chat.isFinishing() && sessions.adapter.getItemCount() == 1
                    && "The group was dismissed".equals(firstRow(list).getItemSubtitle().getText().toString()));
            assertEquals(main.getString(R.string.p_session_group_notice), firstRow(list).getItemTitle().getText().toString());
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void bobsMessagesCountOnTheMessagesTabAndTheBackArrowOfAnotherChatUntilSheReadsThem() throws Exception {
        ImServerStandIn im = imConnected();
        try (Colleague bob = new Colleague("bob", "Android")) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
            QBadgeView tab = (QBadgeView) MainTabHelper.getBadge(sessions);
            String widths = tabWidths(main);
            V5ChatActivity carol = Robolectric.buildActivity(V5ChatActivity.class, V5ChatActivity.intent(main)
                    .sid("0carol@" + BuildConfigHelper.appKey()).uid("carol").name("Carol").get()).setup().visible().get();
            bob.send("0alice@" + BuildConfigHelper.appKey(), "Lunch?");
            bob.send("0alice@" + BuildConfigHelper.appKey(), "At noon");
            await(() -> tab.getBadgeNumber() == 2 && "2".equals(carol.getNavigationButton().getText().toString()));
            // the badge over the tab's icon leaves the tabs as wide as they were
            assertEquals(widths, tabWidths(main));
            // a home screen opened now shows the count at once, and so does it made again (as a language switch makes it)
            ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup();
            assertEquals(2, ((QBadgeView) MainTabHelper.getBadge(again.get().getHomeFragment().getCurrentFragment())).getBadgeNumber());
            assertEquals(2, ((QBadgeView) again.recreate().get().findViewById(R.id.tab_session).getTag(com.branoro.wrap.R.id.badge)).getBadgeNumber());

            // she reads bob's chat
            RecyclerView list = sessions.getBinding().recycleView;
            await(() -> text(list, false).contains("At noon"));
            firstRow(list).getSurfaceLayout().performClick();
            Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().visible();
            await(() -> tab.getBadgeNumber() == 0 && "".equals(carol.getNavigationButton().getText().toString()));
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void whatSheLeavesTypedInBobsChatShowsAsADraftOnHisRowAndWaitsInTheChatUntilSent() throws Exception {
        ImServerStandIn im = imConnected();
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            SessionManager.get().notifyChanged(received("0bob@app", "hello", 100));
            await(() -> text(list, false).contains("hello"));
            ActivityController<V5ChatActivity> chat = chatFrom(list);
            ((EditText) chat.get().findViewById(R.id.chat_bottom_edit)).setText("Draft: half a thought");
            chat.pause().stop().destroy();
            await(() -> text(list, false).equals("[Draft]Draft: half a thought"));

            chat = chatFrom(list);
            EditText input = chat.get().findViewById(R.id.chat_bottom_edit);
            assertEquals("Draft: half a thought", input.getText().toString());
            // she sends it and leaves at once, before the server has it
            chat.get().findViewById(R.id.chat_send_btn).performClick();
            chat.pause().stop().destroy();
            await(() -> text(list, false).equals("Draft: half a thought"));
            assertEquals("", ((EditText) chatFrom(list).get().findViewById(R.id.chat_bottom_edit)).getText().toString());
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aDraftLeftInAChatWhoseRowWasDeletedBringsTheRowBack() throws Exception {
        ImServerStandIn im = imConnected();
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            SessionManager.get().notifyChanged(received("0bob@app", "hello", 100));
            await(() -> text(list, false).contains("hello"));
            ActivityController<V5ChatActivity> chat = chatFrom(list);
            SessionManager.get().delete("0bob@app");
            await(() -> firstRow(list) == null);
            ((EditText) chat.get().findViewById(R.id.chat_bottom_edit)).setText("Draft: half a thought");
            chat.pause().stop().destroy();
            await(() -> text(list, false).equals("[Draft]Draft: half a thought"));
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aDraftLeftInAFirstChatFromAColleaguesCardAddsHerRowAndAnUntouchedFirstChatAddsNone() throws Exception {
        ImServerStandIn im = imConnected();
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort()).addDept("1", null, "WayChat")
                .addEmp("erin", "erin", "Erin Wu", "1", BuildConfigHelper.appKey(), null).addEmp("frank", "frank", "Frank Xu", "1", BuildConfigHelper.appKey(), null);
        try {
            V5SessionFragment sessions = messagesTab();
            RecyclerView list = sessions.getBinding().recycleView;
            ActivityController<V5ChatActivity> chat = chatFromCard("erin", "Erin Wu");
            ((EditText) chat.get().findViewById(R.id.chat_bottom_edit)).setText("first words");
            chat.pause().stop().destroy();
            await(() -> text(list, false).equals("[Draft]first words"));
            assertEquals("Erin Wu", text(list, true));
            assertTrue(avatar(firstRow(list)).getBitmap().getWidth() > 0);
            chatFromCard("frank", "Frank Xu").pause().stop().destroy();

            chat = chatFrom(list);
            assertEquals("first words", ((EditText) chat.get().findViewById(R.id.chat_bottom_edit)).getText().toString());
            chat.get().findViewById(R.id.chat_send_btn).performClick();
            chat.pause().stop().destroy();
            await(() -> text(list, false).equals("first words"));
            assertEquals(1, sessions.adapter.getItemCount());
        } finally {
            directory.stop();
            MIMClient.disconnect();
            im.close();
        }
    }

    /** A colleague's chat, opened with Send message on her card once it shows her name. */
    private static ActivityController<V5ChatActivity> chatFromCard(String uid, String name) throws Exception {
        V5VCardActivity card = Robolectric.buildActivity(V5VCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), V5VCardActivity.class)
                .putExtra("uid", uid).putExtra("appkey", BuildConfigHelper.appKey())).setup().get();
        await(() -> name.contentEquals(card.headerBinding.tvName.getText()));
        card.findViewById(com.branoro.connect.R.id.btn_chat).performClick();
        return Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().visible();
    }

    /** Bob's chat, opened from his row as a tap opens it. */
    private static ActivityController<V5ChatActivity> chatFrom(RecyclerView list) {
        firstRow(list).getSurfaceLayout().performClick();
        return Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().visible();
    }

    /** The widths of the bottom bar's tabs, laid out. */
    private static String tabWidths(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) main.getHomeFragment().binding.bottomNavigationView.getChildAt(0);
        StringBuilder widths = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            widths.append(tabs.getChildAt(i).getWidth()).append(' ');
        }
        return widths.toString();
    }

    /** Bob's group, with his message, on alice's list; from its row, its chat and the chat's settings,
     *  its muted messages set to "Mentions only" (it goes into the Group assistant); she goes back. */
    private static V5SessionFragment aGroupFolded(Colleague bob, String[] team) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
        team[0] = bob.createTeam("Lunch club", "alice", "carol");
        bob.send(team[0], "Who is in?");
        RecyclerView list = sessions.getBinding().recycleView;
        await(() -> text(list, false).contains("Who is in?"));
        ActivityController<?>[] opened = settingsFrom(firstRow(list));
        GroupSettingActivity settings = (GroupSettingActivity) opened[1].get();
        settings.mBinding.settingOptions.optionMuteSwitch.setChecked(true);
        await(() -> !SettingBean.getInstance().needNotify(team[0]) && settings.mBinding.settingOptions.optionNotification.isShown());
        settings.mBinding.settingOptions.optionNotification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = settings.muteSheet.optionList;
        V5ChatActivityTest.layout(options);
        V5ChatActivityTest.withText(options, settings.getString(R.string.mc_rec_mode_aid)).performClick();
        await(() -> main.getString(R.string.p_session_group_aid).equals(text(list, true)));
        for (ActivityController<?> each : opened) {
            each.pause().stop().destroy();
        }
        return sessions;
    }

    /** From a group's row: its chat, and the settings of the chat's menu, once they show its members. */
    private static ActivityController<?>[] settingsFrom(V5SessionAdapterHolder row) throws Exception {
        row.getSurfaceLayout().performClick();
        ActivityController<V5ChatActivity> chat = Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup();
        shadowOf(chat.get()).clickMenuItem(R.id.chat_setting);
        ActivityController<GroupSettingActivity> settings = Robolectric.buildActivity(GroupSettingActivity.class, MainActivityTest.next(GroupSettingActivity.class)).setup();
        await(() -> V5ChatActivityTest.withText(settings.get().mBinding.settingOptions.optionMember, "3 people") != null);
        return new ActivityController<?>[]{chat, settings};
    }

    @Test
    public void aGroupFoldedFromItsSettingsShowsAsTheGroupAssistantWhichListsIt() throws Exception {
        ImServerStandIn im = imConnected();
        try (Colleague bob = new Colleague("bob", "Android")) {
            V5SessionFragment sessions = aGroupFolded(bob, new String[1]);
            RecyclerView list = sessions.getBinding().recycleView;
            assertEquals(1, sessions.adapter.getItemCount());
            // its latest message, once what she read there is counted
            await(() -> text(list, false).contains("Who is in?"));

            firstRow(list).getSurfaceLayout().performClick();
            V5AidActivity aid = Robolectric.buildActivity(V5AidActivity.class, MainActivityTest.next(V5AidActivity.class)).setup().get();
            RecyclerView folded = ((V5SessionFragment) aid.getSupportFragmentManager().findFragmentById(R.id.main)).getBinding().recycleView;
            await(() -> "Lunch club".equals(text(folded, true)));
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aMessageInAFoldedGroupPostsNoNotificationAndAMentionMarksTheGroupAssistant() throws Exception {
        ImServerStandIn im = imConnected();
        try (Colleague bob = new Colleague("bob", "Android")) {
            String[] team = new String[1];
            V5SessionFragment sessions = aGroupFolded(bob, team);
            RecyclerView list = sessions.getBinding().recycleView;
            bob.send(team[0], "@alice are you in?", "alice");
            await(() -> "[Mentioned][1 new messages]".equals(text(list, false)));
            assertEquals(1, ((QBadgeView) firstRow(list).getBadge()).getBadgeNumber());
            assertEquals(0, ((QBadgeView) MainTabHelper.getBadge(sessions)).getBadgeNumber());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(GroupSettingActivityTest.shown(team[0]));
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aFoldedGroupSetBackToNormalFromTheGroupAssistantReturnsToTheList() throws Exception {
        ImServerStandIn im = imConnected();
        try (Colleague bob = new Colleague("bob", "Android")) {
            V5SessionFragment sessions = aGroupFolded(bob, new String[1]);
            RecyclerView list = sessions.getBinding().recycleView;
            firstRow(list).getSurfaceLayout().performClick();
            V5AidActivity aid = Robolectric.buildActivity(V5AidActivity.class, MainActivityTest.next(V5AidActivity.class)).setup().get();
            RecyclerView folded = ((V5SessionFragment) aid.getSupportFragmentManager().findFragmentById(R.id.main)).getBinding().recycleView;
            await(() -> "Lunch club".equals(text(folded, true)));
            GroupSettingActivity settings = (GroupSettingActivity) settingsFrom(firstRow(folded))[1].get();
            await(() -> settings.mBinding.settingOptions.optionMuteSwitch.isChecked());
            settings.mBinding.settingOptions.optionMuteSwitch.setChecked(false);
            // its own row back, the Group assistant's gone and its list closed
            await(() -> aid.isFinishing() && sessions.adapter.getItemCount() == 1
                    && "Lunch club".equals(text(list, true)));
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void theOwnerRenamesHerGroupFromItsInformationAndHerSettingsRowAndChatReadTheNewName() throws Exception {
        ImServerStandIn im = imConnected();
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Launch", 0, null);
            await(() -> "Launch".equals(text(list, true)));
            ActivityController<?>[] opened = settingsFrom(firstRow(list));
            GroupSettingActivity settings = (GroupSettingActivity) opened[1].get();
            await(() -> settings.mBinding.settingOptions.optionGroupInfo.isShown());
            settings.mBinding.settingOptions.optionGroupInfo.performClick();
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, MainActivityTest.next(GroupInfoActivity.class)).setup().get();
            await(() -> "Launch".equals(info.binding.groupInfoNameTv.getText().toString()));
            info.binding.groupInfoNameTv.performClick();
            AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Launch", ((EditText) editor.findViewById(R.id.group_name_et)).getText().toString());
            ((EditText) editor.findViewById(R.id.group_name_et)).setText("Launch crew");
            editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "Launch crew".equals(info.binding.groupInfoNameTv.getText().toString())
                    && "Launch crew".equals(settings.mBinding.tvName.getText().toString()) && "Launch crew".equals(text(list, true)));
            for (ActivityController<?> each : opened) {
                each.pause().stop().destroy();
            }
            firstRow(list).getSurfaceLayout().performClick();
            V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class)).setup().get();
            assertEquals("Launch crew", chat.getToolbarTitle().toString());
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOwnerChangesHerGroupsPictureFromTheAlbumAndBobHearsItAndItsInformationShowsIt() throws Exception {
        ImServerStandIn im = imConnected();
        ImRestServer rest = new ImRestServer(Uri.parse(BuildConfigHelper.immApi()).getPort(), im);
        try (Colleague bob = new Colleague("bob", "Android")) {
            RecyclerView list = messagesTab().getBinding().recycleView;
            String team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Launch", 0, null).getTeam_id();
            await(() -> "Launch".equals(text(list, true)));
            GroupSettingActivity settings = (GroupSettingActivity) settingsFrom(firstRow(list))[1].get();
            // a PNG in her album, red over blue
            Bitmap picked = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picked);
            canvas.drawColor(Color.BLUE);
            canvas.clipRect(0, 0, 64, 32);
            canvas.drawColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picked.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri album = Uri.parse("content://media/external/images/media/7");
            shadowOf(settings.getContentResolver()).registerInputStream(album, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

            // her group's picture, Choose from the album, the PNG, cropped
            await(settings.mBinding.btnIconEdit::isShown);
            settings.mBinding.ivIcon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView modes = ((McActionSheet) settings.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG)).optionList;
            V5ChatActivityTest.layout(modes);
            V5ChatActivityTest.withText(modes, "Choose from the album").performClick();
            Intent pick = startedFor(settings, TakePhotoUtil.REQUEST_GALLERY);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));
            Intent cropping = startedFor(settings, TakePhotoUtil.REQUEST_CROP);
            CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
            shadowOf(crop).clickMenuItem(R.id.action_done);
            shadowOf(settings).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

            // the group's picture is an address of the IM server's, and bob hears of it
            await(() -> im.getTeam(team).get("headinfo").getAsString().startsWith(BuildConfigHelper.immApi() + "group/portrait/"));
            String address = im.getTeam(team).get("headinfo").getAsString();
            JsonObject notice = bob.next(m -> m.toString().contains(address)).getAsJsonObject("data").getAsJsonArray("msgs").get(0).getAsJsonObject();
            assertEquals(9, notice.get("subType").getAsInt());
            // her row shows it, with its notice
            await(() -> picture(firstRow(list).getItemIcon()) != null && near(Color.RED, picture(firstRow(list).getItemIcon()), 0.5f, 0.25f)
                    && near(Color.BLUE, picture(firstRow(list).getItemIcon()), 0.5f, 0.75f));

            // the group's information shows the picked picture
            settings.mBinding.settingOptions.optionGroupInfo.performClick();
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, MainActivityTest.next(GroupInfoActivity.class)).setup().get();
            await(() -> info.binding.groupInfoIcon.getDrawable() instanceof BitmapDrawable
                    && near(Color.RED, ((BitmapDrawable) info.binding.groupInfoIcon.getDrawable()).getBitmap(), 0.5f, 0.25f)
                    && near(Color.BLUE, ((BitmapDrawable) info.binding.groupInfoIcon.getDrawable()).getBitmap(), 0.5f, 0.75f));
        } finally {
            rest.stop();
            MIMClient.disconnect();
            im.close();
        }
    }

    /** The screen that the activity started for the request code (others started before it aside). */
    private static Intent startedFor(Activity from, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null && started[0].requestCode == requestCode);
        return started[0].intent;
    }

    /** Whether the picture's pixel at that part of its width and height is near the colour (a JPEG's). */
    private static boolean near(int color, Bitmap picture, float x, float y) {
        int pixel = picture.getPixel((int) (picture.getWidth() * x), (int) (picture.getHeight() * y));
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color)) + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    @Test
    public void aGroupThatItsOwnerRenamesIsRenamedOnAMembersRowAndSettingsWithTheNoticeInTheChat() throws Exception {
        server.addAccount("bob", "secret", "Bob");
        MucSdk.getInstance().pwdLogin("bob", "secret").blockingFirst();
        ImServerStandIn im = imConnected();
        try (Colleague alice = new Colleague("alice", "Android")) {
            RecyclerView list = messagesTab().getBinding().recycleView;
            String team = alice.createTeam("Launch", "bob", "carol");
            alice.send(team, "Kick-off at ten");
            await(() -> "Launch".equals(text(list, true)));
            // alice renames it on her phone, which sends the group as it is now
            JsonObject renamed = new JsonObject();
            renamed.addProperty("team_id", team);
            renamed.addProperty("name", "Launch crew");
            JsonObject update = new JsonObject();
            update.addProperty("from", "alice");
            update.add("team", renamed);
            alice.request("team", "update_team", update);
            String notice = "alice changed the group information";
            await(() -> "Launch crew".equals(text(list, true)) && notice.equals(text(list, false)));

            ActivityController<?>[] opened = settingsFrom(firstRow(list));
            V5ChatActivity chat = (V5ChatActivity) opened[0].get();
            assertEquals("Launch crew", chat.getToolbarTitle().toString());
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            await(() -> {
                V5ChatActivityTest.layout(messages);
                return V5ChatActivityTest.withText(messages, notice) != null;
            });
            GroupSettingActivity settings = (GroupSettingActivity) opened[1].get();
            assertEquals("Launch crew", settings.mBinding.tvName.getText().toString());
            // a plain member has no group information
            await(() -> !settings.mBinding.settingOptions.optionGroupInfo.isShown());
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aGroupMadeAndWrittenInBeforeAMemberSignsInShowsItsPictureOnHisRow() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        try (Colleague alice = new Colleague("alice", "Android")) {
            alice.send(alice.createTeam("Launch", "bob", "carol"), "Kick-off at ten");
            RecyclerView list = messagesTab().getBinding().recycleView;
            // bob signs in on the phone, which connects it to the IM server
            server.addAccount("bob", "secret", "Bob");
            MucSdk.getInstance().pwdLogin("bob", "secret").blockingFirst();
            await(() -> "Launch".equals(text(list, true)));
            assertTrue(avatar(firstRow(list)).getBitmap().getWidth() > 0);
        } finally {
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aServiceNumberSubscribedFromItsAddPageShowsOnTheMessagesTabUnderItsNameAndOpensItsChat() throws Exception {
        ImServerStandIn im = imConnected();
        ServiceNoServer numbers = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort());
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            ServiceChatActivity chat = itDeskSubscribed(numbers);
            // its welcome on its row, under its name, with the time
            await(() -> "Welcome to IT Desk".equals(text(list, false)));
            assertEquals("IT Desk", text(list, true));
            assertTrue(firstRow(list).getItemDate().getText().length() > 0);
            // what alice sends there next
            ((EditText) chat.findViewById(com.branoro.serviceno.R.id.sn_chat_input)).setText("My laptop screen is broken");
            chat.findViewById(com.branoro.serviceno.R.id.sn_chat_send).performClick();
            await(() -> "My laptop screen is broken".equals(text(list, false)));

            firstRow(list).getSurfaceLayout().performClick();
            assertEquals("s1", MainActivityTest.next(ServiceChatActivity.class).getStringExtra("sid"));
        } finally {
            serviceNumbersDone(numbers);
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void aServiceNumberThatHerSettingsFoldShowsInTheServiceNumbersAssistant() throws Exception {
        ImServerStandIn im = imConnected();
        ServiceNoServer numbers = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort());
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            SettingBean.getInstance().setSNRecMode("s1", SettingBean.REC_MODE_AID);
            await(() -> SessionManager.get().inSNAid("service_no_s1"));
            itDeskSubscribed(numbers);
            await(() -> "IT Desk:Welcome to IT Desk".equals(text(list, false)));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.p_session_sn_aid), text(list, true));

            firstRow(list).getSurfaceLayout().performClick();
            V5AidActivity aid = Robolectric.buildActivity(V5AidActivity.class, MainActivityTest.next(V5AidActivity.class)).setup().get();
            RecyclerView folded = ((V5SessionFragment) aid.getSupportFragmentManager().findFragmentById(R.id.main)).getBinding().recycleView;
            await(() -> "IT Desk".equals(text(folded, true)));
        } finally {
            serviceNumbersDone(numbers);
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    public void itDesksPushesShowInItsChatAndOnItsRowAndItsNotificationOpensTheChat() throws Exception {
        ImServerStandIn im = imConnected();
        ServiceNoServer numbers = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort(), server::accountOf, im);
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            ServiceChatActivity chat = itDeskSubscribed(numbers);
            await(() -> "Welcome to IT Desk".equals(text(list, false)));
            for (String pushed : new String[]{"Your ticket is IT-42", "IT-42 is solved"}) {
                long sent = System.currentTimeMillis();
                numbers.push("s1", pushed);
                await(() -> shows(chat, pushed) && pushed.equals(text(list, false)));
                assertTrue(Arrays.asList(TimeUtil.transformMessageTime2(chat, sent), TimeUtil.transformMessageTime2(chat, System.currentTimeMillis()))
                        .contains(firstRow(list).getItemDate().getText().toString()));
            }
            chat.finish();
            // its notification opens the chat again, with both
            NotificationManager notifications = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(notifications).getNotification("service_no_s1", 0);
            assertEquals("IT-42 is solved", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Robolectric.buildActivity(McLaunchActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
            Intent opened = MainActivityTest.next(ServiceChatActivity.class);
            ServiceChatActivity later = Robolectric.buildActivity(ServiceChatActivity.class, opened).setup().get();
            await(() -> shows(later, "Your ticket is IT-42") && shows(later, "IT-42 is solved"));
        } finally {
            serviceNumbersDone(numbers);
            MIMClient.disconnect();
            im.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itDesksChatShowsTheTimeAndItsIconWhichOpensItsDetailsAndHerPictureOnWhatSheSends() throws Exception {
        ImServerStandIn im = imConnected();
        ServiceNoServer numbers = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort(), server::accountOf, im);
        try {
            // IT Desk's icon: a red square
            Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "it-desk.png");
            try (FileOutputStream out = new FileOutputStream(icon)) {
                red.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ServiceChatActivity chat = itDeskSubscribed(numbers, Uri.fromFile(icon).toString());
            await(() -> shows(chat, "Welcome to IT Desk"));
            numbers.push("s1", "Your ticket is IT-42");
            await(() -> shows(chat, "Your ticket is IT-42"));
            ((EditText) chat.findViewById(com.branoro.serviceno.R.id.sn_chat_input)).setText("Thanks");
            chat.findViewById(com.branoro.serviceno.R.id.sn_chat_send).performClick();
            await(() -> shows(chat, "Thanks"));
            View decor = chat.getWindow().getDecorView();
            View pushed = V5ChatActivityTest.row(V5ChatActivityTest.withText(decor, "Your ticket is IT-42"));
            ImageView itDesk = pushed.findViewById(com.branoro.serviceno.R.id.avatar);
            await(() -> picture(itDesk) != null && picture(itDesk).getPixel(itDesk.getWidth() / 2, itDesk.getHeight() / 2) == Color.RED);
            // the chat's first row, IT Desk's welcome, under its time
            TextView time = V5ChatActivityTest.row(V5ChatActivityTest.withText(decor, "Welcome to IT Desk")).findViewById(com.branoro.serviceno.R.id.datetime);
            assertTrue(V5ChatActivityTest.shown(time).isShown() && time.getText().length() > 0);
            ImageView mine = V5ChatActivityTest.row(V5ChatActivityTest.withText(decor, "Thanks")).findViewById(com.branoro.serviceno.R.id.avatar);
            await(() -> picture(mine) != null);

            itDesk.performClick();
            ServiceDetailActivity details = Robolectric.buildActivity(ServiceDetailActivity.class, MainActivityTest.next(ServiceDetailActivity.class)).setup().get();
            await(() -> "IT Desk".contentEquals(((TextView) details.findViewById(com.branoro.serviceno.R.id.sn_detail_title)).getText())
                    && details.findViewById(com.branoro.serviceno.R.id.sn_detail_unsubscribe).isShown());
        } finally {
            serviceNumbersDone(numbers);
            MIMClient.disconnect();
            im.close();
        }
    }

    /** The picture that Glide has put in the view, as the view draws it, or null while there is none. */
    private static Bitmap picture(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable) || shadowOf(view.getDrawable()).getCreatedFromResId() > 0) {
            return null;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    @Test
    public void aPushOfAServiceThatHerSettingsFoldGoesToTheServiceNumbersAssistant() throws Exception {
        ImServerStandIn im = imConnected();
        ServiceNoServer numbers = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort(), server::accountOf, im);
        try {
            RecyclerView list = messagesTab().getBinding().recycleView;
            SettingBean.getInstance().setSNRecMode("s1", SettingBean.REC_MODE_AID);
            await(() -> SessionManager.get().inSNAid("service_no_s1"));
            ServiceChatActivity chat = itDeskSubscribed(numbers);
            await(() -> "IT Desk:Welcome to IT Desk".equals(text(list, false)));
            numbers.push("s1", "Your ticket is IT-42");
            await(() -> "IT Desk:Your ticket is IT-42".equals(text(list, false)) && shows(chat, "Your ticket is IT-42"));
            // the assistant's row alone, after the entrances
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.p_session_sn_aid), text(list, true));
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            serviceNumbersDone(numbers);
            MIMClient.disconnect();
            im.close();
        }
    }

    /** Whether the service chat shows the text. */
    private static boolean shows(ServiceChatActivity chat, String text) {
        V5ChatActivityTest.layout(chat.getWindow().getDecorView());
        return V5ChatActivityTest.withText(chat.getWindow().getDecorView(), text) != null;
    }

    private static V5SessionFragment messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        return (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
    }

    /** IT Desk subscribed from the service numbers' add page, and the chat that it opens, with its welcome. */
    private static ServiceChatActivity itDeskSubscribed(ServiceNoServer numbers) throws Exception {
        return itDeskSubscribed(numbers, null);
    }

    /** The same, with the icon (a picture's address) that the server gives IT Desk. */
    private static ServiceChatActivity itDeskSubscribed(ServiceNoServer numbers, String icon) throws Exception {
        numbers.addService("s1", "IT Desk", "Help with your devices", 0, "Welcome to IT Desk").icon = icon;
        ServiceAddActivity add = Robolectric.buildActivity(ServiceAddActivity.class).setup().get();
        await(() -> add.serviceListAdapter.data.size() == 1);
        V5ChatActivityTest.layout(add.findViewById(com.branoro.serviceno.R.id.recycle_view));
        add.findViewById(com.branoro.serviceno.R.id.btn_subscribe).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = MainActivityTest.next(ServiceChatActivity.class)) != null);
        return Robolectric.buildActivity(ServiceChatActivity.class, opened[0]).setup().get();
    }

    private static void serviceNumbersDone(ServiceNoServer numbers) {
        if (ServiceBean.instance != null) {
            EventBus.getDefault().unregister(ServiceBean.instance);
        }
        ServiceBean.doLogout();
        numbers.stop();
    }

    /** The title (or else the subtitle) of the list's first row, "" while there is none. */
    private static String text(RecyclerView list, boolean title) {
        V5SessionAdapterHolder row = firstRow(list);
        return row == null ? "" : (title ? row.getItemTitle() : row.getItemSubtitle()).getText().toString();
    }

    /** The session list's first row (after the entrances), laid out. */
    private static V5SessionAdapterHolder firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(1);
    }

    /** Types the code into a scan screen and returns the screen that it opens. */
    private static Intent scan(Intent capture, String code) throws Exception {
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        ((Button) form.getChildAt(1)).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }
}
