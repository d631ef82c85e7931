package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.drarezo.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import java.util.LinkedHashSet;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ServiceNoServer;

/** The service-number screens: the subscribed ones grouped by category, and the add page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class ServiceGroupActivityTest {
    private ServiceNoServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new ServiceNoServer(0);
        server.addService("s1", "Desk", "Service desk", 0, null);
        server.addService("s2", "Bank", "Your bank", 2, null);
        server.addService("s3", "News", "Daily news", 0, null);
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
    public void theSubscribedServicesAreListedUnderTheirCategories() throws Exception {
        server.subscriptions.put("", new LinkedHashSet<>(Arrays.asList("s2", "s1", "s3")));

        ServiceGroupActivity activity = Robolectric.buildActivity(ServiceGroupActivity.class).setup().get();

        StickyListHeadersAdapter adapter = activity.stickyListHeadersListView.getAdapter();
        // the list is reloaded from the database when the refresh event reaches the screen, on EventBus's background thread
        await(() -> adapter.getCount() == 3);
        assertEquals(3, new ServiceDao(BaseApplication.getInstance()).queryAll().size());
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertEquals("Bank", ((ServiceInfo) adapter.getItem(2)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void theAddPageListsEveryServiceSubscribesFromItsButtonAndOpensItsChat() throws Exception {
        // the server's answers come off the main thread, as they do in the app
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        ServiceAddActivity activity = Robolectric.buildActivity(ServiceAddActivity.class).setup().get();
        await(() -> activity.serviceListAdapter.data.size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.btn_subscribe).performClick();

        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(true, server.subscriptions.get("").contains("s2"));
        assertEquals(ServiceChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("s2", chat[0].getStringExtra("sid"));
        assertEquals(true, chat[0].getBooleanExtra("need_welcome", false));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
