package com.drarezo.ipc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drarezo.plugin.IpcImListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Team events of the IM process handed on to a listener in another process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessImListenerTest {

    @Test
    public void teamEventsReachTheWrappedListener() {
        List<String> events = new ArrayList<>();
        IpcImListener remote = new IpcImListener.Stub() {
            @Override
            public void add(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames, String[] memberExts) {
                events.add("add " + tid + " " + memberJids[0]);
            }

            @Override
            public void remove(String tid, String operatorId, String[] memberJids, String[] memberDisplayNames, String[] memberExts) {
                events.add("remove " + tid + " " + memberJids[0]);
            }

            @Override
            public void dismissed(String tid, String oprtId, String oprtDisplayName, String tenantId) {
                events.add("dismissed " + oprtDisplayName);
            }

            @Override
            public void memberLeaved(String tid, String leaverJid, String leaverDisplayName, String memberList, String extra) {
                events.add("left " + tid);
            }

            @Override
            public long id() {
                return 42;
            }
        };
        ProcessImListener listener = new ProcessImListener(remote);

        listener.add("t1", "alice", new String[]{"bob"}, new String[]{"app"}, new String[]{"Bob"});
        listener.remove("t1", "alice", new String[]{"carol"}, new String[]{"app"}, new String[]{"Carol"});
        listener.dismissed("alice", "app", "t1", "Team");
        listener.created(null);

        assertEquals(List.of("add t1 bob", "remove t1 carol", "dismissed t1"), events);
        assertEquals(42, listener.id());
        ProcessImListener unwrapped = new ProcessImListener();
        assertEquals(unwrapped.id(), unwrapped.id());
    }
}
