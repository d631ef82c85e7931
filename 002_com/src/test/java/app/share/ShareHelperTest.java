package app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.drarezo.contacts.choose.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void aDataUrlImageIsSavedAndHandedToTheContactPicker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String url = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);

        ShareHelper.getInstance().saveAndShareBase64Image(activity, url, null);

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ChooseActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(started.getStringExtra(ChooseActivity.EXTRA_QR_CODE_PATH));
        assertEquals(activity.getExternalCacheDir(), saved.getParentFile());
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }
}
