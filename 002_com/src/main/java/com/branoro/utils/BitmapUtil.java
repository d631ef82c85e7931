package com.branoro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.branoro.model.ImageSizeInfo;
import com.drarezo.util.BitmapUtils;
import com.drarezo.util.ConvertUtils;
import com.drarezo.util.SizeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the chat and the "me" screens: a sent picture is scaled down to a JPEG copy in
 * the cache, and a picture's size is read without decoding it.
 */
public final class BitmapUtil {
    /** The longer side of a compressed picture, at most (after sampling). */
    private static final int MAX_SIZE = 1280;
    private static final int JPEG_QUALITY = 80;

    private BitmapUtil() {
    }

    /**
     * Writes a scaled-down JPEG copy of the picture at path to the cache and returns its path; the
     * original is left as it is.
     */
    public static String compressImage(Context context, String path) throws IOException {
        File image = new File(path);
        Bitmap bitmap = BitmapUtils.decodeFile(image, MAX_SIZE);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, image.lastModified() + "_" + image.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }

    /** Width and height of the picture at path; 0, 0 when it is no picture. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The size at which a picture of width x height is shown: its longer side kept within min and
     * max, the other side following the ratio but no shorter than min. An unknown size shows as a
     * square of max.
     */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height, int min, int max) {
        if (width <= 0 || height <= 0) {
            return new ImageSizeInfo(max, max);
        }
        float ratio = (float) width / height;
        if (width >= height) {
            int w = Math.max(min, Math.min(width, max));
            return new ImageSizeInfo(w, Math.max(min, Math.round(w / ratio)));
        }
        int h = Math.max(min, Math.min(height, max));
        return new ImageSizeInfo(Math.max(min, Math.round(h * ratio)), h);
    }

    /** The same within the chat's default bounds for a picture: 50 dp to 150 dp. */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height) {
        return calculateImageSize(context, width, height, SizeUtils.dp2px(context, 50), SizeUtils.dp2px(context, 150));
    }

    /**
     * Draws the view into a PNG named after name in the cache and returns its path, or "" when it
     * can't be written.
     */
    public static String viewSaveToImage(String name, View view) {
        File file = new File(view.getContext().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ConvertUtils.view2Bitmap(view).compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Saves the bitmap as a PNG named after name in the app's cache (for sharing it), and gives its
     * path, or null when it could not be written.
     */
    public static String bitmapToImage(Context context, String name, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap as a JPEG, to read as a stream (a video's thumbnail written to a file). */
    public static java.io.InputStream bitmap2InputStream(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }
}
