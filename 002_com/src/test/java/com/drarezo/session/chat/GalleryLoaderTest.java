package com.drarezo.session.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.drarezo.matisse.MimeType;
import com.drarezo.matisse.internal.entity.Item;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The gallery's cursor filter: rows of deleted files go, the cursor rests on the current picture, a cursor is filtered once. */
@RunWith(RobolectricTestRunner.class)
public class GalleryLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filterDropsMissingFilesAndMovesToTheCurrentItem() throws Exception {
        File kept1 = folder.newFile("a.jpg");
        File kept2 = folder.newFile("c.mp4");
        MatrixCursor media = new MatrixCursor(GalleryLoader.PROJECTION) {
            final Bundle extras = new Bundle();

            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        media.addRow(new Object[]{1L, "a.jpg", kept1.getPath(), 10L, 1L, 2L, "image/jpeg", 0L, 90});
        media.addRow(new Object[]{2L, "b.jpg", new File(folder.getRoot(), "gone.jpg").getPath(), 10L, 1L, 2L, "image/jpeg", 0L, 0});
        media.addRow(new Object[]{3L, "c.mp4", kept2.getPath(), 20L, 1L, 3L, "video/mp4", 5000L, 0});

        Cursor filtered = GalleryLoader.filter(null, media, 3L);
        assertEquals(2, filtered.getCount());
        assertTrue(GalleryLoader.isDirtyCursor(media));
        assertSame(filtered, GalleryLoader.filter(filtered, media, 3L));

        filtered.moveToFirst();
        Item picture = Item.valueOf(filtered);
        assertEquals(1L, picture.id);
        assertEquals(90, picture.orientation);
        assertTrue(picture.isImage());
        assertFalse(picture.isVideo());
        filtered.moveToNext();
        Item video = Item.valueOf(filtered);
        assertTrue(video.isVideo());
        assertEquals(5000L, video.duration);
    }

    @Test
    public void onlyShowByMimeSelectsByMimeTypeStrings() {
        GalleryLoader loader = (GalleryLoader) GalleryLoader.onlyShowByMime(RuntimeEnvironment.getApplication(), MimeType.PNG, MimeType.JPEG);
        assertEquals("_size>0 AND ( mime_type=? OR mime_type=?)", loader.getSelection());
        assertArrayEquals(new String[]{"image/jpeg", "image/png"}, loader.getSelectionArgs());
        loader.abandon();
    }
}
