package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** An assistant's page shows what the server gives for it in the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupAssistantDetailActivityTest.App.class)
public class GroupAssistantDetailActivityTest {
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

    @Test
    public void showsTheAssistantsDetail() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"a7\",\"name\":\"Build bot\","
                + "\"description\":\"Reports builds\",\"instructions\":\"Say build\",\"groupStatus\":0}}"));
        GroupAssistantDetailActivity activity = Robolectric.buildActivity(GroupAssistantDetailActivity.class,
                new Intent().putExtra(GroupAssistantDetailActivity.EXTRA_ID, "a7")).setup().get();
        Member owner = new Member();
        owner.setRole(Member.ROLE_OWNER);
        activity.onChanged(owner);
        TextView title = activity.findViewById(R.id.assistant_title_tv);
        await(() -> title.getText().length() > 0);

        assertEquals("/groupAssistant/get", server.takeRequest().getRequestUrl().encodedPath());
        assertEquals("Build bot", title.getText().toString());
        assertEquals("Say build", ((TextView) activity.findViewById(R.id.assistant_instructions_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.assistant_detail_info).getVisibility());
    }
}
