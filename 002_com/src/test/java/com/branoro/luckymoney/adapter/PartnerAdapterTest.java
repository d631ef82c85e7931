package com.branoro.luckymoney.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.model.RedEnvelopeDtlsList;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.branoro.luckymoney.type.LMType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class PartnerAdapterTest {

    private static RedEnvelopeDtlsList share(String jid, String amount, boolean best, String message) {
        RedEnvelopeDtlsList item = new RedEnvelopeDtlsList();
        item.setJid(jid);
        item.setAmount(new BigDecimal(amount));
        item.setIsBestLuck(best);
        item.setMessage(message);
        item.setOpenTime("2021-05-01 10:20:30");
        return item;
    }

    @Test
    public void rowsShowTheSharesTheyAreGiven() {
        LMTestApp app = (LMTestApp) RuntimeEnvironment.getApplication();
        PartnerAdapter adapter = new PartnerAdapter(app);
        adapter.setType(LMType.Lucky);
        // u1 is the signed-in user (LMTestApp): the own row without a message asks for one
        adapter.addAll(Arrays.asList(share("u1", "1.005", false, null), share("u2", "3.5", true, "thanks")));
        FrameLayout parent = new FrameLayout(app);

        PartnerAdapter.Holder own = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(own, 0);
        assertEquals("1.00" + app.getString(R.string.lm_yuan), own.amountView.getText().toString());
        assertEquals(app.getString(R.string.lm_message), own.remarkView.getText().toString());
        assertTrue(own.remarkView.isClickable());
        assertEquals(View.GONE, own.brandView.getVisibility());
        assertEquals("u1", own.nameView.getText().toString());

        PartnerAdapter.Holder other = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(other, 1);
        assertEquals("3.50" + app.getString(R.string.lm_yuan), other.amountView.getText().toString());
        assertEquals("thanks", other.remarkView.getText().toString());
        assertEquals(View.VISIBLE, other.brandView.getVisibility());
        assertEquals("05-01 10:20", other.datetimeView.getText().toString());
    }
}
