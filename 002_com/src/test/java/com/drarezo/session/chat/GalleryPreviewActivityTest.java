package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.drarezo.matisse.internal.entity.Item;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The picture preview before sending: Send hands back the pictures picked and the "original" choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPreviewActivityTest {

    /** The phone's gallery, empty; its cursor's extras can be written, as a provider's are. */
    public static class EmptyMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            cursor.setExtras(new Bundle());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void sendHandsBackThePickedPicturesAndTheOriginalChoice() {
        Robolectric.setupContentProvider(EmptyMedia.class, "media");
        ArrayList<Item> picked = new ArrayList<>();
        picked.add(new Item(7L, "/sdcard/DCIM/a.jpg", "image/jpeg", 1024L, 0L, 1L, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPreviewActivity.class)
                .putParcelableArrayListExtra(GalleryPreviewActivity.EXTRA_SELECTED_LIST, picked)
                .putExtra(GalleryPreviewActivity.EXTRA_ORIGINAL, true);
        GalleryPreviewActivity activity = Robolectric.buildActivity(GalleryPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.send_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Item> sent = shadow.getResultIntent().getParcelableArrayListExtra(GalleryPreviewActivity.EXTRA_SELECTED_LIST);
        assertEquals(picked, sent);
        assertTrue(shadow.getResultIntent().getBooleanExtra(GalleryPreviewActivity.EXTRA_ORIGINAL, false));
    }
}
