package com.branoro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-version tip of the app update: it shows the version and notes, and a forced update can't be put off. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpdateAppDialogTest {

    @Test
    public void showsTheNewVersionAndAForcedUpdateHasNoCancel() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] updated = new boolean[1];
        UpdateAppDialog dialog = new UpdateAppDialog.Builder(activity)
                .setTitle("New version")
                .setVersion("2.0.9")
                .setContent("Faster start")
                .setForceUpdate(true)
                .setOkButton("Update", v -> updated[0] = true)
                .create();
        dialog.show();

        assertEquals("2.0.9", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());

        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(updated[0]);
        assertFalse(dialog.isShowing());
    }
}
