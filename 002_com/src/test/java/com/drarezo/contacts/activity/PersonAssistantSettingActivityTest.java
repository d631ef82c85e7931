package com.drarezo.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mrm.api.MrmSdk;
import com.gedc.waychat.R;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The assistant list shows the server's assistants; a failed answer hides it behind the network error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonAssistantSettingActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("localhost"), 0);
        MrmSdk.Companion.getInstance().setRestClient(null);
        MrmSdk.Companion.getInstance().init(RuntimeEnvironment.getApplication(), server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private PersonAssistantSettingActivity open(RecyclerView[] list, int items) throws Exception {
        PersonAssistantSettingActivity screen = Robolectric.buildActivity(PersonAssistantSettingActivity.class).setup().get();
        list[0] = screen.findViewById(R.id.person_assistant_setting_recycle_view);
        assertEquals("/assistantBusiness/getEmpAuthBusiness", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 200 && list[0].getAdapter().getItemCount() < items; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void listsTheServersAssistants() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":\"a1\",\"name\":\"Travel\",\"description\":\"Books trips\"}]}"));
        RecyclerView[] list = new RecyclerView[1];
        open(list, 1);
        assertEquals(1, list[0].getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list[0].getVisibility());
    }

    @Test
    public void aFailedAnswerShowsTheNetworkError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        RecyclerView[] list = new RecyclerView[1];
        PersonAssistantSettingActivity screen = open(list, 1);
        assertEquals(View.GONE, list[0].getVisibility());
        assertEquals("Network error, pull down to retry",
                ((TextView) screen.findViewById(R.id.group_assistant_tips)).getText().toString());
    }
}
