package app.core2.file.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** A file is handed to the app that opens its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileOpenerTest {

    @Test
    public void aFileGoesToTheOtherAppAsAContentUriItMayRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "plan.pdf");
        assertTrue(file.createNewFile());
        assertTrue(FileOpener.open(app, file));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // from Android 7 a file:// uri given to another app throws FileUriExposedException
        assertEquals("content", intent.getData().getScheme());
    }
}
