package com.branoro.commonui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.branoro.commonui.R;
import com.branoro.commonui.widget.RadialProgressWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading dialogs: the given text or the layout's own, and a progress ring that holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DialogUtilTest {

    @Test
    public void loadingDialogsShowTheirTextAndProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog given = DialogUtil.showDialog(activity, "Saving");
        given.show();
        assertEquals("Saving", ((TextView) given.findViewById(R.id.dialog_text)).getText().toString());
        Dialog plain = DialogUtil.showDialog(activity);
        plain.show();
        assertEquals(activity.getString(com.gedc.waychat.R.string.loading_dialog_text),
                ((TextView) plain.findViewById(R.id.dialog_text)).getText().toString());

        Dialog radial = DialogUtil.showRadialProgressDialog(activity, "Uploading");
        radial.show();
        RadialProgressWidget ring = radial.findViewById(R.id.radial_view);
        assertEquals(0, ring.getCurrentValue());
        // touch is off: a tap on the ring leaves the value as it is
        assertFalse(ring.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 90, 10, 0)));
        assertEquals(0, ring.getCurrentValue());
    }
}
