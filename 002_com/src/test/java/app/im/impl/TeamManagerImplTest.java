package app.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import imserver.ImServerStandIn;

/**
 * Teams made and read through the team manager, which the IM core registers on connect, against
 * the stand-in IM server, and kept in the local team table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeamManagerImplTest.App.class)
public class TeamManagerImplTest {
    public static class App extends BaseApplication {
    }

    private ImServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app")
                .msgServer(BuildConfigHelper.imMsgHost()).msgPort(server.getPort()).isDevVersion(true).init();
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        app.db.DatabaseManager.release();
        server.close();
    }

    @Test
    public void createdTeamIsAnnouncedStoredAndReadBack() throws Exception {
        List<TeamInfo> created = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(new TeamListener() {
            @Override
            public void created(TeamInfo teamInfo) {
                created.add(teamInfo);
            }
        });
        TeamInfo team = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Project", 0, null);
        assertNotNull(team);
        assertEquals("Project", team.getName());
        assertEquals(1, created.size());
        assertFalse(team.getTeam_id().isEmpty());

        TeamInfo local = GroupManager.get().getTeam(team.getTeam_id(), DataFetchType.LOCAL);
        assertEquals("Project", local.getName());
        TeamInfo remote = GroupManager.get().getTeam(team.getTeam_id(), DataFetchType.REMOTE, false);
        assertEquals("alice", remote.getOwner());
    }

    @Test
    public void unknownTeamFailsRemoteRead() throws Exception {
        try {
            GroupManager.get().getTeam("t404", DataFetchType.REMOTE);
            fail("the server knows no such team");
        } catch (ImResponseException expected) {
            // the server's 404 reaches the caller
        }
    }

    @Test
    public void remoteMemberReadReturnsTheAskedMember() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Project", 0, null);
        Member bob = GroupManager.get().getMember(team.getTeam_id(), "bob", "app", DataFetchType.REMOTE);
        assertEquals("bob", bob.getAccount());
    }
}
