package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.fragment.McShareDialogFragment;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.im.impl.TeamManagerImpl;
import internal.lib.im.manager.ManagerFactory;

/**
 * The screens that a group's settings open: its information, its management and its QR code, which
 * is shared to a colleague's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupScreensTest {

    private TeamInfo team;

    @Before
    public void setUp() throws Exception {
        ManagerFactory.register(GroupManager.class, new TeamManagerImpl());
        team = new TeamInfo();
        team.setTeam_id("t1");
        team.setName("Project");
        team.setIntro("Plans");
        team.setEnable_member_invite(true);
        DatabaseManager.getInstance().teamDao().createOrUpdate(team);
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("sid", "t1");
        intent.putExtra("nameStr", "Project");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <V> V content(Activity activity, Class<V> type) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        return type.cast(column.getChildAt(column.getChildCount() - 1));
    }

    @Test
    public void theInformationShowsTheGroupsNameIdAndIntroduction() throws Exception {
        GroupInfoActivity info = open(GroupInfoActivity.class);
        await(() -> info.binding.groupInfoNameTv.length() > 0);
        assertEquals("Project", info.binding.groupInfoNameTv.getText().toString());
        assertTrue(info.binding.groupInfoId.getText().toString().contains("t1"));
        assertEquals("Plans", info.binding.groupInfoBulletin.getText().toString());
    }

    @Test
    public void inviteSwitchShowsTheSettingAndFlipsBackWhenSavingFails() throws Exception {
        SwitchCompat invite = (SwitchCompat) content(open(GroupManageActivity.class), ViewGroup.class).getChildAt(0);
        await(invite::isChecked);
        assertTrue(invite.isChecked());
        invite.setChecked(false);
        await(invite::isChecked);
        assertTrue(invite.isChecked());
    }

    @Test
    public void theQrCodeFromTheSettingsMenuIsSavedAndShared() throws Exception {
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra(GroupSettingActivity.EXTRA_SID, "t1")).setup().get();
        shadowOf(settings).clickMenuItem(R.id.action_group_setting_qrcode);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        GroupQrCodeActivity code = Robolectric.buildActivity(GroupQrCodeActivity.class, opened).setup().get();
        await(() -> code.mBinding.qrcode.getDrawable() != null);
        assertNotNull(code.mBinding.qrcode.getDrawable());
        assertEquals("Project", code.mBinding.name.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        code.mBinding.saveBtn.performClick();
        String saved = code.getString(R.string.p_session_group_setting_save_success);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(code.getContentResolver()).getInsertStatements().size());

        // shared to a colleague's chat: the chooser gets the card as a picture
        code.mBinding.shareBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        McShareDialogFragment sheet = (McShareDialogFragment) code.getSupportFragmentManager().findFragmentByTag(McShareDialogFragment.class.getSimpleName());
        ((ViewGroup) sheet.requireView()).getChildAt(0).performClick();
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(code).getNextStartedActivity()) != null);
        assertEquals(ChooseActivity.class.getName(), chooser[0].getComponent().getClassName());
        assertTrue(new File(chooser[0].getStringExtra(ChooseActivity.EXTRA_QR_CODE_PATH)).length() > 0);

        // alice chooses bob and sends it: the picture goes into her one chat with bob
        UserInfo alice = new UserInfo();
        alice.setUid("alice");
        MucSdk.getInstance().getLoginInfo().setUserInfo(alice);
        Robolectric.buildActivity(ChooseActivity.class, chooser[0]).setup().get().setResult(UserSelectedItem.compact("bob"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(V5ChatActivityTest.stored(ChatSessionManager.get().getChatSid("bob", null), MessageType.SubType.MESSAGE_CHAT_IMAGE));
    }
}
