/*
 * A press-and-hold voice button drawn as a circle with a white-tinted icon. A long press asks
 * OnAudioRecognizeListener.startRecognize; if it agrees, `flag` turns on, the button is selected,
 * the expanding outer ring animates and an optional one-second RxJava countdown feeds
 * OnTimerListener. While `flag` is set, moves report how far the finger has risen from its press
 * point. On release, cancel or finish() that same distance chooses cancelRecognize or
 * finishRecognize. `flag` is the shared state linking the touch, drawing and timer code, and it is
 * reset on every ACTION_DOWN.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.branoro.connect.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VoiceRecognizeImage extends AppCompatImageView {
    //上方允许超出的距离
    public int threshold = 100;

    public Paint paint;//内圆画笔
    public Paint outPaint;//外圆画笔
    public int outCircleColor = Color.parseColor("#2600aeff");//外圆颜色
    public int inCircleColor = Color.parseColor("#ff00aeff");//内圆颜色
    public int pressedColor = Color.parseColor("#ff00aeff");//点击颜色
    /**
     * Colour used by drawCycle while selected; setPressedColor overrides it, and release restores
     * it to pressedColor when not animating.
     */
    public int tempColor = pressedColor;//临时点击颜色
    public int FRAME_TIME = 10;//毫秒，外圈扩散效果帧间隔时间
    /**
     * Frame counter for the ring; the ring's width is outProgress/60 of its maximum and wraps back
     * to 0.
     */
    public int outProgress = 0;//外圈扩散帧数

    public OnAudioRecognizeListener onAudioRecognizeListener;

    public float mX;
    public float mY;
    /**
     * Y of the ACTION_DOWN point; the baseline for every distance passed to the listener.
     */
    public float touchY;
    /**
     * True only between a long press accepted by startRecognize and the following up/cancel; it
     * gates the ring, move reports and finish/cancel callbacks.
     */
    public boolean flag;

    public boolean isAnim = true;
    public int iconResId = -1;

    public OnTimerListener onTimerListener;   //计时监听器
    public long maxRecordTime = 60;                  //最大允许录制时间
    public Disposable timingTask;             //计时任务
    /**
     * First tick value for startTiming; lets a resumed countdown continue from an earlier second
     * (see updateTimer).
     */
    public long startRecordTime = 0;            //计时的起始值

    public VoiceRecognizeImage(Context context) {
        this(context, null);
    }

    public VoiceRecognizeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecognizeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setHapticFeedbackEnabled(true);
    }

    /**
     * 绘制内圆
     *
     * @param canvas 画布
     */
    private void drawInCycle(Canvas canvas) {
        // The inner circle takes 85% of the width, leaving a margin for the outer ring; the centre
        // assumes a square view.
        int radius = getWidth() / 2;
        float x = radius;//圆心x
        float y = radius;//圆心y
        float r = getWidth() * 0.85f / 2;//半径
        canvas.drawCircle(x, y, r, paint);
    }

    /**
     * 绘制图标
     *
     * @param canvas 画布
     */
    private void drawImage(Canvas canvas) {
        if (-1 == iconResId) {
            return;
        }
        int radius = getWidth() / 2;
        // The drawable is wrapped and mutated before tinting so the white tint does not change
        // other users of the same resource; it is reloaded on each draw.
        Drawable iconDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), iconResId)).mutate();
        DrawableCompat.setTint(iconDrawable, Color.WHITE);
        int iconWidth = iconDrawable.getIntrinsicWidth();
        int iconHeight = iconDrawable.getIntrinsicHeight();
        iconDrawable.setBounds(0, 0, iconWidth, iconHeight);
        canvas.save();
        // Shifts the canvas so the icon, drawn at its intrinsic size from 0,0, ends up centred in
        // the circle.
        canvas.translate(radius - iconWidth / 2f, radius - iconHeight / 2f);
        iconDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制整圆及图标
     *
     * @param canvas 画布
     */
    private void drawCycle(Canvas canvas) {
        int radius = getWidth() / 2;
        float x = radius;
        float y = radius;
        float r = getWidth() / 2f;
        // Used only when isAnim is false: a full-width filled circle whose colour reflects the
        // selected state instead of a ring animation.
        paint.setColor(isSelected() ? tempColor : inCircleColor);
        canvas.drawCircle(x, y, r, paint);
        if (-1 == iconResId) {
            return;
        }
        Drawable iconDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), iconResId)).mutate();
        DrawableCompat.setTint(iconDrawable, Color.WHITE);
        int iconWidth = iconDrawable.getIntrinsicWidth();
        int iconHeight = iconDrawable.getIntrinsicHeight();
        iconDrawable.setBounds(0, 0, iconWidth, iconHeight);
        canvas.save();
        canvas.translate(radius - iconWidth / 2f, radius - iconHeight / 2f);
        iconDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制外圈，扩散效果
     *
     * @param canvas 画布
     */
    private void drawOutCycle(Canvas canvas) {
        int radius = getWidth() / 2;
        float x = radius;//圆心x
        float y = radius;//圆心y

        float r = getWidth() * 0.85f / 2;//半径
        // Gap between inner circle and view edge: width/2 − 0.85·width/2 = 0.075·width, e.g. 15 px
        // for a 200 px view.
        float maxExtention = -r + getWidth() / 2f;//最大扩散度
        // Each frame adds maxExtention/60 (0.25 px at 200 px wide), so the ring grows over about
        // 60 frames, roughly 0.6 s at FRAME_TIME 10 ms, then restarts.
        float extension = ++outProgress * (maxExtention / 60);//每次扩散度
        if (extension >= maxExtention) {
            outProgress = 0;
            extension = maxExtention;
        }
        outPaint.setStrokeWidth(extension);
        // The stroke is centred on the path, so a radius of r + extension/2 puts its inner edge on
        // the inner circle and its outer edge at r + extension.
        canvas.drawCircle(x, y, r + extension / 2, outPaint);

        // Schedules the next frame; the loop keeps running only while onDraw keeps calling this,
        // that is while `flag` is true.
        postInvalidateDelayed(FRAME_TIME);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the VoiceRecognizeButton styleable: 0 animation flag,
        // 1 icon, 2 inner colour, 3 outer colour, 4 pressed colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceRecognizeButton);
        outCircleColor = a.getColor(3, outCircleColor);
        inCircleColor = a.getColor(2, inCircleColor);
        iconResId = a.getResourceId(1, iconResId);
        isAnim = a.getBoolean(0, true);
        pressedColor = a.getColor(4, pressedColor);
        a.recycle();
        // tempColor is copied after the pressed colour is read, so the XML value replaces the
        // field default.
        tempColor = pressedColor;
        paint = new Paint();
        paint.setColor(inCircleColor);
        paint.setStyle(Paint.Style.FILL);//设置为实心
        paint.setAntiAlias(true);

        outPaint = new Paint();
        outPaint.setColor(outCircleColor);
        outPaint.setStyle(Paint.Style.STROKE);//设置空心
        outPaint.setAntiAlias(true);
    }

    private boolean isOutside(float x, float y) {
        // Horizontally the bounds are the view's own; above, the finger may go up to `threshold`
        // pixels past the top before counting as outside.
        return x < 0 || y < 0 - threshold || x > getWidth() || y > getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image view draws its own content first; the circles and icon are painted on top.
        super.onDraw(canvas);
        if (isAnim) {
            drawInCycle(canvas);
            drawImage(canvas);
            if (flag) {
                drawOutCycle(canvas);
            }
        } else {
            drawCycle(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Injects a synthetic ACTION_CANCEL at the last tracked position so the normal release path
     * stops the timer and reports finish or cancel, as if the user had lifted the finger.
     */
    public void finish() {
        long now = SystemClock.uptimeMillis();
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, mX, mY, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Moves before recognition has started are not reported. The distance is positive
                // when the finger has moved up, e.g. down at 300 and now at 180 gives 120.
                if (flag && onAudioRecognizeListener != null) {
                    final int pointerIndex = event.getActionIndex();
                    mX = event.getX(pointerIndex);
                    mY = event.getY(pointerIndex);
                    onAudioRecognizeListener.onMove(touchY - mY);
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The timer is stopped only if recording really began, so a short tap does not
                // send onStop.
                if (onTimerListener != null && flag) {
                    onTimerListener.onStop();
                    stopTiming();
                }
                setSelected(false);
                if (flag && onAudioRecognizeListener != null) {
                    flag = false;
                    outProgress = 0;
                    // The release position is read here but not used below. isCancel gets the
                    // distance from the last ACTION_MOVE position held in mY.
                    final int pointerIndex = event.getActionIndex();
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    float rawY = event.getRawY();

                    if (y > rawY) {

                    } else if (y == rawY) {

                    } else {

                    }
                    if (!isAnim) {
                        // Undoes any colour set through setPressedColor so the next press starts
                        // from the configured pressed colour.
                        tempColor = pressedColor;
                    }
                    if (onAudioRecognizeListener.isCancel((touchY - mY))) {
                        onAudioRecognizeListener.cancelRecognize();
                    } else {
                        onAudioRecognizeListener.finishRecognize();
                    }
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the previous state and records the baseline. Passing the
                // event to super lets the view detect the long press that calls performLongClick.
                flag = false;
                mX = event.getX();
                touchY = mY = event.getY();
                return super.onTouchEvent(event);
            default:
                // Other actions, such as extra pointers, are consumed here without reaching the
                // superclass handler.
                return true;
        }
    }

    @Override
    public boolean performLongClick() {
        // Recording starts only if a listener exists and agrees; otherwise the long press falls
        // through with no recording state.
        flag = onAudioRecognizeListener == null ? false : onAudioRecognizeListener.startRecognize();
        if (flag) {
            outProgress = 0;
            // Stops a scrolling parent from taking over the gesture, so the moves and release
            // still arrive here during recording.
            getParent().requestDisallowInterceptTouchEvent(true);
            // FLAG_IGNORE_GLOBAL_SETTING makes the long-press vibration happen even if the user
            // turned off haptic feedback system-wide.
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            setSelected(true);
            // Starts the drawing loop; drawOutCycle then keeps posting its own redraws.
            postInvalidate();
            if (onTimerListener != null) {
                onTimerListener.onStart(maxRecordTime);
                startTiming();
            }
        }
        return super.performLongClick();
    }

    public void setOnAudioRecognizeListener(
            OnAudioRecognizeListener onAudioRecognizeListener) {
        // A long press is only detected on a long-clickable view, so registering the listener
        // turns it on.
        setLongClickable(true);
        this.onAudioRecognizeListener = onAudioRecognizeListener;
    }

    public interface OnAudioRecognizeListener {
        /**
         * 开始
         */
        boolean startRecognize();

        /**
         * 移动
         *
         * @param distanceY 初始Y坐标与当前Y坐标的差
         */
        void onMove(float distanceY);

        /**
         * 是否取消
         */
        boolean isCancel(float distanceY);

        /**
         * 完成
         */
        void finishRecognize();

        /**
         * 取消
         */
        void cancelRecognize();
    }

    /**
     * Resets the start second to 0, so a countdown set up here begins from the start; call
     * updateTimer afterwards to resume from a later second.
     */
    public void setOnTimerFinishListener(long maxRecordTime, OnTimerListener onTimerListener) {
        this.startRecordTime = 0;
        this.maxRecordTime = maxRecordTime;
        this.onTimerListener = onTimerListener;
    }

    /**
     * Sets the next countdown to emit from `last` up to maxRecordTime, e.g. last=20, max=60 gives
     * ticks 20 to 60.
     */
    public void updateTimer(long last, long maxRecordTime) {
        this.startRecordTime = last;
        this.maxRecordTime = maxRecordTime;
    }

    public void startTiming() {
        // Does nothing while a countdown is still live, so a repeated call cannot start a second
        // subscription.
        if (timingTask == null || timingTask.isDisposed()) {
            // The count maxRecordTime − startRecordTime + 1 includes the final value, and the zero
            // delay sends the first tick at once; ticks are delivered on the main thread.
            timingTask = Observable.intervalRange(startRecordTime, maxRecordTime - startRecordTime + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        // Values below the limit are progress, e.g. 0 to 59 for a 60-second limit;
                        // the value equal to the limit means time is up.
                        if (l < maxRecordTime) {
                            if (onTimerListener != null) {
                                onTimerListener.onTime(l, maxRecordTime);
                            }
                        } else {
                            if (onTimerListener != null) {
                                onTimerListener.onFinish();
                                stopTiming();
                            }
                        }
                    });
        }
    }

    public void stopTiming() {
        if (timingTask != null) {
            // The disposable is kept after disposal; startTiming checks isDisposed, so timing can
            // be restarted later.
            timingTask.dispose();
        }
    }

    public interface OnTimerListener {

        /**
         * 开始计时
         *
         * @param maxTime 最大允许录制时间
         */
        void onStart(long maxTime);


        /**
         * 计时中
         *
         * @param time    传递的时间
         * @param maxTime 最大允许录制时间
         */
        void onTime(long time, long maxTime);

        /**
         * 倒计时结束
         */
        void onFinish();

        /**
         * 结束计时
         */
        void onStop();
    }

    public void setPressedColor(@ColorInt int pressedColor) {
        // Changes only the colour used while selected in non-animated mode, and only until the
        // next release resets it.
        this.tempColor = pressedColor;
        postInvalidate();
    }
}
