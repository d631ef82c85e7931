package com.drarezo.session.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** Who read a message: each reader's row shows the user id, and a tap hands on the id and app key. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadAdapterV5Test {

    @Test
    public void readerRowsShowTheUserAndHandOnIdAndAppKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MessageReadAdapterV5 adapter = new MessageReadAdapterV5();
        adapter.setData(Arrays.asList("bob@k1", "amy@k2"));
        List<List<String>> clicked = new ArrayList<>();
        adapter.setOnItemClick((position, data) -> {
            clicked.add(data);
            return Unit.INSTANCE;
        });
        assertEquals(2, adapter.getItemCount());

        MessageReadAdapterV5.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("amy", holder.getNickname().getText().toString());
        holder.itemView.performClick();
        assertEquals(Arrays.asList("amy", "k2"), clicked.get(0));
    }
}
