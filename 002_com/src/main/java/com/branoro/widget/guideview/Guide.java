package com.branoro.widget.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A mask over the whole activity that dims everything but its target, with the components laid
 * out beside the target. {@link #show(Activity)} puts it over the activity's window,
 * {@link #dismiss()} takes it away.
 */
public class Guide {

    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        mask = new MaskView(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : config.components) {
            View view = component.getView(inflater);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mask != null && mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
    }

    public boolean isShowing() {
        return mask != null && mask.getParent() != null;
    }

    private class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect target = new Rect();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // the cut-out needs an offscreen layer of its own
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        /** The highlight in this view's coordinates. */
        private void findTarget() {
            int[] own = new int[2];
            getLocationInWindow(own);
            if (config.targetRect != null) {
                target.set(config.targetRect);
            } else if (config.targetView != null) {
                int[] location = new int[2];
                config.targetView.getLocationInWindow(location);
                target.set(location[0], location[1], location[0] + config.targetView.getWidth(), location[1] + config.targetView.getHeight());
            } else {
                target.setEmpty();
            }
            target.offset(-own[0], -own[1]);
            target.left -= config.paddingLeft;
            target.top -= config.paddingTop;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            findTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component, target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component, target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = target.centerX() - w / 2;
                        y = target.centerY() - h / 2;
                        break;
                }
                // kept inside the mask, so a wide component is not cut off
                x = Math.max(0, Math.min(x + component.getXOffset(), getWidth() - w));
                y = Math.max(0, Math.min(y + component.getYOffset(), getHeight() - h));
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(Component component, int start, int end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    return (start + end) / 2 - size / 2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (config.overlayTarget || target.isEmpty()) {
                return;
            }
            if (config.graphStyle == GuideBuilder.STYLE_CIRCLE) {
                float radius = Math.max(target.width(), target.height()) / 2f;
                canvas.drawCircle(target.exactCenterX(), target.exactCenterY(), radius, clearPaint);
            } else {
                canvas.drawRoundRect(new RectF(target), config.corner, config.corner, clearPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return !config.outsideTouchable;
        }
    }
}
