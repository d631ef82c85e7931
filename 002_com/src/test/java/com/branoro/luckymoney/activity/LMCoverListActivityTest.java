package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.model.LMCoverInfo;
import com.branoro.luckymoney.presenter.LMTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Choosing a cover: the list shows the server's covers, and the chosen one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMCoverListActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("localhost"), 0);
        LMTestApp.pointAt(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheCoversAndHandsTheChosenOneBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"hasNextPage\":false,\"list\":["
                + "{\"code\":\"c1\",\"name\":\"Spring\",\"coverFullUrl\":\"http://localhost:1/c1.png\"},"
                + "{\"code\":\"c2\",\"name\":\"A very long cover name\"}]}}"));
        Activity screen = Robolectric.buildActivity(LMCoverListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.lm_recycler_view);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 3 || list.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/red-packet-cover/app/redPacketCover/get", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("Spring", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A very lon...", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        // the preview shows, with the wait dialog over it until its picture loads
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog preview = shown.get(shown.size() - 2);
        preview.findViewById(R.id.tv_sure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LMCoverInfo chosen = shadowOf(screen).getResultIntent().getParcelableExtra("lm_cover");
        assertEquals("c1", chosen.getCode());
        assertEquals(true, screen.isFinishing());
    }
}
