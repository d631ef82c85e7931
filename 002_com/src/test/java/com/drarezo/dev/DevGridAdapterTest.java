package com.drarezo.dev;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.branoro.model.DeveloperModeAction;
import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The developer screen's grid shows each action's text, and a tap runs that action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class DevGridAdapterTest {

    @Test
    public void showsTheActionsAndRunsTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        DevGridAdapter adapter = new DevGridAdapter(activity, Arrays.asList(
                new DeveloperModeAction("Glide clear", () -> ran.add("glide")),
                new DeveloperModeAction("Erase test data", () -> ran.add("erase"))), 3);

        assertEquals(2, adapter.getItemCount());
        DevGridHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Erase test data", holder.getTextView().getText().toString());
        holder.getTextView().performClick();
        assertEquals(Arrays.asList("erase"), ran);
    }
}
