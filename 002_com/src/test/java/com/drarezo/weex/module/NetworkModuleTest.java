package com.drarezo.weex.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branoro.web.WebAidlManger;
import com.drarezo.weex.WXSuccessResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page asks for the network: the module answers through its callback with the active network's type, or -1 with none. */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    private static String askNetworkInfo(FragmentActivity activity) {
        final List<Object> answers = new ArrayList<>();
        NetworkModule module = new NetworkModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.getNetworkInfo(new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });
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
}
