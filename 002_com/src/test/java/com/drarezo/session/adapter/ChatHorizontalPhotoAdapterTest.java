package com.drarezo.session.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.database.MatrixCursor;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat's photo strip: photos are picked up to the limit; one more is refused with a tip, and a picked one can be dropped. */
@RunWith(RobolectricTestRunner.class)
public class ChatHorizontalPhotoAdapterTest {

    @Test
    public void picksPhotosUpToTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size", "duration", "date_modified", "orientation"});
        cursor.addRow(new Object[]{1L, "/sdcard/a.jpg", "image/jpeg", 100L, 0L, 1L, 0});
        cursor.addRow(new Object[]{2L, "/sdcard/b.jpg", "image/jpeg", 100L, 0L, 1L, 0});
        ChatHorizontalPhotoAdapter adapter = new ChatHorizontalPhotoAdapter(cursor);
        adapter.setMaxSelectedCount(1);
        ChatHorizontalPhotoAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        ChatHorizontalPhotoAdapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        first.checkBtn.performClick();
        second.checkBtn.performClick();
        assertEquals(1, adapter.getSelectCount());
        assertEquals(1L, adapter.getSelectImageList().get(0).id);
        assertFalse(second.checkBtn.isChecked());
        assertEquals(activity.getString(com.gedc.waychat.R.string.p_session_selected_count_limit_tip, 1), ShadowToast.getTextOfLatestToast());

        first.checkBtn.performClick();
        assertEquals(0, adapter.getSelectCount());
    }
}
