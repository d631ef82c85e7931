/*
 * Loads image and video rows from the external MediaStore files table into a CursorLoader. The
 * static factories build a selection for images, videos, both, or a set of MIME types, and
 * register the loader's ForceLoadContentObserver so media changes reload it. abandon unregisters
 * that observer. filter turns a loaded cursor into a MatrixCursor of rows whose files still exist,
 * and positions it by a chosen id. A flag in the source cursor's extras makes a second filter of
 * the same cursor return the previous result.
 */
package com.drarezo.session.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.drarezo.matisse.MimeType;

import java.io.File;
import java.util.EnumSet;

public class GalleryLoader extends CursorLoader {
    public static final String VOLUME_EXTERNAL = "external";
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri(VOLUME_EXTERNAL);
    public static final String DATE_TAKEN = "datetaken";
    public static final String DURATION = "duration";
    public static final String ORIENTATION = "orientation";
    public static final String FLAG = "flag";
    /**
     * The loader passes ORDER_BY + LIMIT as the sort order. The trailing space makes it
     * "date_modified DESC LIMIT 200 OFFSET 0", so a query returns at most the 200 most recently
     * modified rows.
     */
    public static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC ";
    public static final String LIMIT = "LIMIT 200 OFFSET 0";
    /**
     * The single placeholder takes one media type value, and rows of size 0 are excluded.
     */
    public static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Both placeholders are filled in order from SELECTION_ALL_ARGS: the image type first, then
     * video.
     */
    public static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" + " AND " + MediaStore.MediaColumns.SIZE + ">0";


    public static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };


    /**
     * filter builds its MatrixCursor with these columns, and its addRow array must keep this
     * order.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            DURATION,
            ORIENTATION
    };

    /**
     * selectionArgs must hold one value for each "?" in selection.
     */
    public GalleryLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY + LIMIT);
    }

    public static CursorLoader showAll(@NonNull Context context) {
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL, SELECTION_ALL_ARGS);
        // Registering with descendants set to true means a change under either the image or the
        // video URI triggers a reload. The observer stays registered until abandon.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.getContentUri(VOLUME_EXTERNAL), true,                 loader.mGalleryObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL), true,
                loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader onlyShowImages(@NonNull Context context) {
        String[] selectionArgs = getSelectionArgsForSingleMediaType(
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, selectionArgs);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.getContentUri(VOLUME_EXTERNAL), true,
                loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader onlyShowVideos(@NonNull Context context) {
        String[] selectionArgs = getSelectionArgsForSingleMediaType(
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, selectionArgs);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL), true,
                loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader onlyShowByMime(@NonNull Context context, MimeType type, MimeType... otherType) {
        // EnumSet drops duplicates, so typeNames gets exactly one value per placeholder. For type
        // A and otherType {B, A}, the set has 2 entries and the selection ends "AND ( mime_type=?
        // OR mime_type=?)".
        EnumSet<MimeType> mimeTypes = EnumSet.of(type, otherType);
        StringBuilder selectionAll = new StringBuilder();
        String[] typeNames = new String[mimeTypes.size()];
        int index = 0;
        selectionAll.append(MediaStore.MediaColumns.SIZE + ">0");
        selectionAll.append(" AND ( ");
        for (MimeType mimeType : mimeTypes) {
            // The placeholder is bound to the constant's MIME type string, its toString().
            typeNames[index] = mimeType.toString();
            // " OR " comes before every placeholder except the first, so no operator is left
            // dangling.
            if (index > 0) {
                selectionAll.append(" OR ");
            }
            selectionAll.append(MediaStore.MediaColumns.MIME_TYPE + "=?");
            ++index;
        }
        selectionAll.append(")");

        GalleryLoader loader = new GalleryLoader(context, selectionAll.toString(), typeNames);
        context.getContentResolver().registerContentObserver(MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL), true,
                loader.mGalleryObserver);
        return loader;
    }

    public static String[] getSelectionArgsForSingleMediaType(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    @Nullable
    public static Cursor getUriCursor(@NonNull Context context, @NonNull Uri uri) {
        // Queries the given uri with the same projection, with no selection or sort order.
        return context.getContentResolver().query(uri, PROJECTION, null, null, null);
    }

    /**
     * Copies the rows of {@code newCursor} whose files still exist into a new cursor and marks
     * {@code newCursor} as handled; returns {@code oldCursor} if there is nothing new to filter.
     */
    @Nullable
    public static Cursor filter(@Nullable Cursor oldCursor, Cursor newCursor, long currentId) {
        // A cursor already flagged by an earlier filter call gives back oldCursor unchanged, so
        // the same load is never copied twice.
        if (newCursor == null || isDirtyCursor(newCursor)) {
            return oldCursor;
        }

        // The cursor is flagged before copying, so even an empty result counts as handled.
        newCursor.getExtras().putBoolean(FLAG, true);
        MatrixCursor c = new MatrixCursor(PROJECTION);
        // This stays 0 when currentId matches no kept row.
        int moveToPosition = 0;
        if (newCursor.moveToFirst()) {
            // idx counts only the kept rows, starting at 1. If the third kept row has currentId,
            // moveToPosition becomes 3.
            int idx = 1;
            do {
                String data = newCursor.getString(newCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // A row whose DATA path no longer exists on disk is skipped and does not advance
                // idx.
                if (new File(data).exists()) {
                    long id = newCursor.getLong(newCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    long size = newCursor.getLong(newCursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    String displayName = newCursor.getString(newCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    String mimeType = newCursor.getString(newCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    long addedDate = newCursor.getLong(newCursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                    long modifiedDate = newCursor.getLong(newCursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
                    long duration = newCursor.getLong(newCursor.getColumnIndex(DURATION));
                    int orientation = newCursor.getInt(newCursor.getColumnIndex(ORIENTATION));
                    c.addRow(new Object[]{
                            id,
                            displayName,
                            data,
                            size,
                            addedDate,
                            modifiedDate,
                            mimeType,
                            duration,
                            orientation
                    });
                    if (currentId == id) {
                        moveToPosition = idx;
                    }
                    idx++;
                }

            } while (newCursor.moveToNext());
        }
        // On an empty result, moving to position 0 leaves the cursor after its last row.
        c.moveToPosition(moveToPosition);
        return c;
    }

    public static boolean isDirtyCursor(@NonNull Cursor cursor) {
        // Gives false for a cursor that filter has never flagged.
        return cursor.getExtras().getBoolean(FLAG, false);
    }

    /**
     * One observer is shared by every registration a factory makes. When a change is reported
     * while the loader is started, it forces a reload.
     */
    public final Loader<Cursor>.ForceLoadContentObserver mGalleryObserver
            = new Loader.ForceLoadContentObserver();

    @Override
    public void abandon() {
        super.abandon();
        // Unregistering here stops the content resolver from reloading an abandoned loader through
        // the observer the factory registered.
        getContext().getContentResolver().unregisterContentObserver(mGalleryObserver);
    }

}
