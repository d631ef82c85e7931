package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.notice.AidConfig;
import imserver.Colleague;
import imserver.ImServerStandIn;

/**
 * The group notices, from their row on the session tab, newest first: an application to join the
 * user's group offers Accept and Reject, a group's dismissal neither; the search's group notices
 * entrance lists them too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupNoticeActivityTest {

    @After
    public void tearDown() {
        MIMClient.disconnect();
        DatabaseManager.release();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fromTheSessionTabAnApplicationOffersAcceptAndRejectAndADismissalNeither() throws Exception {
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort()); Colleague bob = new Colleague("bob", "Android")) {
            V5ChatActivityTest.connect("alice");
            TeamInfo team = GroupManager.get().create(new String[]{"carol"}, null, null, "head", "alice", "Project", 0, null);
            String sid = AidConfig.sessionId(AidConfig.SCENE_TEAM, "alice");
            // an earlier notice: another group was dismissed
            IMMessage dismissed = new IMMessage();
            dismissed.setSId(sid);
            dismissed.setMid("n1");
            dismissed.setFId("carol");
            dismissed.setType(2);
            dismissed.setSubType(11);
            dismissed.setBody("{\"team_id\":\"t\",\"teamname\":\"Ops\"}");
            dismissed.setTimestamp(1600000000000L);
            MessageStore.getInstance().createOrUpdate(dismissed);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();

            // bob applies to join the user's group
            JsonObject apply = new JsonObject();
            apply.addProperty("id", team.getTeam_id());
            apply.addProperty("fApp", BuildConfigHelper.appKey());
            bob.request("team", "apply_team", apply);
            int[] row = {-1};
            await(() -> {
                for (int i = 0; i < sessions.adapter.getItemCount(); i++) {
                    if (sid.equals(sessions.adapter.getItem(i).getSid())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            });
            RecyclerView list = sessions.getBinding().recycleView;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // the entrances stand in front of the sessions
            ((V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(row[0] + 1)).getSurfaceLayout().performClick();

            ActivityController<GroupNoticeActivity> controller = Robolectric.buildActivity(GroupNoticeActivity.class,
                    MainActivityTest.next(GroupNoticeActivity.class)).setup();
            RecyclerView notices = controller.get().binding.groupRecycler;
            await(() -> notices.getAdapter().getItemCount() == 2);
            notices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            notices.layout(0, 0, 1080, 1920);
            GroupNoticeHolder application = (GroupNoticeHolder) notices.findViewHolderForAdapterPosition(0);
            assertEquals("bob", application.tvNoticeName.getText().toString());
            assertEquals("asks to join Project", application.tvNoticeAction.getText().toString());
            assertTrue(application.tvNoticeAccept.isShown() && application.tvNoticeReject.isShown());
            assertTrue(application.tvNoticeAccept.getTop() >= application.tvNoticeAction.getBottom()
                    && application.tvNoticeAccept.getRight() <= application.tvNoticeReject.getLeft());
            GroupNoticeHolder dismissal = (GroupNoticeHolder) notices.findViewHolderForAdapterPosition(1);
            assertEquals("The group has been dissolved", dismissal.tvNoticeAction.getText().toString());
            assertEquals(View.GONE, dismissal.tvNoticeAccept.getVisibility());
            assertEquals(View.GONE, dismissal.tvNoticeReject.getVisibility());
            // its listeners leave the registry with it
            controller.pause().stop().destroy();

            // the search's group notices entrance (the contacts tab's Search action) lists the same notices
            main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
            shadowOf(Looper.getMainLooper()).idle();
            ((ContactsFragment) main.getHomeFragment().getCurrentFragment()).onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            V5SearchActivity search = Robolectric.buildActivity(V5SearchActivity.class, MainActivityTest.next(V5SearchActivity.class)).setup().get();
            assertEquals(View.VISIBLE, search.shortcutLayout.getVisibility());
            search.noticeBtn.performClick();
            Intent[] opened = new Intent[1];
            await(() -> opened[0] != null || (opened[0] = MainActivityTest.next(GroupNoticeActivity.class)) != null);
            ActivityController<GroupNoticeActivity> fromSearch = Robolectric.buildActivity(GroupNoticeActivity.class, opened[0]).setup();
            await(() -> fromSearch.get().binding.groupRecycler.getAdapter().getItemCount() == 2);
            fromSearch.pause().stop().destroy();
        }
    }
}
