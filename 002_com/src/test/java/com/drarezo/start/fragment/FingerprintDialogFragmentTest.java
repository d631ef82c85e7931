package com.drarezo.start.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Unlocking with the fingerprint: on a device without a sensor the dialog says so, and Cancel reports a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FingerprintDialogFragmentTest {

    @Test
    public void withoutASensorTheDialogSaysSoAndCancelFails() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] failed = new boolean[1];
        FingerprintDialogFragment dialog = FingerprintDialogFragment.newInstance().listener(new FingerprintDialogFragment.IdentifyListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        dialog.show(activity);
        ShadowLooper.idleMainLooper();

        assertEquals("This device has no fingerprint sensor", dialog.authTipTV.getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(failed[0]);
    }
}
