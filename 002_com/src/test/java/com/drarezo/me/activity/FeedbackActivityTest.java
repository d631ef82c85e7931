package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;
import com.drarezo.widget.dialog.McActionSheet;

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
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import stubserver.MamServer;

/** Sending feedback to the app-management stand-in, as the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class FeedbackActivityTest {

    private MamServer server;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").mamApi(server.url()).init();
        UserInfo user = new UserInfo();
        user.setUid("u1");
        LoginInfo login = new LoginInfo();
        login.setUserInfo(user);
        ((MucCoreImpl) MucSdk.getInstance().mMucCoreImpl).loginInfo = login;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void blankFeedbackIsRefusedAndTextIsSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.inputFeedback.setText("   ");
        activity.clickSubmit(null);
        assertEquals(activity.inputFeedback.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks.isEmpty());

        activity.inputFeedback.setText(" the search is slow ");
        activity.clickSubmit(null);
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("the search is slow"), server.feedbacks);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(com.gedc.waychat.R.string.p_me_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenWhileTheScreenWasRebuiltIsAdded() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.get().mImageAdapter.mOnItemClickListener.onItemAdd();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView modes = ((McActionSheet) controller.get().getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG)).optionList;
        modes.measure(0, 0);
        modes.layout(0, 0, 480, 1000);
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4098, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // the camera writes its photo while the screen behind it is rebuilt
        try (FileOutputStream out = new FileOutputStream(controller.get().filePathCamera)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackActivity activity = controller.recreate().get();
        activity.onActivityResult(4098, Activity.RESULT_OK, null);
        for (int i = 0; i < 250 && activity.mImageAdapter.getUrls().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.mImageAdapter.getUrls().size());
    }
}
