/*
 * Image view that paints a translucent dark overlay and a centered percentage over its image while
 * loading. setPercent takes a value in [0,1) to show progress, and 1, the default, hides the
 * overlay. A repaint is requested only when the value differs from the one last drawn. A listener
 * is told when a new image is set. The overlay bounds are cached in viewRect and viewRectF and
 * refreshed on size change.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.drarezo.util.SizeUtils;

public class LoadingImageView extends AppCompatImageView {
    public static final int LOADING_BACKGROUND_COLOR = 0x70000000;
    public static final int LOADING_TEXT_SIZE = 16;
    public static final int LOADING_TEXT_COLOR = Color.WHITE;
    /**
     * Static, so all instances share it. When non-zero, the overlay is inset by this many pixels.
     */
    public static int PADDING;

    public Rect viewRect;
    public RectF viewRectF;

    public Paint textPaint;
    public Paint bgPaint;
    public float percent = 1;
    public boolean showText = true;
    public int tipTextSize = LOADING_TEXT_SIZE;

    public int offsetY;
    /**
     * Starts at -1 so the first in-range setPercent always triggers a redraw.
     */
    public float lastDrawPercent = -1;

    public OnLoadImageListener onLoadImageListener;

    public LoadingImageView(Context context) {
        super(context);
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Copies the drawing rect. With PADDING set, offsetTo moves the top-left to (PADDING,
     * PADDING), then right and bottom shrink by twice PADDING. A 100-px-wide unscrolled view with
     * PADDING 4 spans 4 to 96.
     */
    private void updateRect() {
        getDrawingRect(viewRect);
        viewRectF.set(viewRect);
        if (PADDING != 0) {
            viewRectF.offsetTo(PADDING, PADDING);
            viewRectF.bottom -= PADDING * 2;
            viewRectF.right -= PADDING * 2;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Reads percent once so the whole frame and lastDrawPercent use the same value.
        float percent = this.percent;
        super.draw(canvas);
        if (percent < 1F && percent >= 0) {
            // Computes the bounds here if draw runs before onSizeChanged has filled them.
            if (viewRect.width() == 0) {
                updateRect();
            }
            Log.i("IMAGE_PROCESS", "IMAGE_PROCESS:" + viewRect.width() + "," + viewRect.height());
            canvas.drawRoundRect(viewRectF, 0, 0, bgPaint);
            if (percent >= 0 && showText) {
                // The cast truncates, so 0.456 shows 45%. The text is centered on x, and y is
                // shifted by offsetY.
                String msg = ((int) (percent * 100)) + "%";
                float textWidth = textPaint.measureText(msg);
                canvas.drawText(msg, viewRect.centerX() - textWidth / 2, viewRect.centerY() + offsetY, textPaint);
            }
        }
        lastDrawPercent = percent;
    }

    public void init() {
        viewRect = new Rect();
        viewRectF = new RectF();
        bgPaint = new Paint();
        bgPaint.setColor(LOADING_BACKGROUND_COLOR);
        bgPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(LOADING_TEXT_COLOR);
        textPaint.setAntiAlias(true);
        // init runs from the constructors after the field initializers, so tipTextSize already
        // holds 16 here.
        int textSize = SizeUtils.dp2px(getContext(), tipTextSize);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The text height (leading minus the negative ascent), less 6, halved. Adding this to the
        // center y lowers the baseline so the digits sit roughly centered.
        offsetY = (int) (Math.ceil(fontMetrics.leading - fontMetrics.ascent) - 6) / 2;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRect();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Notifies before applying, and only for non-null drawables. setImageResource notifies for
        // any id.
        if (onLoadImageListener != null && drawable != null) {
            onLoadImageListener.onLoad();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        if (onLoadImageListener != null) {
            onLoadImageListener.onLoad();
        }
        super.setImageResource(resId);
    }

    /**
     * @param percent in [0,1]
     *                will drawText if the percent < 1, doesn't show text if the percent < 0
     */
    public void setPercent(@FloatRange(from = 0, to = 1) float percent) {
        this.percent = percent;
        // Requests a redraw only when the value differs from the one last drawn.
        if (percent != lastDrawPercent) {
            Log.i(LoadingImageView.class.getSimpleName(), lastDrawPercent + "," + this.percent);
            invalidate();
        }
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        this.onLoadImageListener = onLoadImageListener;
    }

    public interface OnLoadImageListener {
        void onLoad();
    }
}
