package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.im.api.MIMClient;
import com.branoro.events.AidSessionRemoveEvent;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;

/** The service-number aid opens its session list with its own title, and closes once its aid session is removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V5AidActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void showsItsTipAndClosesWhenItsAidIsRemoved() {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V5AidActivity.class).putExtra(V5AidActivity.EXTRA_TYPE, 2);
        V5AidActivity activity = Robolectric.buildActivity(V5AidActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        V5AidActivity.AidSessionFragment fragment = (V5AidActivity.AidSessionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main);
        assertEquals(2, fragment.getAidType());
        assertEquals(activity.getString(R.string.p_session_sn_aid), activity.getString(activity.getActionBarTitle()));

        EventBus.getDefault().post(new AidSessionRemoveEvent(1));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new AidSessionRemoveEvent(2));
        assertTrue(activity.isFinishing());
    }
}
