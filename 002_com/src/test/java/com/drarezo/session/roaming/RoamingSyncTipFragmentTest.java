package com.drarezo.session.roaming;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branoro.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The roaming sync banner: loading while shown, then the result of the sync. */
@RunWith(RobolectricTestRunner.class)
public class RoamingSyncTipFragmentTest {

    private static String title(RoamingSyncTipFragment fragment) {
        return ((TextView) fragment.requireView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showsLoadingThenSuccessOrWarning() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoamingSyncTipFragment fragment = RoamingSyncTipFragment.newInstance("team1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("Syncing messages…", title(fragment));
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.progress).getVisibility());

        fragment.setSuccess();
        assertEquals("Messages synced", title(fragment));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.icon).getVisibility());

        fragment.setWarning(null);
        assertEquals("Could not sync the messages", title(fragment));
    }
}
