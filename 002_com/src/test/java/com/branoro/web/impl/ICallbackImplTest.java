package com.branoro.web.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.branoro.events.RefreshWebEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An event that came from another process is posted here; one this process made is not posted twice. */
@RunWith(RobolectricTestRunner.class)
public class ICallbackImplTest {
    private final List<RefreshWebEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshWebEvent event) {
        posted.add(event);
    }

    @Test
    public void onlyEventsOfOtherProcessesArePosted() throws Exception {
        EventBus.getDefault().register(this);
        try {
            ICallbackImpl callback = new ICallbackImpl();
            callback.refreshWebEvent(new RefreshWebEvent());
            assertTrue(posted.isEmpty());

            Parcel parcel = Parcel.obtain();
            parcel.writeInt(android.os.Process.myPid() + 1);
            parcel.setDataPosition(0);
            callback.refreshWebEvent(RefreshWebEvent.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            assertEquals(1, posted.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
