package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.model.Member;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.McPreferences;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The group's assistants screen lists the assistants that the server gives for the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupAssistantActivityTest.App.class)
public class GroupAssistantActivityTest {
    public static class App extends BaseApplication {
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        McPreferences.init(context);
        server = new MockWebServer();
        server.start();
        MucSdk.INSTANCE = null;
        MucOption option = new MucOption();
        option.host = server.url("/").toString();
        option.appKey = "app-key-1";
        MucSdk.init(context, option);
        // The SDK keeps the client it made first; each test's server gets a new one.
        MrmSdk.Companion.getInstance().setRestClient(null);
        MrmSdk.Companion.getInstance().init(context, server.url("/").toString());
        MrmSdk.Companion.getInstance().setRestClient(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static GroupAssistantActivity openAsOwner() {
        GroupAssistantActivity activity = Robolectric.buildActivity(GroupAssistantActivity.class).setup().get();
        Member owner = new Member();
        owner.setRole(Member.ROLE_OWNER);
        activity.onChanged(owner);
        return activity;
    }

    @Test
    public void listsTheGroupsAssistants() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":\"a1\",\"name\":\"Weather bot\","
                + "\"description\":\"Posts the forecast\",\"groupStatus\":0}]}"));
        GroupAssistantActivity activity = openAsOwner();
        RecyclerView list = activity.findViewById(R.id.group_assistant_setting_recycle_view);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);

        assertEquals("/groupAssistant/getByGroupId", server.takeRequest().getRequestUrl().encodedPath());
        View row = list.getChildAt(0);
        assertEquals("Weather bot", ((TextView) row.findViewById(R.id.assistant_title)).getText().toString());
        assertEquals("Posts the forecast", ((TextView) row.findViewById(R.id.assistant_content_tv)).getText().toString());
    }
}
