package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.branoro.luckymoney.type.LMType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RedPacketServer;

/**
 * Choosing a cover from the send screen: the list shows the server's covers (with none, its empty
 * view), and the chosen one goes back to the send screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMCoverListActivityTest {

    private RedPacketServer server;

    @Before
    public void setUp() throws Exception {
        server = new RedPacketServer(0);
        LMTestApp.pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RedPacketServer.Cover cover(String code, String name) {
        RedPacketServer.Cover cover = new RedPacketServer.Cover();
        cover.code = code;
        cover.name = name;
        cover.coverFullUrl = "http://localhost:1/" + code + ".png";
        return cover;
    }

    /** The send screen's cover row opens the cover list, as the send screen asks for it. */
    private static LMCoverListActivity coverList(CreateActivity send, int rows) throws Exception {
        send.findViewById(R.id.layout_cover).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(LMCoverListActivity.class.getName(), asked.intent.getComponent().getClassName());
        LMCoverListActivity screen = Robolectric.buildActivity(LMCoverListActivity.class, asked.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lm_recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < rows || list.getChildCount() < rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void theSendScreenShowsTheChosenCoverOfTheServersList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("type", LMType.Common).putExtra("isSingle", true).putExtra("uid", "u2").putExtra("sid", "u2");
        CreateActivity send = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();

        // no covers yet: the list shows its empty view alone
        RecyclerView empty = coverList(send, 1).findViewById(R.id.lm_recycler_view);
        assertEquals(1, empty.getAdapter().getItemCount());

        server.covers.add(cover("c1", "Spring"));
        server.covers.add(cover("c2", "A very long cover name"));
        // the two covers and the list's footer
        LMCoverListActivity screen = coverList(send, 3);
        RecyclerView list = screen.findViewById(R.id.lm_recycler_view);
        assertEquals("Spring", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A very lon...", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        // the preview shows, with the wait dialog over it until its picture loads
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        shown.get(shown.size() - 2).findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(send).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("Spring", send.tvCoverTip.getText().toString());
    }
}
