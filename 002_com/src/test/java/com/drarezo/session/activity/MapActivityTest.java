package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.branoro.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.robolectric.Shadows.shadowOf;

/** A shared location opens on the map, and its navigation item hands the point to a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapActivityTest {

    @Test
    public void navigateOpensTheMapAndHandsThePointOn() {
        Application app = RuntimeEnvironment.getApplication();
        MapActivity.navigate(app, 31.5, 120.25);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.ACTION_NAVIGATE, start.getIntExtra(MapActivity.EXTRA_ACTION, 0));

        MapActivity activity = Robolectric.buildActivity(MapActivity.class, start).setup().get();
        assertNotNull(activity.findViewById(R.id.map));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_navigation));
        Intent geo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:31.5,120.25", geo.getData().toString());
    }
}
