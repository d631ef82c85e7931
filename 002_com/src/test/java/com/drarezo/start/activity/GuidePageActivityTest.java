package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The guide: skip on the pages before the last, the enter button on the last; back only when not from the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuidePageActivityTest {

    private GuidePageActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class);
        if (from != null) {
            intent.putExtra(GuidePageActivity.EXTRA_FROM, from);
        }
        return Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
    }

    @Test
    public void fromTheSplashTheLastPageEnters() {
        GuidePageActivity screen = open("splash");
        ViewPager pager = screen.findViewById(R.id.view_pager);
        View enter = screen.findViewById(R.id.guide_button);
        View skip = screen.findViewById(R.id.guide_skip);
        assertEquals(View.GONE, screen.findViewById(R.id.back_tv).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        enter.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedAgainItOnlyCloses() {
        GuidePageActivity screen = open("about");
        View back = screen.findViewById(R.id.back_tv);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
