package com.branoro.serviceno.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.serviceno.SnTestApp;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.base.BaseApplication;
import com.drarezo.http.result.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ServiceNoServer;

/** Listing, subscribing to, unsubscribing from and greeting service numbers, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class ServiceBeanTest {
    private ServiceNoServer server;
    private final List<ServiceSubscribeChangeEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new ServiceNoServer(0);
        server.addService("s1", "服务", "Service desk", 0, "Welcome!");
        server.addService("s2", "Bank", "Your bank", 2, null);
        SnTestApp.snHost = server.url();
        ServiceBean.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (ServiceBean.instance != null) {
            EventBus.getDefault().unregister(ServiceBean.instance);
        }
        ServiceBean.doLogout();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Subscribe
    public void onEvent(ServiceSubscribeChangeEvent event) {
        events.add(event);
    }

    private static ServiceInfo service(String sid, String title) {
        ServiceInfo info = new ServiceInfo();
        info.setSid(sid);
        info.setTitle(title);
        return info;
    }

    @Test
    public void subscribeStoresTheServiceForTheUserAndUnsubscribeRemovesIt() throws Exception {
        ServiceBean.getInstance().addSubscribe(service("s2", "Bank"));

        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
        assertEquals("u1", dao.queryBySid("s2").getUid());
        assertEquals("BANK", dao.queryBySid("s2").getLetter());
        assertEquals(ServiceSubscribeChangeEvent.Action.ADD, events.get(0).getAction());
        assertTrue(server.subscriptions.get("").contains("s2"));

        ServiceBean.getInstance().delSubscribe(dao.queryBySid("s2"));

        assertNull(dao.queryBySid("s2"));
        assertEquals(ServiceSubscribeChangeEvent.Action.DELETE, events.get(1).getAction());
        assertEquals("s2", events.get(1).getServiceId());
        assertTrue(server.subscriptions.get("").isEmpty());
    }

    @Test
    public void loadServiceReplacesTheStoredListWithTheServersInBusinessOrder() throws Exception {
        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
        dao.createOrUpdate(service("old", "Gone"));
        server.subscriptions.put("", new java.util.LinkedHashSet<>(java.util.Arrays.asList("s2", "s1")));

        ServiceBean.getInstance().loadService();

        List<ServiceInfo> stored = dao.queryAll();
        assertEquals(2, stored.size());
        assertNull(dao.queryBySid("old"));
        assertEquals("FUWU", dao.queryBySid("s1").getLetter());
        assertEquals("服务", ServiceBean.getServiceNameCache().get("s1"));
        assertEquals(ServiceSubscribeChangeEvent.Action.REFRESH, events.get(0).getAction());
    }

    @Test
    public void theWelcomeIsStoredAsThePushOfTheServiceOrTheDefaultWhenTheServerHasNone() throws Exception {
        ServiceInfo s1 = service("s1", "服务");
        new ServiceDao(BaseApplication.getInstance()).createOrUpdate(s1);
        ServiceInfo s2 = service("s2", "Bank");

        ServiceBean.getInstance().welcome("s1", ServiceBean.TYPE_WELCOME, s1, "Hello");
        ServiceBean.getInstance().welcome("s2", ServiceBean.TYPE_WELCOME, s2, "Hello");

        assertEquals("Welcome!", ServiceBean.getInstance().queryLatestPushInfo("s1").getContent());
        assertEquals("Hello", ServiceBean.getInstance().queryLatestPushInfo("s2").getContent());
    }

    @Test
    public void aServiceNotStoredIsTakenFromTheServer() {
        assertEquals("Bank", ServiceBean.getInstance().getServiceInfo("s2").getTitle());
    }

    @Test
    public void aRefusedFetchHandsTheCallerNoInfoAndTheFailureCode() {
        Object[] got = new Object[2];

        ServiceBean.getInstance().fetchSubscribe("s9", (info, result) -> {
            got[0] = info;
            got[1] = result;
        }, false);

        assertNull(got[0]);
        assertEquals(-100, ((Result) got[1]).getCode());
        assertEquals("no such service", ((Result) got[1]).getMsg());
    }
}
