package com.drarezo.mail.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.widget.adapter.MergeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingFooterAdapterTest {

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void theSearchBarAndTheFooterShowInOneListUntilItIsCleared() {
        SearchHeaderAdapter header = new SearchHeaderAdapter();
        LoadingFooterAdapter footer = new LoadingFooterAdapter();
        MergeAdapter merge = new MergeAdapter(header, footer);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(merge);

        header.setVisible(true);
        footer.setSearchRemote();
        layout(list);
        assertEquals(2, merge.getItemCount());
        View footerRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Search the server", ((TextView) footerRow.findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, footerRow.findViewById(R.id.progress).getVisibility());

        footer.setLoading();
        layout(list);
        footerRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Loading…", ((TextView) footerRow.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, footerRow.findViewById(R.id.progress).getVisibility());

        merge.clear();
        assertEquals(0, merge.getItemCount());
    }

    @Test
    public void aHiddenFooterShowsAgainWhenItStartsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHeaderAdapter header = new SearchHeaderAdapter();
        LoadingFooterAdapter footer = new LoadingFooterAdapter();
        RecyclerView list = new RecyclerView(activity);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MergeAdapter(header, footer));
        activity.setContentView(list);
        header.setVisible(true);
        footer.setVisible(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        footer.setLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View footerRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Loading…", ((TextView) footerRow.findViewById(R.id.text)).getText().toString());
    }
}
