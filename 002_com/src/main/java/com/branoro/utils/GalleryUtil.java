/*
 * Copies an image file into the shared Pictures collection through MediaStore and returns the new
 * content Uri as a string. insertImageUri creates the gallery row first. saveImageToGallery then
 * opens an output stream to that row and writes one of two things: a Glide-loaded, watermarked
 * bitmap as JPEG, or the file's raw bytes. If writing fails, the row is deleted again and null is
 * returned.
 */
package com.branoro.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;
import com.branoro.glide.transformations.WaterMarkTransformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class GalleryUtil {

    public static Uri insertImageUri(@NonNull Context context, @NonNull String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // Q and later place the row by a relative folder; older versions need an absolute file
        // path under external storage in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + name);
        }
       return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static @Nullable
    String saveImageToGallery(@NonNull Context context, @NonNull String srcFile) {
      return saveImageToGallery(context, srcFile, null);
    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @WorkerThread
    public static @Nullable String saveImageToGallery(@NonNull Context context, @NonNull String srcFile, @Nullable Drawable watermarkDrawable) {
        // An empty path or a missing file returns null before any gallery row is created.
        if (TextUtils.isEmpty(srcFile)) {
            return null;
        }
        File file = new File(srcFile);
        if (!file.exists()) {
            return null;
        }
        try {
            // A GIF keeps the .gif extension and is always copied byte for byte, even with a
            // watermark, since compressing to a JPEG bitmap would keep only one frame.
            boolean gif = FileUtils.isGif(file.getPath());
            String ext = gif ? ".gif" : ".jpeg";
            // The display name is the current time in milliseconds plus the extension, such as
            // <millis>.jpeg.
            Uri uri = insertImageUri(context, System.currentTimeMillis() +  ext);
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                if(watermarkDrawable!=null && !gif){
                    // submit().get() blocks until Glide finishes loading and transforming, which
                    // is why the method must run off the main thread; DiskCacheStrategy.NONE keeps
                    // the watermarked result out of Glide's disk cache.
                    Bitmap bitmap = Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .load(srcFile)
                            .transform(new WaterMarkTransformation(watermarkDrawable))
                            .submit()
                            .get();
                    // Quality 100 is the highest JPEG quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }else {
                    try (InputStream in = new FileInputStream(file)) {
                        IOUtils.copy(in, outputStream);
                    }
                }
                // The returned string is the content Uri of the new gallery entry, not a file
                // path.
                return uri.toString();
            } catch (Throwable t) {
                // drop the gallery entry that could not be written
                context.getContentResolver().delete(uri, null, null);
                // Rethrowing sends an Exception to the outer catch, which logs it and returns
                // null; an Error is not caught there and leaves the method.
                throw t;
            }
        }  catch (Exception e) {
            // Only the message is logged, so the caller sees just a null result.
            MLog.e("saveImageToGallery error:" + e.getMessage());
        }
        return null;
    }
}
