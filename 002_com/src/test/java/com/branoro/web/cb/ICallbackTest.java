package com.branoro.web.cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The events that the web service broadcasts reach a callback through the binder with their fields. */
@RunWith(RobolectricTestRunner.class)
public class ICallbackTest {
    private final List<Object> received = new ArrayList<>();

    @Test
    public void progressEventCrossesTheBinder() throws Exception {
        ICallback proxy = new ICallback.Stub.Proxy(new Receiver());
        proxy.moduleProgressEvent(new RefreshModuleProgressEvent("mail", 1, 42));
        RefreshModuleProgressEvent event = (RefreshModuleProgressEvent) received.get(0);
        assertEquals("mail", event.getModuleId());
        assertEquals(1, event.getState());
        assertEquals(42, event.getProgress());
    }

    @Test
    public void failEventCarriesItsModule() throws Exception {
        ModuleInfo module = new ModuleInfo();
        module.setIdentifier("todo");
        module.setName("Todo");
        module.setBuildNo(7);
        module.setFavorite(true);
        ICallback proxy = new ICallback.Stub.Proxy(new Receiver());
        proxy.moduleFailEvent(new RefreshModuleFailEvent(module));
        ModuleInfo got = ((RefreshModuleFailEvent) received.get(0)).getModule();
        assertEquals("todo", got.getIdentifier());
        assertEquals("Todo", got.getName());
        assertEquals(7, got.getBuildNo());
        assertTrue(got.isFavorite());
    }

    private class Receiver extends ICallback.Stub {
        @Override
        public String getProcessName() {
            return "test";
        }

        @Override
        public void moduleProgressEvent(RefreshModuleProgressEvent event) {
            received.add(event);
        }

        @Override
        public void moduleFailEvent(RefreshModuleFailEvent event) {
            received.add(event);
        }

        @Override
        public void kickedEvent(com.branoro.events.AidlKickedEvent event) {
        }

        @Override
        public void loginEvent(com.branoro.map.sdk.event.LoginEvent event) {
        }

        @Override
        public void loginFailedEvent(com.branoro.events.AidlLoginFailedEvent event) {
        }

        @Override
        public void mapLocationEvent(com.branoro.map.sdk.event.UpdatingMapLocationEvent event) {
        }

        @Override
        public void moduleChangeEvent(com.branoro.map.sdk.event.RefreshModuleChangeEvent event) {
        }

        @Override
        public void refreshWebEvent(com.branoro.events.RefreshWebEvent event) {
        }

        @Override
        public void wxpayEvent(com.branoro.web.events.WXPayEvent event) {
        }
    }
}
