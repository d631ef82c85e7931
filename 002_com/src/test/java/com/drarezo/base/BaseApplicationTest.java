package com.drarezo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.stack.ActivityStack;
import app.lifecycle.AppStateCallbacks;

/** The app's start-up, foreground and background reach its callbacks through McLifecycleProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplicationTest.App.class)
public class BaseApplicationTest {

    public static class App extends BaseApplication {
    }

    @Test
    public void activitiesStartingAndStoppingTellForegroundAndBackground() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        app.registerMcAppCallbacks(new AppStateCallbacks() {
            @Override
            public void onAppBackground(long timestamp) {
                events.add("background");
            }

            @Override
            public void onAppStartup() {
                events.add("startup");
            }

            @Override
            public void onAppForeground(String activity, long timestamp) {
                events.add("foreground " + activity);
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.isAppBackground());
        first.pause().stop();
        assertFalse(app.isAppBackground());
        second.pause().stop();

        assertTrue(app.isAppBackground());
        assertEquals(List.of("startup", "foreground " + Activity.class.getName(), "background"), events);
    }

    @Test
    public void openActivitiesStandInActivityStackTopLast() {
        ActivityStack.getStack().clear();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(first, second.get()), ActivityStack.getActivities());
        assertSame(second.get(), ActivityStack.getTopActivity());

        second.pause().stop().destroy();
        assertSame(first, ActivityStack.getTopActivity());
        ActivityStack.finishAll();
        assertTrue(first.isFinishing());
    }
}
