package com.branoro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.web.cb.ICallback;
import com.branoro.web.impl.ICallbackImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Test
    public void poolServesEachInterfaceByItsNameOnce() throws Exception {
        ServiceController<WebService> controller = Robolectric.buildService(WebService.class).create();
        IBinderPool pool = IBinderPool.Stub.asInterface(controller.get().onBind(null));
        IBinder callback = pool.queryBinder(ICallback.class.getName());
        assertTrue(callback instanceof ICallbackImpl);
        assertSame(callback, pool.queryBinder(ICallback.class.getName()));
        assertNull(pool.queryBinder("com.branoro.web.INothing"));
        controller.destroy();
    }

    @Test
    public void moduleProgressReachesEveryRegisteredPage() throws Exception {
        ServiceController<WebService> controller = Robolectric.buildService(WebService.class).create();
        IBinderPool pool = IBinderPool.Stub.asInterface(controller.get().onBind(null));
        List<RefreshModuleProgressEvent> seen = new ArrayList<>();
        ICallback page = new ICallbackImpl() {
            @Override
            public void moduleProgressEvent(RefreshModuleProgressEvent event) {
                seen.add(event);
            }
        };
        pool.registerCallback(page);
        EventBus.getDefault().post(new RefreshModuleProgressEvent("mail", 2, 60));
        pool.unregisterCallback(page);
        EventBus.getDefault().post(new RefreshModuleProgressEvent("mail", 3, 100));
        assertEquals(1, seen.size());
        assertEquals(60, seen.get(0).getProgress());
        controller.destroy();
    }
}
