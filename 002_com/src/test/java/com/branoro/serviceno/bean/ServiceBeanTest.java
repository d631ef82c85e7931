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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Listing, subscribing to and unsubscribing from service numbers against a server of this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class ServiceBeanTest {
    private MockWebServer server;
    private final List<ServiceSubscribeChangeEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new MockWebServer();
        server.start();
        SnTestApp.snHost = server.url("/sn/").toString();
        ServiceBean.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (ServiceBean.instance != null) {
            EventBus.getDefault().unregister(ServiceBean.instance);
        }
        ServiceBean.doLogout();
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Subscribe
    public void onEvent(ServiceSubscribeChangeEvent event) {
        events.add(event);
    }

    @Test
    public void loadServiceStoresTheSubscriptionsWithTheirLetters() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"sid\":\"s2\",\"title\":\"Bank\",\"businessType\":2},"
                + "{\"sid\":\"s1\",\"title\":\"服务\",\"businessType\":0}]}"));

        ServiceBean.getInstance().loadService();

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/sn/subscription/list?appKey=key-1&locale="));
        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
        assertEquals(2, dao.queryAll().size());
        assertEquals("FUWU", dao.g("s1").getLetter());
        assertEquals("服务", ServiceBean.getServiceNameCache().get("s1"));
        assertEquals(ServiceSubscribeChangeEvent.Action.REFRESH, events.get(0).getAction());
    }

    @Test
    public void subscribeStoresTheServiceForTheUserAndUnsubscribeRemovesIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        ServiceInfo info = new ServiceInfo();
        info.setSid("s3");
        info.setTitle("News");

        ServiceBean.getInstance().addSubscribe(info);

        assertEquals("/sn/subscription/add?sid=s3&appKey=key-1", server.takeRequest().getPath().replaceAll("&locale=.*", ""));
        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
        assertEquals("u1", dao.g("s3").getUid());
        assertEquals(ServiceSubscribeChangeEvent.Action.ADD, events.get(0).getAction());

        ServiceBean.getInstance().delSubscribe(info);

        assertTrue(server.takeRequest().getPath().startsWith("/sn/subscription/delete?sid=s3"));
        assertNull(dao.g("s3"));
        assertEquals(ServiceSubscribeChangeEvent.Action.DELETE, events.get(1).getAction());
        assertEquals("s3", events.get(1).getServiceId());
    }

    @Test
    public void aRefusedFetchHandsTheCallerNoInfoAndTheFailureCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"no such service\"}"));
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
