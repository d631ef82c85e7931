package com.drarezo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.branoro.activity.McBaseActivity;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A screen gets the tool bar with its title, and its tips show and go away by themselves. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseActivityTest {

    public static class Screen extends McBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppStyle);
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
        }

        @Override
        public int getActionBarTitle() {
            return R.string.app_name;
        }
    }

    @Test
    public void screenShowsItsTitleAndTips() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        TextView title = screen.getToolbar().findViewById(android.R.id.text1);
        assertEquals(screen.getString(R.string.app_name), title.getText().toString());

        screen.showTips(TipsDialogDelegate.TYPE_SUCCESS, "saved");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isShowing());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip);
        assertEquals("saved", tip.getText().toString());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(screen.isShowing());
    }
}
