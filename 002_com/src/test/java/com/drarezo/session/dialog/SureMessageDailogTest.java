package com.drarezo.session.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.branoro.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm dialog: its tip, its cancel label, and who closes it once a listener is set. */
@RunWith(RobolectricTestRunner.class)
public class SureMessageDailogTest {

    @Test
    public void showsTheTipAndConfirmGoesToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SureMessageDailog dialog = new SureMessageDailog(activity, "Mark all as read?");
        dialog.show();
        assertEquals("Mark all as read?", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(activity.getString(R.string.confirm), ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());

        boolean[] sure = new boolean[1];
        dialog.setOnSureListener(v -> sure[0] = true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(sure[0]);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyCancelLabelHidesCancelAndItsDivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SureMessageDailog dialog = new SureMessageDailog(activity, null);
        dialog.setCancelBtnText("");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_divider).getVisibility());
        dialog.setCancelBtnText("Later");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_divider).getVisibility());
    }
}
