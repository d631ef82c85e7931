package com.branoro.serviceno.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.branoro.serviceno.info.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The service list: a search row, then each service with its name, summary and subscribe state. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListAdapterTest {

    private static ServiceInfo service(String sid, String title, boolean subscribed) {
        ServiceInfo info = new ServiceInfo();
        info.setSid(sid);
        info.setTitle(title);
        info.setSummary(title + " news");
        info.setHasSubed(subscribed);
        return info;
    }

    @Test
    public void rowsShowTheServicesBehindTheSearchRow() {
        ServiceListAdapter adapter = new ServiceListAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(service("s1", "Bank", true), service("s2", "Travel", false))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getItemCount());
        assertEquals(ServiceListAdapter.TYPE_SEARCH, adapter.getItemViewType(0));
        ServiceListAdapter.Holder second = (ServiceListAdapter.Holder) adapter.onCreateViewHolder(parent, ServiceListAdapter.TYPE_ITEM);
        adapter.onBindViewHolder(second, 2);

        assertEquals("Travel", second.nameView.getText().toString());
        assertEquals("Travel news", second.summaryView.getText().toString());
        assertEquals("Subscribe", second.subscribeView.getText().toString());
        ServiceListAdapter.Holder first = (ServiceListAdapter.Holder) adapter.onCreateViewHolder(parent, ServiceListAdapter.TYPE_ITEM);
        adapter.onBindViewHolder(first, 1);
        assertEquals("Subscribed", first.subscribeView.getText().toString());
    }

    @Test
    public void anEmptyListShowsNoSearchRowAndAddedItemsFollowIt() {
        ServiceListAdapter adapter = new ServiceListAdapter();
        assertEquals(0, adapter.getItemCount());

        adapter.addData(Arrays.asList(service("s1", "Bank", false)));

        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.indexOfItem(adapter.data.get(0)));
    }
}
