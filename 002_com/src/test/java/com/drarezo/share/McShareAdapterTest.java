package com.drarezo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The share sheet's rows show their actions, and a tap hands the action to the listener. */
@RunWith(RobolectricTestRunner.class)
public class McShareAdapterTest {
    @Test
    public void rowShowsItsActionAndReportsTheTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        McShareAction weChat = new McShareAction(android.R.drawable.ic_menu_share, "WeChat");
        McShareAction copy = new McShareAction(android.R.drawable.ic_menu_edit, "Copy link");
        McShareAdapter adapter = new McShareAdapter(Arrays.asList(weChat, copy), null);
        List<McShareAction> tapped = new ArrayList<>();
        adapter.setItemClickListener((holder, action) -> {
            tapped.add(action);
            return kotlin.Unit.INSTANCE;
        });

        McShareAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        assertEquals(2, adapter.getItemCount());
        assertEquals("Copy link", ((TextView) holder.itemView.findViewById(com.branoro.connect.R.id.name)).getText().toString());
        assertSame(copy, tapped.get(0));
    }
}
