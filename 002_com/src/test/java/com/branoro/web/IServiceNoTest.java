package com.branoro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branoro.serviceno.SnTestApp;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.web.cb.IGetServiceInfoCallBack;
import com.branoro.web.impl.IServiceNoImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ServiceNoServer;

/** The web process asks the app, over the binder, for a service number's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class IServiceNoTest {
    private ServiceNoServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        server = new ServiceNoServer(0);
        server.addService("s7", "Travel", "Trips", 0, null);
        SnTestApp.snHost = server.url();
        ServiceBean.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(ServiceBean.instance);
        ServiceBean.doLogout();
        server.stop();
        RxJavaPlugins.reset();
    }

    private ServiceInfo fetchOverBinder(String sid) throws Exception {
        IServiceNo remote = new IServiceNo.Stub.Proxy(new IServiceNoImpl());
        ServiceInfo[] got = {new ServiceInfo()};
        remote.fetchSubscribe(sid, new IGetServiceInfoCallBack.Stub() {
            @Override
            public void callBack(ServiceInfo info) {
                got[0] = info;
            }
        });
        return got[0];
    }

    @Test
    public void theCallerGetsTheServiceFromTheServer() throws Exception {
        ServiceInfo info = fetchOverBinder("s7");

        assertEquals("s7", info.getSid());
        assertEquals("Travel", info.getTitle());
    }

    @Test
    public void aFailedFetchReachesTheCallerAsNull() throws Exception {
        assertNull(fetchOverBinder("s8"));
    }
}
