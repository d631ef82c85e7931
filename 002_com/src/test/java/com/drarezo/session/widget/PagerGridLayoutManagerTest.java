package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The chat's "+" panel pages its entries two rows of four at a time, row by row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerGridLayoutManagerTest {

    @Test
    public void entriesFillPagesRowByRowAndThePagesAreCounted() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        List<Integer> pages = new ArrayList<>();
        manager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                pages.add(pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 200);

        assertEquals(1, pages.size());
        assertEquals(2, (int) pages.get(0));
        // Only the first page is laid out: entry 5 sits in the second row, second column.
        assertEquals(8, list.getChildCount());
        View fifth = manager.findViewByPosition(5);
        assertEquals(100, fifth.getLeft());
        assertEquals(100, fifth.getTop());
        list.scrollBy(400, 0);
        assertEquals(0, manager.findViewByPosition(8).getLeft());
    }
}
