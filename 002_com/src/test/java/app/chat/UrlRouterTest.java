package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web link from a chat or a push opens the web container; a link with no identifier opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    @Test
    public void webUrlOpensTheWebContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openWithCode("https://example.com/a", activity, "A", 2021);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".ModuleWebActivity", started.getAction());
        assertEquals("https://example.com/a", started.getStringExtra("url"));
        assertTrue(started.getBooleanExtra("request_ad_key", false));
    }

    @Test
    public void textWithoutIdentifierOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openWithCode("plain words", activity, "A", 1);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
