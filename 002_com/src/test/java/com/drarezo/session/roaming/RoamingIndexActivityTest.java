package com.drarezo.session.roaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.map.sdk.bean.PluginBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.web.CordovaFragment;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarCellView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.groupfile.FileShareHelper;
import app.im.impl.TeamManagerImpl;
import imserver.Colleague;
import imserver.ImServerStandIn;
import stubserver.FileServer;
import stubserver.ImRestServer;
import internal.lib.im.manager.ManagerFactory;

/** A chat's roaming index and the member, date, picture and group files screens that it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class RoamingIndexActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static Intent chat(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, screen).putExtra("sid", "1team@app").putExtra("name", "Team");
    }

    private static Intent click(Activity activity, View button) {
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("1team@app", opened.getStringExtra("sid"));
        return opened;
    }

    @Test
    public void entriesLeadToTheirScreensAsTheTypeAllows() {
        Intent intent = chat(RoamingIndexActivity.class).putExtra(RoamingIndexActivity.EXTRA_TYPE,
                RoamingIndexActivity.TYPE_MEMBER | RoamingIndexActivity.TYPE_DATE | RoamingIndexActivity.TYPE_MEDIA);
        RoamingIndexActivity activity = Robolectric.buildActivity(RoamingIndexActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.searchFileBtn.getVisibility());

        assertEquals(RoamingGroupMemberActivity.class.getName(), click(activity, activity.searchGroupMemberBtn).getComponent().getClassName());
        assertEquals(RoamingDateActivity.class.getName(), click(activity, activity.searchDateBtn).getComponent().getClassName());
        assertEquals(RoamingMediaActivity.class.getName(), click(activity, activity.searchImageBtn).getComponent().getClassName());
        Intent video = click(activity, activity.searchVideoBtn);
        assertEquals(RoamingMediaActivity.TYPE_VIDEO, video.getIntExtra(RoamingMediaActivity.EXTRA_MEDIA_TYPE, 0));

        RoamingIndexActivity single = Robolectric.buildActivity(RoamingIndexActivity.class,
                chat(RoamingIndexActivity.class).putExtra(RoamingIndexActivity.EXTRA_TYPE, RoamingIndexActivity.TYPE_DATE)).setup().get();
        assertEquals(View.GONE, single.searchGroupMemberBtn.getVisibility());
        assertEquals(View.VISIBLE, single.searchDateBtn.getVisibility());
    }

    private static CalendarCellView today(View view) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isSelectable() && ((CalendarCellView) view).isToday()) {
            return (CalendarCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView cell = today(((ViewGroup) view).getChildAt(i));
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Test
    public void todayPickedInTheGroupsHistoryByDateShowsTodaysMessagesFromTheServer() throws Exception {
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort()); Colleague bob = new Colleague("bob", "Android")) {
            ImRestServer rest = new ImRestServer(Uri.parse(BuildConfigHelper.immApi()).getPort(), server);
            try {
                TeamInfo team = signedInWithATeam();
                bob.send(team.getTeam_id(), "Morning all");
                RoamingIndexActivity index = historyOf(team);
                index.searchDateBtn.performClick();
                RoamingDateActivity dates = Robolectric.buildActivity(RoamingDateActivity.class, next(index)).setup().visible().get();
                dates.binding.datePickerView.measure(0, 0);
                dates.binding.datePickerView.layout(0, 0, 1080, 1920);
                today(dates.binding.datePickerView).performClick();
                Intent opened = next(dates);
                assertEquals(team.getTeam_id(), opened.getStringExtra("sid"));
                V5ChatActivity history = Robolectric.buildActivity(V5ChatActivity.class, opened).setup().get();
                assertTrue(history.isRoaming());
                RecyclerView list = history.findViewById(com.gedc.waychat.R.id.chat_list_view);
                for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(1, list.getAdapter().getItemCount());
                assertEquals("Morning all", ((V5ChatAdapter) list.getAdapter()).getItem(0).getBody());
            } finally {
                rest.stop();
            }
        } finally {
            MIMClient.disconnect();
        }
    }

    private static void message(String mid, String from) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("1team@app");
        message.setMid(mid);
        message.setFId(from);
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("hello from " + from);
        message.setTimestamp(1610000000000L);
        MessageStore.getInstance().createOrUpdate(message);
    }

    @Test
    public void pickedMemberShowsTheirMessagesAndBackReturnsToTheList() throws Exception {
        Member ann = new Member();
        ann.setAccount("ann");
        ann.setAccountApp("app");
        ann.setNick_in_team("Ann");
        ann.setRole("3");
        ManagerFactory.register(GroupManager.class, new TeamManagerImpl());
        DatabaseManager.getInstance().getMemberDao().saveMembers("1team@app", Arrays.asList(ann));

        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ImProvider.class, ImProvider.getAuthority(app));
        message("m1", "ann");
        message("m2", "bob");

        RoamingGroupMemberActivity activity = Robolectric.buildActivity(RoamingGroupMemberActivity.class, chat(RoamingGroupMemberActivity.class)).setup().get();
        RecyclerView list = activity.list;
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Ann", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.fragment.isHidden());
        assertEquals("Ann", activity.getToolbarTitle().toString());
        RecyclerView messages = (RecyclerView) activity.fragment.getView();
        for (int i = 0; i < 100 && messages.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, messages.getAdapter().getItemCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fragment.isHidden());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && (started = shadowOf(from).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return started;
    }

    /** Alice signed in on the IM stand-in, with a team of her and bob. */
    private static TeamInfo signedInWithATeam() throws Exception {
        UserInfo alice = new UserInfo();
        alice.setUid("alice");
        alice.setName("Alice");
        MucSdk.getInstance().getLoginInfo().setUserInfo(alice);
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        for (int i = 0; i < 1500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
            Thread.sleep(20);
        }
        return GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Team", 0, null);
    }

    /** The team's chat history, as its chat's settings open it. */
    private static RoamingIndexActivity historyOf(TeamInfo team) throws Exception {
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("alice");
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(team.getTeam_id()).uid(team.getTeam_id()).name("Team").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        shadowOf(chat).clickMenuItem(com.gedc.waychat.R.id.chat_setting);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, next(chat)).setup().get();
        settings.mBinding.settingOptions.historyTv.performClick();
        Intent history = next(settings);
        assertEquals(RoamingIndexActivity.class.getName(), history.getComponent().getClassName());
        return Robolectric.buildActivity(RoamingIndexActivity.class, history).setup().get();
    }

    @Test
    public void theGroupsHistoryFromItsChatSettingsListsItsPicturesAndItsFilesPageSharesAFileUploaded() throws Exception {
        FileServer fileServer = FileServer.start(BuildConfigHelper.imFileV5Port());
        ImRestServer rest = null;
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            rest = new ImRestServer(Uri.parse(BuildConfigHelper.immApi()).getPort(), server);
            TeamInfo team = signedInWithATeam();
            IMMessage picture = new IMMessage();
            picture.setSId(team.getTeam_id());
            picture.setMid("p1");
            picture.setFId("bob");
            picture.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            picture.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
            picture.setBody("{\"fName\":\"beach.png\",\"fileKey\":\"k1\"}");
            picture.setTimestamp(1610000000000L);
            MessageStore.getInstance().createOrUpdate(picture);
            RoamingIndexActivity index = historyOf(team);
            index.searchImageBtn.performClick();
            Intent pictures = next(index);
            assertEquals(team.getTeam_id(), pictures.getStringExtra("sid"));
            RoamingMediaActivity media = Robolectric.buildActivity(RoamingMediaActivity.class, pictures).setup().get();
            for (int i = 0; i < 100 && media.mAdapter.getItemCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, media.mAdapter.getItemCount());

            // the history's files: the group files page, for the group, as its owner
            index.searchFileBtn.performClick();
            Intent files = null;
            for (int i = 0; i < 100 && (files == null || !ModuleWebActivity.class.getName().equals(index.getPackageManager().resolveActivity(files, 0).activityInfo.name)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                files = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(BuildConfigHelper.baseHost() + "/filecenter/", files.getStringExtra("url"));
            JSONObject extras = PluginBean.getInstance(index).mExtras.getJSONObject(FileShareHelper.GROUP_FILES_PLUGIN);
            assertEquals(team.getTeam_id(), extras.getString("sid"));
            assertEquals("1", extras.getString("role"));

            // the page's upload (its script's call, as the web view makes it) shares a picked file with the group
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File agenda = new File(Environment.getExternalStorageDirectory(), "agenda.txt");
            agenda.getParentFile().mkdirs();
            Files.write(agenda.toPath(), "the agenda".getBytes(StandardCharsets.UTF_8));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ModuleWebActivity page = Robolectric.buildActivity(ModuleWebActivity.class, files).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            CordovaFragment web = (CordovaFragment) page.getSupportFragmentManager().getFragments().get(0);
            web.getCordovaWebView().getPluginManager().exec("Im", "openFilePickerUpLoad", "Im1", new JSONArray().put(extras).toString());
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
            FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
            picker.phoneTab.performClick();
            RecyclerView phone = picker.findViewById(com.gedc.waychat.R.id.phone_recycler_view);
            V5ChatActivityTest.layout(phone);
            V5ChatActivityTest.row(V5ChatActivityTest.withText(phone, "agenda.txt")).performClick();
            picker.sendButton.performClick();
            shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // it is among the group's files, as the page lists them, with the file on the file server
            Robolectric.setupContentProvider(ImProvider.class, ImProvider.getAuthority(page));
            Bundle query = new Bundle();
            query.putString("teamId", team.getTeam_id());
            Parcelable[] shared = null;
            for (int i = 0; i < 1000 && (shared == null || shared.length == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Bundle answer = page.getContentResolver().call(Uri.parse("content://" + ImProvider.getAuthority(page)), ImProvider.METHOD_GET_TEAM_SHARE_FILE, "", query);
                shared = answer == null ? null : answer.getParcelableArray("shareFileList");
            }
            assertEquals(1, shared.length);
            TeamShareFile file = (TeamShareFile) shared[0];
            assertEquals("agenda.txt", file.getFile_name());
            String fileKey = JsonParser.parseString(file.getTask_id()).getAsJsonObject().get("fileKey").getAsString();
            assertEquals("the agenda", new String(fileServer.stored(fileKey), StandardCharsets.UTF_8));
        } finally {
            if (rest != null) {
                rest.stop();
            }
            fileServer.stop();
            MIMClient.disconnect();
        }
    }
}
