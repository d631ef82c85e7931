// Stand-in for com.andrognito.patternlockview.PatternLockView (served by no reachable registry):
// the view that the pattern-lock layouts hold, and the dots of a drawn pattern. A touch drawn
// across its 3 by 3 grid makes the pattern (each cell entered adds its dot once); lifting the
// finger completes it for the listeners. It draws its dots (grey) and the drawn path over them, blue
// in the correct mode and red in the wrong one.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /** The modes the drawn path is shown in. */
    public @interface PatternViewMode {
        int CORRECT = 0;
        int AUTO_DRAW = 1;
        int WRONG = 2;
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private int dotCount = 3;
    private int viewMode = PatternViewMode.CORRECT;
    private boolean inputEnabled = true;
    private int dotSelectedSize;
    private int pathWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
    }

    public void setPathWidth(int width) {
        pathWidth = width;
    }

    public void setAspectRatioEnabled(boolean enabled) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public int getPatternViewMode() {
        return viewMode;
    }

    public void setDotAnimationDuration(int duration) {
    }

    public void setPathEndAnimationDuration(int duration) {
    }

    public void setInStealthMode(boolean inStealthMode) {
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        viewMode = PatternViewMode.CORRECT;
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                List<Dot> drawn = getPattern();
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onComplete(drawn);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDotAt(float x, float y) {
        int count = Math.min(dotCount, Dot.DOT_COUNT);
        int column = (int) (x * count / getWidth());
        int row = (int) (y * count / getHeight());
        if (row < 0 || row >= count || column < 0 || column >= count) {
            return;
        }
        Dot dot = Dot.of(row, column);
        for (Dot drawn : pattern) {
            if (drawn.getId() == dot.getId()) {
                return;
            }
        }
        pattern.add(dot);
        invalidate();
        List<Dot> progress = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.min(dotCount, Dot.DOT_COUNT);
        float cellWidth = getWidth() / (float) count;
        float cellHeight = getHeight() / (float) count;
        float radius = Math.min(cellWidth, cellHeight) / 10;
        int color = viewMode == PatternViewMode.WRONG ? 0xFFE53935 : 0xFF1F6FD1;
        path.reset();
        for (int i = 0; i < pattern.size(); i++) {
            float x = (pattern.get(i).getColumn() + 0.5f) * cellWidth;
            float y = (pattern.get(i).getRow() + 0.5f) * cellHeight;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pathWidth > 0 ? pathWidth : radius / 2);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < count; row++) {
            for (int column = 0; column < count; column++) {
                boolean drawn = false;
                for (Dot dot : pattern) {
                    drawn |= dot.getRow() == row && dot.getColumn() == column;
                }
                paint.setColor(drawn ? color : 0xFFBDBDBD);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        drawn ? Math.max(radius, dotSelectedSize / 2f) : radius, paint);
            }
        }
    }

    /** One dot of the 3 by 3 grid; its id counts the dots row by row from 0. */
    public static class Dot {
        private static final int DOT_COUNT = 3;
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
                throw new IllegalArgumentException("row and column must be in 0.." + (DOT_COUNT - 1));
            }
            return new Dot(row, column);
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
