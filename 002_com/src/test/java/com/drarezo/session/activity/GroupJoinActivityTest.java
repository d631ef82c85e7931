package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.CodeUtils;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.setting.GroupQrCodeActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.sql.SQLException;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.SessionManager2;
import app.im.notice.AidConfig;
import imserver.ImServerStandIn;

/**
 * A scanned group QR code (from the group's settings): someone not in the group applies to join it,
 * the group's owner agrees from the group notices, and the code of a group that one is in opens the
 * group chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupJoinActivityTest {

    @After
    public void tearDown() {
        MIMClient.disconnect();
    }

    /** Lets the main looper and the background work run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The account becomes the one signed in on this device. */
    private static void signIn(String account) throws InterruptedException {
        MIMClient.disconnect();
        DatabaseManager.release();
        UserInfo user = new UserInfo();
        user.setUid(account);
        user.setName(account);
        user.setEmpId(account);
        MucSdk.getInstance().getLoginInfo().setUserInfo(user);
        MIMClient.connect(MIMSdkOption.builder().username(account).accessToken("token").empId(account).build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
    }

    /** The text of the group's QR code, which its settings' QR code shows. */
    private static String groupCode(String sid) throws InterruptedException {
        ActivityController<GroupSettingActivity> settings = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra(GroupSettingActivity.EXTRA_SID, sid)).setup();
        shadowOf(settings.get()).clickMenuItem(R.id.action_group_setting_qrcode);
        GroupQrCodeActivity code = Robolectric.buildActivity(GroupQrCodeActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        await(() -> code.mBinding.qrcode.getDrawable() != null);
        settings.pause().stop().destroy();
        return CodeUtils.decodeBitmap(code, ((BitmapDrawable) code.mBinding.qrcode.getDrawable()).getBitmap()).getText();
    }

    /** Types the group's QR code into the scan screen; answers the group screen that it opens, once it shows the group. */
    private static GroupJoinActivity scan(String code) throws InterruptedException {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GroupJoinActivity.class.getName(), capture.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        GroupJoinActivity screen = Robolectric.buildActivity(GroupJoinActivity.class, next[0]).setup().get();
        await(() -> screen.binding.tvGroupName.getText().length() > 0);
        return screen;
    }

    @Test
    public void aCardOfAnotherGroupAppliesTheOwnerAgreesAndTheCardThenOpensTheChat() throws Exception {
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            signIn("bob");
            TeamInfo team = GroupManager.get().create(new String[]{"carol"}, null, null, "head", "bob", "Hiking", 0, null);
            String sid = team.getTeam_id();
            String code = groupCode(sid);

            // Alice scans the QR code of a group that she is not in, and applies
            signIn("alice");
            GroupJoinActivity card = scan(code);
            assertEquals("Hiking", card.binding.tvGroupName.getText().toString());
            assertEquals(View.GONE, card.binding.startToGroupchat.getVisibility());
            card.binding.quitOrApply.performClick();
            String applied = card.getString(R.string.group_join_applied);
            await(() -> ShadowDialog.getLatestDialog() != null
                    && applied.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip)).getText()));

            // Bob, the owner, finds the application in his group notices and agrees. He opens them
            // once it has come, as the notices' row in his sessions shows: it is among the messages
            // held for him, which his client applies after it is told that the login succeeded, and
            // the notices list what is stored when they open
            signIn("bob");
            String noticesSid = AidConfig.sessionId(AidConfig.SCENE_TEAM, "bob");
            await(() -> {
                try {
                    return SessionManager2.getInstance().query(noticesSid) != null;
                } catch (SQLException e) {
                    throw new AssertionError(e);
                }
            });
            // the notices' row in his sessions: who asks to join which group, a space on each side of the words
            String notice = String.valueOf(SessionManager2.getInstance().query(noticesSid).getSubTitle());
            assertTrue(notice, notice.matches(".*\\S asks to join the group Hiking"));
            ActivityController<GroupNoticeActivity> notices = Robolectric.buildActivity(GroupNoticeActivity.class,
                    GroupNoticeActivity.intent(RuntimeEnvironment.getApplication()).sid(noticesSid).get()).setup();
            RecyclerView list = notices.get().binding.groupRecycler;
            await(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            ((GroupNoticeHolder) list.findViewHolderForAdapterPosition(0)).tvNoticeAccept.performClick();
            await(() -> im.getTeam(sid).getAsJsonArray("members").toString().contains("\"alice\""));
            // he leaves the notices (their list reads his messages) before Alice signs in again
            notices.pause().stop().destroy();

            // Alice, now a member, scans the code again: it opens the group chat
            signIn("alice");
            GroupJoinActivity again = scan(code);
            assertEquals(View.VISIBLE, again.binding.startToGroupchat.getVisibility());
            assertEquals(View.GONE, again.binding.quitOrApply.getVisibility());
            again.binding.startToGroupchat.performClick();
            Intent chat = shadowOf(again).getNextStartedActivity();
            assertEquals(V5ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(sid, chat.getStringExtra(V5ChatActivity.EXTRA_SID));
        }
    }
}
