// Stand-in for the app's copy of the FloatWindow library (a repackaged overlay-window helper that no
// registry serves): windows are views added to the window manager as overlays, kept by tag, sized
// and placed as fractions of the screen, dragged by touch, and hidden on the pages that the
// interceptor filters out.
package com.branoro.commonui.widget.floatwindow;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FloatWindow {

    /** Says whether the window stays hidden on the page of the given class name. */
    public interface FloatInterceptor {
        boolean filter(String classname);
    }

    private static final Map<String, IFloatWindow> windows = new HashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        IFloatWindow window = windows.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    /** Removes every window. */
    public static void release() {
        for (String tag : new ArrayList<>(windows.keySet())) {
            destroy(tag);
        }
    }

    public static final class B {
        final Context context;
        View view;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        int moveType;
        boolean lock;
        FloatInterceptor interceptor;
        String tag = "default_float_window";

        B(Context context) {
            this.context = context;
        }

        private int size(int screenType, float ratio) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /** screenType 0: a fraction of the screen's width, 1: of its height. */
        public B setWidth(int screenType, float ratio) {
            width = size(screenType, ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height = size(screenType, ratio);
            return this;
        }

        public B setX(int screenType, float ratio) {
            x = size(screenType, ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = size(screenType, ratio);
            return this;
        }

        /** 1: fixed; anything else: the window follows the finger. */
        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public B setLock(boolean lock) {
            this.lock = lock;
            return this;
        }

        public B interceptor(FloatInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public B setDesktopShow(boolean show) {
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            destroy(tag);
            windows.put(tag, new IFloatWindow(this));
        }
    }

    public static final class IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean lock;

        @SuppressLint("ClickableViewAccessibility")
        IFloatWindow(B b) {
            this.b = b;
            this.lock = b.lock;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = b.width;
            params.height = b.height;
            params.x = b.x;
            params.y = b.y;
            if (b.moveType != 1) {
                b.view.setOnTouchListener(new View.OnTouchListener() {
                    float downX;
                    float downY;
                    int startX;
                    int startY;
                    boolean moved;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getRawX();
                                downY = event.getRawY();
                                startX = params.x;
                                startY = params.y;
                                moved = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float dx = event.getRawX() - downX;
                                float dy = event.getRawY() - downY;
                                moved |= Math.abs(dx) > 10 || Math.abs(dy) > 10;
                                params.x = startX + (int) dx;
                                params.y = startY + (int) dy;
                                windowManager.updateViewLayout(v, params);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (!moved) {
                                    v.performClick();
                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            windowManager.addView(b.view, params);
            b.view.setVisibility(lock ? View.GONE : View.VISIBLE);
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        /** The app shows a page of that class: the window shows unless locked or filtered out there. */
        public void onResume(String className) {
            boolean hidden = lock || (b.interceptor != null && b.interceptor.filter(className));
            b.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        void dismiss() {
            if (b.view.getParent() != null) {
                windowManager.removeView(b.view);
            }
        }
    }
}
