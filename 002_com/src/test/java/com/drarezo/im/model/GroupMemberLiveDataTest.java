package com.drarezo.im.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import imserver.ImServerStandIn;

/**
 * A group member watched through its live data: the stored member is loaded when observed, and a
 * change to the member table is delivered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupMemberLiveDataTest.App.class)
public class GroupMemberLiveDataTest {
    public static class App extends BaseApplication {
    }

    private ImServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app")
                .msgServer(BuildConfigHelper.imMsgHost()).msgPort(server.getPort()).isDevVersion(true).init();
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        DatabaseManager.release();
        server.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storedMemberIsDeliveredAndRedeliveredOnChange() throws Exception {
        Member member = new Member();
        member.setAccount("alice");
        member.setAccountApp("app");
        member.setRole("3");
        DatabaseManager.getInstance().getMemberDao().saveMembers("t1", Collections.singletonList(member));

        List<String> roles = new CopyOnWriteArrayList<>();
        GroupMemberLiveData liveData = new GroupMemberLiveData(RuntimeEnvironment.getApplication(), "t1", "alice", "app");
        liveData.observeForever(m -> roles.add(m == null ? null : m.getRole()));
        await(() -> !roles.isEmpty());
        assertEquals("3", roles.get(0));

        DatabaseManager.getInstance().getMemberDao().updateRole("t1", "app", "alice", "2");
        await(() -> roles.contains("2"));
        assertEquals("2", roles.get(roles.size() - 1));
    }

    /** A screen that observes the member and goes to the background and back. */
    private static class Screen implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    @Test
    public void aChangeIsDeliveredAfterTheScreenComesBack() throws Exception {
        Member member = new Member();
        member.setAccount("alice");
        member.setAccountApp("app");
        member.setRole("3");
        DatabaseManager.getInstance().getMemberDao().saveMembers("t1", Collections.singletonList(member));

        List<String> roles = new CopyOnWriteArrayList<>();
        Screen screen = new Screen();
        screen.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        new GroupMemberLiveData(RuntimeEnvironment.getApplication(), "t1", "alice", "app")
                .observe(screen, m -> roles.add(m == null ? null : m.getRole()));
        await(() -> !roles.isEmpty());
        screen.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        screen.lifecycle.setCurrentState(Lifecycle.State.RESUMED);

        DatabaseManager.getInstance().getMemberDao().updateRole("t1", "app", "alice", "2");
        await(() -> roles.contains("2"));
        assertEquals("2", roles.get(roles.size() - 1));
    }
}
