package com.drarezo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.model.ShareInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.ChooseIndexFragment;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.web.CordovaFragment;
import com.gedc.waychat.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import imserver.ImServerStandIn;
import stubserver.DirectoryServer;
import stubserver.SignInServer;

/**
 * Sharing a web page (its More) to colleagues opens the chooser with the page, which sends it with the
 * words typed under it to each chosen colleague; text is shared to WeChat through WeChat's app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McShareActivityTest {

    /** Lets the main looper (its clock too) and the background work run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void aPageSharedToTwoColleaguesReachesBoth() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), appKey)
                .addAccount("alice", "secret", "Alice");
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addEmp("alice", "alice", "Alice", "1", appKey, null)
                .addEmp("bob", "bob", "Bob Li", "1", appKey, null).addEmp("carol", "carol", "Carol Zhang", "1", appKey, null);
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            // a web page's More: the page's script (none runs here) answers with its title, and the share sheet opens
            Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), ModuleWebActivity.class)
                    .putExtra("url", "https://example.org/menu").putExtra("shareRange", McShareFragment.RANGE_MEIXIN);
            ModuleWebActivity page = Robolectric.buildActivity(ModuleWebActivity.class, pageIntent).setup().get();
            // the page comes once the auth code that the screen asks for first is answered, on the io thread
            await(() -> page.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof CordovaFragment
                    && ((CordovaFragment) page.getSupportFragmentManager().findFragmentById(R.id.framelayout)).getWebView() != null);
            shadowOf(page).clickMenuItem(com.branoro.wrap.R.id.action_more);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(page.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"title\\\":\\\"Menu\\\"}\"");
            Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(McShareActivity.class.getName(), page.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            McShareActivity activity = Robolectric.buildActivity(McShareActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = sheet.getDialog().findViewById(com.branoro.connect.R.id.list1);
            assertEquals(1, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1000, 400);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent chooserIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChooseActivity.class.getName(), chooserIntent.getComponent().getClassName());
            assertEquals(5, chooserIntent.getIntExtra(ChooseActivity.EXTRA_ACTION_TYPE, -1));
            // the chooser's organization: the user's department, where the user ticks two colleagues
            ActivityController<ChooseActivity> chooserController = Robolectric.buildActivity(ChooseActivity.class, chooserIntent).setup();
            ChooseActivity chooser = chooserController.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((ChooseIndexFragment) chooser.currentFragment()).organizationItem.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            OrganizationFragment tree = (OrganizationFragment) chooser.currentFragment();
            await(() -> tree.mAdapter != null && tree.mAdapter.getItemCount() == 3);
            for (int position = 1; position <= 3; position++) {
                // a tick redraws the list
                tree.orgList.measure(0, 0);
                tree.orgList.layout(0, 0, 480, 2000);
                View row = tree.orgList.findViewHolderForAdapterPosition(position).itemView;
                if (!"Alice".contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
                    row.performClick();
                }
            }
            chooser.findViewById(R.id.ok_btn).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) confirm.findViewById(com.branoro.wrap.R.id.input)).setText("Today's menu");
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(chooser::isFinishing);
            // closed, it empties the chooser's shared selection
            chooserController.pause().stop().destroy();

            // each colleague, signed in, has the page and the words with it
            for (String colleague : new String[]{"bob", "carol"}) {
                MIMClient.disconnect();
                DatabaseManager.release();
                UserInfo user = new UserInfo();
                user.setUid(colleague);
                user.setEmpId(colleague);
                MucSdk.getInstance().getLoginInfo().setUserInfo(user);
                MIMClient.connect(MIMSdkOption.builder().username(colleague).accessToken("token").empId(colleague).build());
                List<IMMessage> pages = new ArrayList<>();
                await(() -> {
                    try {
                        pages.clear();
                        pages.addAll(MessageStore.get().query(null, MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_SHARE));
                        return pages.size() == 1 && !MessageStore.get().query(pages.get(0).getSId(), MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_COMMON).isEmpty();
                    } catch (SQLException e) {
                        return false;
                    }
                });
                assertEquals(page.getWebView().getUrl(), new Gson().fromJson(pages.get(0).getBody(), ShareInfo.class).url);
                assertEquals("Today's menu", MessageStore.get().query(pages.get(0).getSId(), MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_COMMON).get(0).getBody());
            }
        } finally {
            MIMClient.disconnect();
            directory.stop();
            signIn.stop();
        }
    }

    @Test
    public void aPageStillLoadingIsNotSharedYet() throws Exception {
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), ModuleWebActivity.class)
                    .putExtra("url", "https://example.org/menu").putExtra("shareRange", McShareFragment.RANGE_MEIXIN);
            ModuleWebActivity page = Robolectric.buildActivity(ModuleWebActivity.class, pageIntent).setup().get();
            await(() -> page.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof CordovaFragment
                    && ((CordovaFragment) page.getSupportFragmentManager().findFragmentById(R.id.framelayout)).getWebView() != null);
            shadowOf(page).clickMenuItem(com.branoro.wrap.R.id.action_more);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(page.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"loading\\\":1}\"");
            assertNull(shadowOf(page).getNextStartedActivityForResult());
        } finally {
            MIMClient.disconnect();
            signIn.stop();
        }
    }

    @Test
    public void textIsSharedToWeChat() {
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McShareActivity.class)
                .putExtra("title", "Lunch").putExtra("content", "Lunch is at noon today")
                .putExtra("shareRange", McShareFragment.RANGE_ALL);
        McShareActivity activity = Robolectric.buildActivity(McShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.getDialog().findViewById(com.branoro.connect.R.id.list1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        View weChat = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getString(R.string.mc_share_to_wx),
                ((TextView) weChat.findViewById(com.branoro.connect.R.id.name)).getText().toString());
        weChat.performClick();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Lunch is at noon today", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
