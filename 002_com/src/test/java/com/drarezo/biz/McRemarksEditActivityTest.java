package com.drarezo.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.ContactUserMap;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.DirectoryServer;

/**
 * A friend's card shows the remark row (CustomAspect binds it), which opens the remark editor; the
 * editor counts the remark's length, and the edited remark then shows on the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McRemarksEditActivityTest {

    @Test
    public void aFriendsCardOpensTheRemarkEditorAndShowsTheEditedRemark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String appKey = BuildConfigHelper.appKey();
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "Head office")
                .addEmp("u2", "e2", "Bob", "1", appKey, "13800000002");
        try {
            UserInfo me = new UserInfo();
            me.setUid("me");
            me.setName("Me");
            MucSdk.getInstance().getLoginInfo().setUserInfo(me);
            ContactUserMap friend = new ContactUserMap();
            friend.uid = "u2";
            friend.appKey = appKey;
            friend.groupId = "g1";
            friend.extras = "{\"memo\":\"Bob\"}";
            OrgDaoFactory.getContactUserMapDao(app).createIfOrUpdate(friend);
            // the card's details as the card kept them when it was last opened
            MMKVExtension.defaultMMKV().putString(MucSdk.empId() + "_e2",
                    "{\"fieldList\":[],\"cacheInterval\":300,\"lastUpdateTime\":" + System.currentTimeMillis() + "}").apply();

            V5VCardActivity card = Robolectric.buildActivity(V5VCardActivity.class, new Intent(app, V5VCardActivity.class)
                    .putExtra("uid", "u2").putExtra("appkey", appKey)).setup().get();
            TextView remark = card.headerBinding.getRoot().findViewById(R.id.mc_text_vcard_remarks);
            View screen = card.getWindow().getDecorView();
            View header = card.headerBinding.getRoot();
            for (int i = 0; i < 150 && (!"Bob".contentEquals(remark.getText()) || !remark.isAttachedToWindow()
                    || header.isLayoutRequested() || header.getWidth() != ((View) header.getParent()).getWidth()
                    - ((View) header.getParent()).getPaddingLeft() - ((View) header.getParent()).getPaddingRight()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, 1080, 1920);
            }
            assertEquals("Bob", remark.getText().toString());
            assertTrue(remark.isShown());
            // the header takes the card list's width (it is inflated with no parent), so the remark
            // reads in full before its arrow
            View list = (View) header.getParent();
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), header.getWidth());
            assertTrue(remark.getWidth() >= remark.getPaint().measureText("Bob") && remark.getRight() <= card.headerBinding.imgVcardRemarks.getLeft());
            View row = card.headerBinding.getRoot().findViewById(R.id.mc_vcard_remarks_container);
            assertTrue(row.isEnabled());

            row.performClick();
            ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
            assertEquals(McRemarksEditActivity.REQUEST_REMARKS, started.requestCode);
            McRemarksEditActivity editor = Robolectric.buildActivity(McRemarksEditActivity.class, started.intent).setup().get();
            assertEquals("Bob", editor.mBinding.input.getText().toString());
            assertEquals("3/50", editor.mBinding.wordNumber.getText().toString());
            editor.mBinding.input.setText("  Bob from sales ");
            assertEquals("17/50", editor.mBinding.wordNumber.getText().toString());
            shadowOf(editor).clickMenuItem(R.id.remarks_save);
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

            shadowOf(card).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            assertEquals("Bob from sales", remark.getText().toString());
        } finally {
            directory.stop();
        }
    }
}
