package com.drarezo.session.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branoro.connect.R;
import com.drarezo.widget.McButton;

import app.mail.setup.MailTestApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** A linked document is downloaded first; a type with no viewer shows its name and a disabled open button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class DocumentViewerActivityTest {

    @Test
    public void downloadsTheDocumentAndShowsAnUnsupportedTypeByName() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("packed bytes"));
            server.start();
            String url = server.url("/files/archive.xyz").toString();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                    .putExtra(DocumentViewerActivity.EXTRA_PATH, url)
                    .putExtra(DocumentViewerActivity.EXTRA_TYPE, "xyz");
            DocumentViewerActivity activity = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();

            String unsupported = activity.getString(R.string.p_session_unsupported_document);
            McButton button = null;
            for (int i = 0; i < 100 && (button == null || !unsupported.contentEquals(button.getText())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                button = activity.findViewById(R.id.button);
            }
            assertEquals("/files/archive.xyz", server.takeRequest(1, TimeUnit.SECONDS).getPath());
            assertEquals(url, ((TextView) activity.findViewById(R.id.name)).getText().toString());
            assertEquals(unsupported, button.getText().toString());
            assertFalse(button.isEnabled());
        }
    }
}
