package com.branoro.serviceno.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The assistant's table card: one "label: value" row a field, times written as dates. */
@RunWith(RobolectricTestRunner.class)
public class MikaTlbAdapterTest {

    @Test
    public void rowsShowLabelsAndValuesWithTimesAsDates() throws Exception {
        long when = 1600000000000L;
        MikaTlbAdapter adapter = new MikaTlbAdapter(Arrays.asList(
                new JSONObject().put("title", "Room").put("value", "A-12"),
                new JSONObject().put("title", "Start").put("type", "time").put("value", when)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        MikaTlbAdapter.ViewHolder room = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(room, 0);
        MikaTlbAdapter.ViewHolder start = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(start, 1);

        assertEquals("Room:", room.label.getText().toString());
        assertEquals("A-12", room.value.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(when)),
                start.value.getText().toString());
        assertEquals(0, new MikaTlbAdapter(null).getItemCount());
    }
}
