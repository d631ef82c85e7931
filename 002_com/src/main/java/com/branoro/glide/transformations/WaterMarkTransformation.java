/*
 * Glide bitmap transformation that stretches a drawable over the whole loaded bitmap and puts the
 * bitmap behind it. The shared static DST_OVER paint keeps the drawable, drawn first, on top, so
 * the bitmap shows only where the drawable is transparent. Identity for Glide's memory and disk
 * caches comes from mask.hashCode() alone, used in equals, hashCode and the digest together with
 * the prefix and its version number.
 */
package com.branoro.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 水印转换类
 */
public class WaterMarkTransformation extends BitmapTransformation {

    public static final int version = 1;
    /**
     * Raising version changes this prefix and so every disk cache key, which keeps Glide from
     * reusing results stored under the earlier key.
     */
    public static final String cacheKeyPrefix = "com.branoro.glide.transformations.MaskTransformation." + version;

    public static Paint maskPaint;

    static {
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    public Drawable mask;

    public WaterMarkTransformation(@NonNull Drawable mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WaterMarkTransformation && ((WaterMarkTransformation) o).mask.hashCode() == mask.hashCode();
    }

    @Override
    public int hashCode() {
        return 735837020 + mask.hashCode() * 10;
    }

    @NonNull
    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + mask.hashCode() + ")";
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        // Unlike the avatar mask, the drawable fills the full bitmap, e.g. bounds (0, 0, 300, 200)
        // for a 300x200 source.
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);

        canvas.drawBitmap(toTransform, 0, 0, maskPaint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((cacheKeyPrefix + mask.hashCode()).getBytes(Key.CHARSET));
    }


}
