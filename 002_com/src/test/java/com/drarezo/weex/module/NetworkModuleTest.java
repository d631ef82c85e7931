package com.drarezo.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.web.WebAidlManger;
import com.drarezo.ModuleProxyActivity;
import com.drarezo.dev.DevActivity;
import com.drarezo.weex.WXSuccessResult;
import com.gedc.waychat.R;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A page asks for the network: the module answers through its callback with the active network's type, or -1
 * with none; a Weex page opened from the developer menu reaches the module by its registered name.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    private static JSCallback into(final List<Object> answers) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
    }

    private static String askNetworkInfo(FragmentActivity activity) {
        final List<Object> answers = new ArrayList<>();
        NetworkModule module = new NetworkModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.getNetworkInfo(into(answers));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return String.valueOf(((WXSuccessResult) answers.get(0)).getData());
    }

    @Test
    public void answersTheActiveNetworkTypeOrMinusOne() {
        WebAidlManger.setConnected(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        int type = cm.getActiveNetworkInfo().getType();
        assertEquals("{\"type\":" + type + "}", askNetworkInfo(activity));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("{\"type\":-1}", askNetworkInfo(activity));
    }

    @Test
    public void thePageGetsTheNetworkAsAnObjectNotAsText() {
        WebAidlManger.setConnected(true);
        List<Object> answers = new ArrayList<>();
        NetworkModule module = new NetworkModule();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        module.getNetworkInfo(into(answers));
        shadowOf(Looper.getMainLooper()).idle();
        // as the bridge writes it for the page
        assertTrue(JSON.parseObject(JSON.toJSONString(answers.get(0))).get("data") instanceof JSONObject);
    }

    private static RenderContainer find(View view) {
        if (view instanceof RenderContainer) {
            return (RenderContainer) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RenderContainer found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aWeexPageFromTheDeveloperMenuReachesTheNetworkModule() {
        WebAidlManger.setConnected(true);
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        RecyclerView grid = dev.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = grid.getChildAt(i).findViewById(R.id.textview);
            if ("Weex".contentEquals(item.getText())) {
                item.performClick();
            }
        }
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        pages.performItemClick(pages.getAdapter().getView(1, null, pages), 1, 1); // hello.js
        Intent open = shadowOf(dev).getNextStartedActivity();
        assertEquals(ModuleProxyActivity.class.getName(), open.getComponent().getClassName());
        ModuleProxyActivity page = Robolectric.buildActivity(ModuleProxyActivity.class, open).setup().get();
        RenderContainer container = find(page.getWindow().getDecorView());
        assertEquals("http://mxdev.example/weex/hello.js", container.getTag());

        List<Object> answers = new ArrayList<>();
        JSONArray args = new JSONArray();
        args.add(into(answers));
        WXModuleManager.callModuleMethod(container.getSDKInstance(), "network", "getNetworkInfo", args);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals("{\"type\":" + cm.getActiveNetworkInfo().getType() + "}", String.valueOf(((WXSuccessResult) answers.get(0)).getData()));
    }
}
