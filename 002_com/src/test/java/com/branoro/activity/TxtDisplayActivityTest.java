package com.branoro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branoro.common.sdk.util.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TxtDisplayActivityTest {

    private static TxtDisplayActivity open(String url, String identifier) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtDisplayActivity.class)
                .putExtra(TxtDisplayActivity.TXT_URL, url)
                .putExtra(TxtDisplayActivity.TXT_TITLE, "notes")
                .putExtra(TxtDisplayActivity.TXT_IDENTIFIER, identifier);
        return Robolectric.buildActivity(TxtDisplayActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; the file work happens on I/O threads. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsALocalTextFile() throws Exception {
        File file = File.createTempFile("notes", ".txt");
        Files.write(file.toPath(), "line one\nline two".getBytes(StandardCharsets.UTF_8));

        TxtDisplayActivity activity = open(file.getPath(), "local");
        await(() -> activity.content.getText().length() > 0);

        assertEquals("line one\nline two", activity.content.getText().toString());
        assertEquals(View.GONE, activity.tvReload.getVisibility());
    }

    @Test
    public void downloadsARemoteTextIntoTheCacheAndShowsIt() throws Exception {
        URL.init(RuntimeEnvironment.getApplication(), false);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("from the server"));
            server.start();

            TxtDisplayActivity activity = open(server.url("/files/a.txt").toString(), "doc42");
            await(() -> activity.content.getText().length() > 0);

            assertEquals("from the server", activity.content.getText().toString());
            assertEquals("/files/a.txt", server.takeRequest().getPath());
            File cached = new File(URL.CACHE_PATH + "/txt", "doc42.txt");
            assertEquals("from the server", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aMissingFileOffersReload() throws Exception {
        TxtDisplayActivity activity = open(new File("/no/such/file.txt").getPath(), "missing");
        // the reload shows while the file loads, too: wait for the failed load to hide the content
        await(() -> activity.content.getVisibility() == View.INVISIBLE);

        assertEquals(View.VISIBLE, activity.tvReload.getVisibility());
        assertEquals(View.INVISIBLE, activity.content.getVisibility());
    }
}
