package com.drarezo.session.widget.sessionshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The "+" popup's rows show their action's text and hand the tapped action to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionShortcutAdapterTest {

    @Test
    public void rowsShowTheirActionAndHandItOnWhenTapped() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SessionShortcutAdapter adapter = new SessionShortcutAdapter(Arrays.asList(SessionShortcutType.GROUP_CHAT, SessionShortcutType.SCAN));
        SessionShortcutType[] tapped = new SessionShortcutType[1];
        adapter.setOnItemClickListener(type -> tapped[0] = type);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        SessionShortcutAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(activity.getString(R.string.session_shortcut_new_scan), holder.tv.getText().toString());
        holder.itemView.performClick();
        assertSame(SessionShortcutType.SCAN, tapped[0]);
    }
}
