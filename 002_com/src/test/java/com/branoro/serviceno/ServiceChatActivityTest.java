package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.ServiceNoServer;

/** The chat with a service number: its stored pushes are listed, and a typed text is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SnTestApp.class)
public class ServiceChatActivityTest {
    private ServiceNoServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new ServiceNoServer(0);
        server.addService("s1", "Desk", "Service desk", 0, null);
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
    public void theChatListsTheStoredPushesAndSendsTheTypedText() throws Exception {
        ServiceInfo info = new ServiceInfo();
        info.setSid("s1");
        info.setTitle("Desk");
        new ServiceDao(BaseApplication.getInstance()).createOrUpdate(info);
        ServicePushInfo push = new ServicePushInfo();
        push.setPushId("p1");
        push.setPushType("text");
        push.setContent("Hello");
        ServiceBean.getInstance().savePush(push, info);

        Intent intent = new Intent(BaseApplication.getInstance(), ServiceChatActivity.class).putExtra("sid", "s1");
        ServiceChatActivity activity = Robolectric.buildActivity(ServiceChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.sn_chat_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", activity.getAdapter().getData().get(0).getContent());

        ((EditText) activity.findViewById(R.id.sn_chat_input)).setText("Hi there");
        ((Button) activity.findViewById(R.id.sn_chat_send)).performClick();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hi there", activity.getAdapter().getData().get(1).getContent());
        // the sent text stands out from its bubble
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView sent = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text);
        assertNotEquals(sent.getCurrentTextColor(), ((ColorDrawable) sent.getBackground()).getColor());
        assertEquals(2, new ServicePushDao(BaseApplication.getInstance()).getDao().queryForEq("sid", "s1").size());
    }
}
