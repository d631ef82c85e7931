package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.fragment.LMReceivedFragment;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.RedPacketServer;

/**
 * The records, from the menu of an opened packet's detail: a received and a sent page, the
 * received one first, with this year's total of the shares taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMRecordsActivityTest {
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
        packet.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        packet.left.add(new BigDecimal("1.80"));
        packet.taken.put("u1", new BigDecimal("1.20"));
        server.packets.put(7, packet);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDetailsMenuShowsReceivedThenSentPagesWithThisYearsTotal() throws Exception {
        LMDetailActivity detail = Robolectric.buildActivity(LMDetailActivity.class,
                LMDetailActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        detail.findViewById(R.id.iv_menu).performClick();
        Intent records = shadowOf(detail).getNextStartedActivity();
        LMRecordsActivity activity = Robolectric.buildActivity(LMRecordsActivity.class, records).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.lm_i_received), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.lm_i_sent), tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        assertEquals(LMReceivedFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
        View root = activity.getWindow().getDecorView();
        TextView sum = null;
        for (int i = 0; i < 200 && (sum == null || !"1.20".contentEquals(sum.getText())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            sum = activity.findViewById(R.id.lm_received_money_sum);
        }
        assertEquals("1.20", sum.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.lm_received_luckymoney_number)).getText().toString());
    }
}
