/*
 * Paints a repeating, tilted watermark across its bounds. The Builder gathers colours, text size,
 * angle, top margin and insets. The constructor renders one MarkDrawable tile into a bitmap and
 * wraps it in a repeating BitmapShader. draw rotates the canvas and paints rows of that shader,
 * each shifted half a tile from the one before so the rows stagger. An empty mark string disables
 * drawing, bounds updates, alpha and colour filter.
 */
package com.branoro.widget.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaterMarkDrawable extends Drawable {

    /**
     * Holds every parameter with a default, so only the mark string has to be given, at build
     * time.
     */
    public static final class Builder {
        public int bgColor = 0;
        public float marginTop = 0;
        public int degree = 18;
        @ColorInt
        public int textColor = 0x010101;
        public int textSize = 26;
        public int insetWidth = 240;
        public int insetHeight = 150;

        public Builder() {

        }

        public WaterMarkDrawable build(@NonNull String markStr) {
            return new WaterMarkDrawable(markStr, bgColor, textColor, textSize, degree, marginTop, insetWidth, insetHeight);
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setInsetHeight(int insetHeight) {
            this.insetHeight = insetHeight;
            return this;
        }

        public Builder setInsetWidth(int insetWidth) {
            this.insetWidth = insetWidth;
            return this;
        }

        public Builder setMarginTop(float marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setDegree(int degree) {
            this.degree = degree;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    public Paint mPaint;
    public BitmapShader mShader;
    /**
     * Holds the last bounds accepted by setBounds. draw reads its bottom to count rows and its
     * right edge to size each row.
     */
    public RectF mBoundRect;
    public MarkDrawable mMarkDrawable;
    /**
     * Size of one tile in pixels, taken from the MarkDrawable's intrinsic size. draw steps by
     * these amounts.
     */
    public int itemHeight = 0;
    public int itemWidth = 0;
    public int mDegree = 0;
    public int bgColor = 0;
    public float marginTop = 0;

    public WaterMarkDrawable(String markStr, int bgColor, int textColor, int textSize, int degree, float marginTop, int insetWidth, int insetHeight) {
        this.marginTop = marginTop;
        this.mDegree = degree;
        // The tile is rendered with the colour forced fully opaque. The colour's own alpha byte is
        // applied later as the paint alpha.
        mMarkDrawable = new MarkDrawable(markStr, (textColor | 0xFF000000), textSize, insetWidth, insetHeight);
        mBoundRect = new RectF();
        itemWidth = mMarkDrawable.getIntrinsicWidth();
        itemHeight = mMarkDrawable.getIntrinsicHeight();
        // The bitmap matches the tile size exactly, so REPEAT tiling places copies edge to edge.
        Bitmap bitmap = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mMarkDrawable.setBounds(0, 0, itemWidth, itemHeight);
        mMarkDrawable.draw(canvas);
        mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(mShader);
        mPaint.setAlpha(Color.alpha(textColor));
        this.bgColor = bgColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With an empty mark nothing is drawn, not even the background colour.
        if (TextUtils.isEmpty(mMarkDrawable.mMarkStr)) {
            return;
        }
        // A bgColor of 0 means no background fill.
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        canvas.save();
        // Rotates by the negated degree, -18 with the builder default. The save/restore pair keeps
        // the rotation and translations off the caller's canvas.
        canvas.rotate(-mDegree);
        // Starts one tile to the left and, without a top margin, one tile up, because each row
        // first moves down a tile before it is drawn.
        canvas.translate(-itemWidth, marginTop == 0 ? -itemHeight : marginTop);
        // Row count is twice the tiles that fit in the height. For example, bottom 1000 and
        // itemHeight 200 give 10 rows.
        int loop = 2 * (int) (mBoundRect.bottom / itemHeight);
        for (int i = 0; i < loop; i++) {
            // Even rows move half a tile right and odd rows move it back, so every other row is
            // offset by half a tile, e.g. 100px when itemWidth is 200.
            if (i % 2 == 0) {
                canvas.translate(itemWidth / 2f, itemHeight);
            } else {
                canvas.translate(-itemWidth / 2f, itemHeight);
            }
            // The shader follows the translated canvas, so the pattern shifts with each row. Each
            // row runs twice the width of the right bound.
            canvas.drawRect(0, 0, mBoundRect.right * 2, itemHeight, mPaint);
        }
        canvas.restore();
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic size is whatever bounds were last accepted, and 0 before any were set.
        return (int) mBoundRect.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mBoundRect.width();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // Builds a new instance from the same parameters, so it gets its own bitmap, paint and
        // bounds. Its bounds start empty rather than copied.
        final WaterMarkDrawable waterMarkDrawable = new WaterMarkDrawable(mMarkDrawable.mMarkStr, bgColor, mMarkDrawable.mTextColor,
                mMarkDrawable.mTextSize, mDegree, marginTop, mMarkDrawable.mInsetWidth, mMarkDrawable.mInsetHeight);
        waterMarkDrawable.setAlpha(mPaint.getAlpha());
        return waterMarkDrawable;
    }

    @Override
    public void setAlpha(int alpha) {
        if (!TextUtils.isEmpty(mMarkDrawable.mMarkStr)) {
            mPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (TextUtils.isEmpty(mMarkDrawable.mMarkStr)) {
            return;
        }
        // Bounds are kept only in mBoundRect.
        mBoundRect.set(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (!TextUtils.isEmpty(mMarkDrawable.mMarkStr)) {
            mPaint.setColorFilter(colorFilter);
        }
    }
}
