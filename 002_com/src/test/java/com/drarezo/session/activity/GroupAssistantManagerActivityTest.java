package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

/** Adding an assistant: the user's assistants are listed, and one not yet added opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupAssistantManagerActivityTest.App.class)
public class GroupAssistantManagerActivityTest {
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

    private static GroupAssistantManagerActivity openAsOwner() {
        GroupAssistantManagerActivity activity = Robolectric.buildActivity(GroupAssistantManagerActivity.class).setup().get();
        Member owner = new Member();
        owner.setRole(Member.ROLE_OWNER);
        activity.onChanged(owner);
        return activity;
    }

    @Test
    public void listsTheAssistantsAndOpensOneToAdd() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":\"a7\",\"name\":\"Build bot\","
                + "\"description\":\"Reports builds\",\"auth\":false}]}"));
        GroupAssistantManagerActivity activity = openAsOwner();
        RecyclerView list = activity.findViewById(R.id.group_assistant_setting_recycle_view);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);

        assertEquals("/groupAssistant/getUserAssistant", server.takeRequest().getRequestUrl().encodedPath());
        View row = list.getChildAt(0);
        assertEquals("Build bot", ((TextView) row.findViewById(R.id.assistant_title)).getText().toString());
        row.findViewById(R.id.assistant_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupAssistantDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a7", next.getStringExtra("id"));
    }

    @Test
    public void saysSoWhenTheListCannotLoad() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        GroupAssistantManagerActivity activity = openAsOwner();
        TextView tips = activity.findViewById(R.id.group_assistant_tips);
        String error = activity.getString(R.string.p_session_group_network_error);
        await(() -> error.contentEquals(tips.getText()));

        assertEquals(error, tips.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.assistant_default).getVisibility());
    }
}
