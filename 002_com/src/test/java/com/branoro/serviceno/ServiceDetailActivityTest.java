package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.serviceno.bean.ServiceBean;
import com.drarezo.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ServiceNoServer;

/** The page of a service number: it shows the server's copy, subscribes, then enters the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class ServiceDetailActivityTest {
    private ServiceNoServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new ServiceNoServer(0);
        server.addService("s1", "Desk", "Service desk", 0, null);
        SnTestApp.snHost = server.url();
        ServiceBean.instance = null;
    }

    @After
    public void tearDown() {
        if (ServiceBean.instance != null) {
            EventBus.getDefault().unregister(ServiceBean.instance);
        }
        ServiceBean.doLogout();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void subscribingTurnsTheButtonIntoTheEntryOfTheChat() {
        Intent intent = new Intent(BaseApplication.getInstance(), ServiceDetailActivity.class).putExtra("sid", "s1");
        ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        Button button = activity.findViewById(R.id.subscribe_btn);
        assertEquals("Desk", ((TextView) activity.findViewById(R.id.sn_detail_title)).getText().toString());
        assertEquals("Subscribe", button.getText().toString());

        button.performClick();

        assertTrue(server.subscriptions.get("").contains("s1"));
        assertEquals("Enter the service", button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_option).getVisibility());
        button.performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("s1", chat.getStringExtra("sid"));
    }
}
