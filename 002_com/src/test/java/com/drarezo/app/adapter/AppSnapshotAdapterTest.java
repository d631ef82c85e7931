package com.drarezo.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.adapter.holder.AppSnapshotHolder;
import com.branoro.map.sdk.rest.result.Snapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A module's screenshots: a new list replaces the one shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AppSnapshotAdapterTest {

    private static List<Snapshot> snapshots(String... keys) {
        List<Snapshot> list = new ArrayList<>();
        for (String key : keys) {
            Snapshot snapshot = new Snapshot();
            snapshot.snapshot = "http://files/" + key;
            list.add(snapshot);
        }
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static RecyclerView list(AppSnapshotAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void eachShotShowsInItsImage() {
        AppSnapshotAdapter adapter = new AppSnapshotAdapter();
        RecyclerView list = list(adapter);
        adapter.setData(snapshots("a", "b"));
        layout(list);
        assertEquals(2, list.getChildCount());
        assertSame(list.getChildAt(0), ((AppSnapshotHolder) list.getChildViewHolder(list.getChildAt(0))).imageView);
    }

    @Test
    public void aNewListReplacesTheShotsShown() {
        AppSnapshotAdapter adapter = new AppSnapshotAdapter();
        RecyclerView list = list(adapter);
        adapter.setData(snapshots("a", "b", "c"));
        layout(list);
        assertEquals(3, list.getChildCount());

        adapter.setData(snapshots("d"));
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("http://files/d", adapter.urls[0]);
    }
}
