package com.drarezo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarezo.widget.badge.Badge;
import com.gedc.waychat.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tabs' unread badges: a tab's fragment finds the badge bound over its tab, which shows only a count. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainTabHelperTest {

    @Test
    public void aTabsFragmentReachesTheBadgeOverItsTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomNavigationView tabs = new BottomNavigationView(activity);
        tabs.setId(R.id.bottom_navigation_view);
        tabs.inflateMenu(R.menu.p_main_home_tabs);
        activity.setContentView(tabs);
        assertEquals(4, tabs.getMenu().size());
        assertEquals("com.drarezo.session.fragment.V5SessionFragment",
                tabs.getMenu().getItem(0).getContentDescription().toString());

        Fragment sessions = new Fragment();
        MainTabHelper.bindBadge(tabs, R.id.tab_session, sessions);
        assertNull(MainTabHelper.getBadge(sessions));
        activity.getSupportFragmentManager().beginTransaction().add(sessions, "sessions").commitNow();

        Badge badge = MainTabHelper.getBadge(sessions);
        assertNotNull(badge);
        assertSame(badge, tabs.findViewById(R.id.tab_session).getTag(com.branoro.wrap.R.id.badge));
        badge.setBadgeNumber(5);
        assertEquals(View.VISIBLE, ((View) badge).getVisibility());
        badge.setBadgeNumber(0);
        assertEquals(View.GONE, ((View) badge).getVisibility());
    }
}
