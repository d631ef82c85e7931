package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.serviceno.bean.ServiceBean;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.search.adapter.SubscriptionSearchAdapter;
import com.drarezo.util.BuildConfigHelper;

import org.greenrobot.eventbus.EventBus;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.ServiceNoServer;

/**
 * Service numbers as SubscriptionAspect shows them: the search from the add page marks those
 * subscribed to, its button subscribes and enters the chat, and a number's page enters its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ServiceDetailActivityTest {
    private ServiceNoServer server;

    @Before
    public void setUp() throws Exception {
        server = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort());
        server.addService("s1", "Desk", "Service desk", 0, null);
        server.addService("s2", "Desk help", "Help desk", 0, "Welcome");
        server.subscriptions.computeIfAbsent("", u -> new java.util.LinkedHashSet<>()).add("s1");
        ServiceBean.instance = null;
    }

    @After
    public void tearDown() {
        if (ServiceBean.instance != null) {
            EventBus.getDefault().unregister(ServiceBean.instance);
        }
        ServiceBean.doLogout();
        server.stop();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void searchMarksTheSubscribedNumbersAndANumbersPageEntersItsChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = new UserInfo();
        me.setUid("u1");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        // what the add page's search opens
        V5SearchActivity search = Robolectric.buildActivity(V5SearchActivity.class, new Intent(app, V5SearchActivity.class)
                .putExtra(V5SearchActivity.EXTRA_TYPE, V5SearchActivity.TYPE_SUBSCRIPTION)).setup().get();
        View screen = search.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        search.searchView.getEditText().setText("Desk");
        RecyclerView list = null;
        for (int i = 0; i < 150 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            idle();
            list = search.findViewById(com.branoro.connect.R.id.result_list);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        SubscriptionSearchAdapter.ItemHolder desk = (SubscriptionSearchAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        SubscriptionSearchAdapter.ItemHolder help = (SubscriptionSearchAdapter.ItemHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, desk.btnSubscribe.getVisibility());
        assertEquals(app.getString(com.branoro.wrap.R.string.sn_subscribed), desk.btnSubscribe.getText().toString());
        assertEquals(View.VISIBLE, help.btnSubscribe.getVisibility());

        help.btnSubscribe.performClick();
        Intent chat = null;
        for (int i = 0; i < 150 && chat == null; i++) {
            idle();
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(server.subscriptions.get("").contains("s2"));
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("s2", chat.getStringExtra("sid"));
        assertTrue(chat.getBooleanExtra("need_welcome", false));
        assertEquals(app.getString(com.branoro.wrap.R.string.sn_subscribed), help.btnSubscribe.getText().toString());

        desk.itemView.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), page.getComponent().getClassName());
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, page).setup().get();
        idle();
        Button button = detail.findViewById(R.id.subscribe_btn);
        assertEquals("Enter the service", button.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_option).getVisibility());
        button.performClick();
        chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("s1", chat.getStringExtra("sid"));
    }

    @Test
    public void aNumbersPageClosedBeforeTheServerAnswersStaysClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ServiceDetailActivity> page;
        // the server answers only once the page is gone
        synchronized (server) {
            page = Robolectric.buildActivity(ServiceDetailActivity.class,
                    new Intent(app, ServiceDetailActivity.class).putExtra("sid", "s1")).setup();
            page.pause().stop().destroy();
        }
        for (int i = 0; i < 50; i++) {
            idle();
        }
        assertTrue(page.get().isDestroyed());
    }
}
