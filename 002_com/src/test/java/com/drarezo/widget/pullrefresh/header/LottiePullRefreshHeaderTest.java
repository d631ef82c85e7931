package com.drarezo.widget.pullrefresh.header;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarezo.ui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pull-to-refresh header shows the text of each state and holds the result for its delay. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LottiePullRefreshHeaderTest {

    @Test
    public void showsTheTextOfEachState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pullDownText, "Pull to refresh")
                .addAttribute(R.attr.releaseText, "Release")
                .addAttribute(R.attr.refreshingText, "Refreshing")
                .addAttribute(R.attr.failedText, "Failed")
                .addAttribute(R.attr.finishDelay, "800")
                .build();
        LottiePullRefreshHeader header = new LottiePullRefreshHeader(activity, attrs);
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        TextView text = (TextView) header.getChildAt(1);

        header.onStateChanged(layout, RefreshState.None, RefreshState.PullDownToRefresh);
        assertEquals("Pull to refresh", text.getText().toString());
        header.onStateChanged(layout, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals("Release", text.getText().toString());
        header.onStateChanged(layout, RefreshState.ReleaseToRefresh, RefreshState.Refreshing);
        assertEquals("Refreshing", text.getText().toString());
        assertEquals(800, header.onFinish(layout, false));
        assertEquals("Failed", text.getText().toString());
    }
}
