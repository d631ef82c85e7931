package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.session.widget.HomeEntranceViewTest;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding;
import com.branoro.wrap.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import imserver.Colleague;
import imserver.ImServerStandIn;
import stubserver.SignInServer;

/**
 * A colleague's mention of me: the session tab's "@" entrance counts it, its list shows it (the
 * mentions older than the clearAtMsgInterval window left out) and opens the chat at it, where reading it
 * (a read receipt to the colleague) adds no row to the session tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AtMeListActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void atMe(String from, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("0" + from + "@app");
        message.setMid(from + timestamp);
        message.setFId(from);
        message.setFName(from);
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("@me");
        message.setTimestamp(timestamp);
        message.setIsAtMe(1);
        MessageStore.getInstance().createOrUpdate(message);
    }

    @Test
    public void aColleaguesMentionIsCountedOnTheAtEntranceListedAndOpened() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort()); Colleague bob = new Colleague("bob", "Android")) {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            HomeEntranceViewTest.await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            atMe("ann", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
            String team = bob.createTeam("Project", "alice");
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            PSessionViewHomeEntrancesBinding entrances = PSessionViewHomeEntrancesBinding.bind(main.findViewById(com.gedc.waychat.R.id.home_entrance_view));
            String mid = bob.send(team, "@alice lunch?", "alice");
            HomeEntranceViewTest.await(() -> "1".contentEquals(entrances.atText.getText()));

            entrances.atText.performClick();
            AtMeListActivity activity = Robolectric.buildActivity(AtMeListActivity.class, MainActivityTest.next(AtMeListActivity.class)).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            HomeEntranceViewTest.await(() -> list.getAdapter().getItemCount() > 0);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("bob", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            row.findViewById(com.gedc.waychat.R.id.layout_surface).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(team, chat.getStringExtra(V5ChatActivity.EXTRA_SID));
            assertEquals(mid, ((IMMessage) chat.getSerializableExtra(V5ChatActivity.EXTRA_MSG)).getMid());

            // she reads it there: her read receipt reaches bob and makes no row; her list keeps the group alone
            View read = Robolectric.buildActivity(V5ChatActivity.class, chat).setup().visible().get().findViewById(com.gedc.waychat.R.id.chat_list_view);
            HomeEntranceViewTest.await(() -> {
                V5ChatActivityTest.layout(read);
                return im.messages().toString().contains("{\"mids\":[\"" + mid + "\"]}");
            });
            bob.send(team, "See you");
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
            RecyclerView rows = sessions.getBinding().recycleView;
            HomeEntranceViewTest.await(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 1920);
                return V5ChatActivityTest.withText(rows, "bob:See you") != null;
            });
            assertEquals(1, sessions.adapter.getItemCount());
        } finally {
            MIMClient.disconnect();
            server.stop();
        }
    }
}
