/*
 * Glide bitmap transformation that draws a mask drawable into a pooled ARGB_8888 bitmap of the
 * source's size, then paints the source with a DST_OVER paint so it lands behind the mask and
 * shows only where the mask is transparent. The mask keeps its intrinsic size and sits at the
 * bottom-left corner. equals, hashCode, toString and the disk cache key all use mask.hashCode(),
 * so Glide treats two instances whose masks hash alike as the same transformation.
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

public class AvatarMaskTransformation extends BitmapTransformation {
    public static final int version = 1;
    public static final String cacheKeyPrefix = "com.branoro.glide.transformations.AvatarMaskTransformation." + version;

    public static Paint maskPaint;

    static {
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    public Drawable mask;

    public AvatarMaskTransformation(@NonNull Drawable mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarMaskTransformation && ((AvatarMaskTransformation) o).mask.hashCode() == mask.hashCode();
    }

    @Override
    public int hashCode() {
        return 1807640405 + mask.hashCode() * 10;
    }

    @NonNull
    @Override
    public String toString() {
        return "AvatarMaskTransformation(maskId=" + mask.hashCode() + ")";
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        // Bounds run from y = height minus the intrinsic height down to height; e.g. a 200-high
        // bitmap and a 48x48 mask give (0, 152, 48, 200), and a mask taller than the bitmap starts
        // above its top edge.
        mask.setBounds(0, height - mask.getIntrinsicHeight(), mask.getIntrinsicWidth(), height);
        mask.draw(canvas);

        canvas.drawBitmap(toTransform, 0, 0, maskPaint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((cacheKeyPrefix + mask.hashCode()).getBytes(Key.CHARSET));
    }
}
