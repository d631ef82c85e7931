package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.widget.FrameLayout;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatExtAdapterTest {

    @Test
    public void rowShowsItsEntryAndTapsWithinHalfASecondGiveOneClick() throws Exception {
        ChatExt photo = new ChatExt(android.R.string.copy, android.R.drawable.ic_menu_camera, 1);
        ChatExt file = new ChatExt(android.R.string.paste, android.R.drawable.ic_menu_save, 2);
        ChatExtAdapter adapter = new ChatExtAdapter(photo, file);
        List<ChatExt> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        ChatExtHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.paste), holder.addItem.getText().toString());

        holder.itemView.performClick();
        holder.itemView.performClick();
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        assertSame(file, clicked.get(0));
    }
}
