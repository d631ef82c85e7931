package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.commonui.event.WalletPayResultEvent;
import com.branoro.type.PayChannelType;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A wallet page's pay result reaches the app on the channel that the payment took. */
@RunWith(RobolectricTestRunner.class)
public class MideaWalletPluginTest {
    private final List<WalletPayResultEvent> posted = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
        }
    };

    @Subscribe
    public void onEvent(WalletPayResultEvent event) {
        posted.add(event);
    }

    @After
    public void disconnect() {
        EventBus.getDefault().unregister(this);
        WebAidlManger.setBinderPool(null);
    }

    @Test
    public void aPayResultOnAnotherChannelIsPosted() throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.getInterface().getIWallet().setPayChannel(PayChannelType.OTHER);
        EventBus.getDefault().register(this);
        MideaWalletPlugin plugin = new MideaWalletPlugin();
        plugin.cordova = new CordovaInterfaceImpl(Robolectric.buildActivity(MideaCommonPluginTest.Page.class).setup().get());

        assertTrue(plugin.execute("payResult", new JSONArray().put("{\"result\":\"0\"}"), callback));

        assertEquals("{\"result\":\"0\"}", posted.get(0).getResult());
    }
}
