package com.drarezo.biz.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The "me" screen's medals: each shows its name, as a tooltip on a tap that goes again after a while. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class MedalListAdapterTest {

    @Test
    public void aTappedMedalShowsItsNameForAWhile() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MedalListAdapter adapter = new MedalListAdapter(activity, Arrays.asList(
                new Medal(null, "Top seller", "t1", 0L), new Medal(null, "Mentor", "t2", 0L)));
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        assertEquals(2, adapter.getItemCount());
        MedalListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.bindViewHolder(holder, 1);
        ImageView view = (ImageView) holder.itemView;
        assertEquals("Mentor", view.getContentDescription());

        view.performClick();
        assertEquals("Mentor", view.getTooltipText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertNull(view.getTooltipText());
    }
}
