package com.drarezo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.map.sdk.model.VersionInfo;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.McPreferences;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app update's dialog: it shows the new version and its notes, starts the reminder period, and "Later" puts it off. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpdateDialogFragmentTest {

    @Test
    public void showsTheNewVersionAndLaterPutsItOff() {
        McPreferences.init(RuntimeEnvironment.getApplication());
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").init();
        VersionInfo info = new VersionInfo();
        info.setVersion("2.1.0.7");
        info.setReleaseNote("Faster start");
        MamSdk.refreshAppVersion(info);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] later = new boolean[1];

        UpdateDialogFragment fragment = UpdateDialogFragment.Companion.show(activity.getSupportFragmentManager(), info, false);
        fragment.setOnCancelListener(() -> later[0] = true);
        ShadowLooper.idleMainLooper();

        View dialog = fragment.getDialog().getWindow().getDecorView();
        assertEquals("Connect2.1.0", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertTrue(McPreferences.getDefault().getLong(AppUpdateKt.KEY_UPDATE_TIMESTAMP, 0) > 0);
        dialog.findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(later[0]);
    }
}
