package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.presenter.LMTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stubserver.RedPacketServer;

/** The detail of a red packet that u1 took a share of: greeting, share and how many are taken. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMDetailActivityTest {
    private RedPacketServer server;

    @Before
    public void setUp() throws Exception {
        server = new RedPacketServer(0);
        LMTestApp.pointAt(server.url());
        RedPacketServer.Packet packet = new RedPacketServer.Packet();
        packet.rid = 7;
        packet.jid = "u2";
        packet.type = 1;
        packet.quantity = 2;
        packet.totalAmount = new BigDecimal("3.00");
        packet.message = "Happy new year";
        packet.paid = true;
        packet.left.add(new BigDecimal("1.80"));
        packet.taken.put("u1", new BigDecimal("1.20"));
        server.packets.put(7, packet);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGreetingMyShareAndWhatIsTaken() throws Exception {
        LMDetailActivity activity = Robolectric.buildActivity(LMDetailActivity.class,
                LMDetailActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        // On a device the list lays its header out long before the server answers; here the
        // answer can come first, so the header is laid out and the page asked for again.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        activity.presenter.loadPage(activity.presenter.getCurrPageIndex());
        TextView status = null;
        for (int i = 0; i < 200 && (status == null || status.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            status = activity.findViewById(R.id.lm_show_status);
        }

        assertEquals(activity.getString(R.string.lm_already_got_of_other, 2, 1), status.getText().toString());
        assertEquals("Happy new year", ((TextView) activity.findViewById(R.id.lm_show_greeting)).getText().toString());
        assertEquals("1.20", ((TextView) activity.findViewById(R.id.lm_show_mySplitAmount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lm_layout_my_money).getVisibility());
    }
}
