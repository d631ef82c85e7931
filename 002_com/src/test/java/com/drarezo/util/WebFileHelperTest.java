package com.drarezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A web page's file link: a document opens in the app's viewer, other types start nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebFileHelperTest {

    @Test
    public void aDocumentOpensTheViewerAndOtherTypesDoNot() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebFileHelper.downloadFile(page, null, "http://localhost/files/report.pdf", "application/pdf");
        Intent viewer = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(page.getPackageName() + ".DocumentViewerActivity", viewer.getAction());
        assertEquals("pdf", viewer.getStringExtra("type"));
        assertEquals("http://localhost/files/report.pdf", viewer.getStringExtra("path"));
        assertEquals("report.pdf", viewer.getStringExtra("title"));

        WebFileHelper.downloadFile(page, null, "http://localhost/files/photo.png", "image/png");
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
