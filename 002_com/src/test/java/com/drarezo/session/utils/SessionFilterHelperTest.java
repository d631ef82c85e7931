package com.drarezo.session.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.im.api.type.SessionFilterType;
import com.gedc.waychat.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Filtering the session list: the menu dims the list and tabs, and picking "Unread" filters, retitles and closes it. */
@RunWith(RobolectricTestRunner.class)
public class SessionFilterHelperTest {

    @Test
    public void pickingUnreadFiltersRetitlesAndClosesTheMenu() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(R.id.tv_msg_only);
        FrameLayout sessions = new FrameLayout(activity);
        sessions.setId(R.id.container_session);
        BottomNavigationView tabs = new BottomNavigationView(activity);
        tabs.setId(com.branoro.wrap.R.id.bottom_navigation);
        page.addView(title);
        page.addView(sessions);
        page.addView(tabs);
        activity.setContentView(page);
        List<Object> events = new ArrayList<>();

        SessionFilterHelper.showView(activity, title, new SessionFilterHelper.Callback() {
            @Override
            public void onSelected(SessionFilterType type) {
                events.add(type);
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        }, SessionFilterType.ALL);
        PopupWindow menu = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(sessions.getForeground());

        menu.getContentView().findViewById(R.id.session_filter_unread).performClick();

        assertEquals(SessionFilterType.UNREAD, events.get(0));
        assertEquals("dismissed", events.get(1));
        assertEquals("Unread", title.getText().toString());
        assertFalse(menu.isShowing());
        assertNull(sessions.getForeground());
        assertNull(tabs.getForeground());
    }
}
