package com.drarezo.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The badge view: bindTarget puts the target and the badge in one frame, in the target's place,
 * and the badge draws its count at the frame's corner given by the gravity, moved in by the
 * offsets. With dragging on, pulling the badge well away and letting go clears it.
 */
public class QBadgeView extends View implements Badge {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private View targetView;
    private Drawable badgeBackground;
    private int badgeNumber;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private boolean draggable;
    private OnDragStateChangedListener dragListener;
    private float dragX;
    private float dragY;
    private boolean dragging;
    private float anchorX;
    private float anchorY;

    public QBadgeView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        backgroundPaint.setColor(0xFFE84E40);
        padding = dp(5);
        offsetX = dp(1);
        offsetY = dp(1);
        // no number yet: hidden, as setBadgeNumber(0) hides it
        setVisibility(GONE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The text shown, or null for a plain dot, as the number asks. */
    String getBadgeText() {
        if (badgeNumber < 0) {
            return null;
        }
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public float getBadgePadding(boolean isDpValue) {
        return isDpValue ? padding / getResources().getDisplayMetrics().density : padding;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        backgroundPaint.setShadowLayer(showShadow ? dp(1) : 0, 0, showShadow ? dp(1) : 0, 0x33000000);
        invalidate();
        return this;
    }

    @Override
    public Badge setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragListener = listener;
        return this;
    }

    @Override
    public Badge bindTarget(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
            // bound while the parent lays out (the home tabs bind theirs as their pages are made, in
            // the measure pass after the tab bar's), the frame takes the size the target was measured
            // to, which the parent then lays it out by
            frame.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        targetView = view;
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    /**
     * The badge takes no room of its own: the frame lays its match-parent children out again at the
     * size of the largest, the target, so the badge covers the target and never widens it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getBadgeText();
        float height = text == null ? padding * 2 : textPaint.getTextSize() + padding;
        float width = text == null ? height : Math.max(height, textPaint.measureText(text) + padding * 2);
        float left;
        float top;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            left = offsetX;
        } else if (horizontal == Gravity.RIGHT) {
            left = getWidth() - width - offsetX;
        } else {
            left = (getWidth() - width) / 2f + offsetX;
        }
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            top = offsetY;
        } else if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height - offsetY;
        } else {
            top = (getHeight() - height) / 2f + offsetY;
        }
        if (dragging) {
            left = dragX - width / 2f;
            top = dragY - height / 2f;
        }
        badgeRect.set(left, top, left + width, top + height);
        if (badgeBackground != null) {
            badgeBackground.setBounds((int) badgeRect.left, (int) badgeRect.top, (int) badgeRect.right, (int) badgeRect.bottom);
            badgeBackground.draw(canvas);
        } else {
            canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, backgroundPaint);
        }
        if (text != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable || badgeNumber == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!badgeRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                dragging = true;
                anchorX = badgeRect.centerX();
                anchorY = badgeRect.centerY();
                dragX = event.getX();
                dragY = event.getY();
                notifyDrag(STATE_START);
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                dragY = event.getY();
                notifyDrag(outOfRange() ? STATE_DRAGGING_OUT_OF_RANGE : STATE_DRAGGING);
                invalidate();
                break;
            default:
                boolean out = outOfRange();
                dragging = false;
                if (out) {
                    hide(false);
                }
                notifyDrag(out ? STATE_SUCCEED : STATE_CANCELED);
                invalidate();
                break;
        }
        return true;
    }

    /** Pulled more than four badge heights away from where it sits. */
    private boolean outOfRange() {
        float distance = (float) Math.hypot(dragX - anchorX, dragY - anchorY);
        return dragging && distance > badgeRect.height() * 4;
    }

    private void notifyDrag(int state) {
        if (dragListener != null) {
            dragListener.onDragStateChanged(state, this, targetView);
        }
    }
}
