package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import imserver.ImServerStandIn;

/** A group's settings, for a group made on the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupSettingActivityTest {

    private ImServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        MIMClient.clearListeners();
        DatabaseManager.release();
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void theSettingsOfAGroupShowItsNameAndItsMemberCount() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class)
                .putExtra(GroupSettingActivity.EXTRA_SID, team.getTeam_id());
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        View members = activity.mBinding.settingOptions.optionMember;
        await(() -> texts(members).contains("3 people"));

        assertEquals("Project", activity.mBinding.tvName.getText().toString());
        assertTrue(texts(members), texts(members).contains("3 people"));
    }
}
