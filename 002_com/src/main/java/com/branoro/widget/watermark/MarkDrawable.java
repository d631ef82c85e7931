package com.branoro.widget.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One tile of the water mark: the mark's text with room around it (insetWidth across, insetHeight
 * down), the text centred in the tile. WaterMarkDrawable repeats it over the screen.
 */
public class MarkDrawable extends Drawable {
    public final String mMarkStr;
    public final int mTextColor;
    public final int mTextSize;
    public final int mInsetWidth;
    public final int mInsetHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public MarkDrawable(String markStr, int textColor, int textSize, int insetWidth, int insetHeight) {
        mMarkStr = markStr;
        mTextColor = textColor;
        mTextSize = textSize;
        mInsetWidth = insetWidth;
        mInsetHeight = insetHeight;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        if (markStr != null) {
            mTextPaint.getTextBounds(markStr, 0, markStr.length(), mTextBounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mMarkStr == null || mMarkStr.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        float x = bounds.exactCenterX() - mTextBounds.width() / 2f - mTextBounds.left;
        float y = bounds.exactCenterY() - mTextBounds.height() / 2f - mTextBounds.top;
        canvas.drawText(mMarkStr, x, y, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mTextBounds.width() + mInsetWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mTextBounds.height() + mInsetHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
