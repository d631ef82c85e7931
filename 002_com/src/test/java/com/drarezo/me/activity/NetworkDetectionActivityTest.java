package com.drarezo.me.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Network detection diagnoses the IM message host (this machine here) and shows each step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class NetworkDetectionActivityTest {

    @Test
    public void showsTheDiagnosisOfTheMessageHost() throws Exception {
        NetworkDetectionActivity screen = Robolectric.buildActivity(NetworkDetectionActivity.class).setup().get();
        for (int i = 0; i < 250 && !screen.content.getText().toString().contains("TCP "); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String shown = screen.content.getText().toString();
        assertTrue(shown, shown.startsWith("Diagnosing localhost\nNetwork: "));
        assertTrue(shown, shown.contains("DNS: localhost -> "));
        assertTrue(shown, shown.contains("TCP "));
    }
}
