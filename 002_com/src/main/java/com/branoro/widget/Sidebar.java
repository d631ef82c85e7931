/*
 * Vertical index bar that draws a column of letters and turns a touch's Y position into a letter
 * index. Each move onto a new index notifies the listener and shows that letter in an optional
 * dialog TextView; lifting the finger hides the dialog. The letters occupy only the top three
 * quarters of the view, and the chosen one is drawn white inside a filled circle. The height used
 * to map touches is computed in onDraw, so touch mapping depends on a draw having happened.
 */
package com.branoro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branoro.wrap.R;

public class Sidebar extends View {

    public String[] letters = {};

    public Paint mPaint = new Paint();

    public TextView mDialog;

    public OnTouchingChangedListener onTouchingChangedListener;

    /**
     * Drawing height, three quarters of the measured height, set in onDraw and shared with the
     * touch mapping.
     */
    public int height;

    /**
     * Index of the highlighted letter; -1 means none.
     */
    public int choose = -1;

    public int singleHeight;

    public Rect rect = new Rect();

    public Sidebar(Context context) {
        super(context);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length > 0) {
            final int action = event.getAction();
            final int c = choose;
            // Example: height 600, 20 letters, y = 95 gives 95 / 600 × 20 = 3.16, truncated to 3.
            // Touches below the letter area give an index at or past the end.
            final int i = (int) (event.getY() / height * letters.length);

            if (action != MotionEvent.ACTION_UP) {
                if (i != c) {
                    if (i >= 0 && i < letters.length) {
                        if (onTouchingChangedListener != null)
                            onTouchingChangedListener.onTouchingChanged(letters[i]);
                        if (mDialog != null) {
                            mDialog.setText(letters[i]);
                            mDialog.setVisibility(View.VISIBLE);
                        }
                    }
                    // The index is stored even when out of range, so dragging below the letters
                    // clears the highlight, and coming back onto a letter fires the listener
                    // again.
                    choose = i;
                    invalidate();
                }
            } else {
                invalidate();
                // On ACTION_UP choose is kept, so the last touched letter stays highlighted after
                // the dialog hides.
                if (mDialog != null) mDialog.setVisibility(View.INVISIBLE);
            }
        }
        // Always returning true keeps the whole gesture on this view, even when there are no
        // letters.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        height = getMeasuredHeight() * 3 / 4;
        // Height available for each letter.
        if (letters.length > 0) {
            // Integer division; leftover pixels at the bottom of the letter area stay empty.
            singleHeight = height / letters.length;
        } else {
            singleHeight = height;
        }

        int primaryColor = getResources().getColor(R.color.blue);
        float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Draw letter for each items.
        if (letters.length > 0) {
            for (int i = 0; i < letters.length; i++) {
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint.setAntiAlias(true);
                mPaint.setColor(0xFF7B7B7B);
                mPaint.setTextSize(mTextSize);
                // Bounds are taken from the first character only, so every entry must be at least
                // one character long.
                mPaint.getTextBounds(letters[i], 0, 1, rect);
                // rect.height() - rect.bottom equals -rect.top. Example: top -30, bottom 0,
                // singleHeight 40, i = 0 gives yPos = 20 - 15 + 30 = 35, so the glyph spans 5 to
                // 35 and is centred in its slot.
                int offset = rect.height() - rect.bottom;
                float xPos = (getWidth() - mPaint.measureText(letters[i])) / 2;
                float yPos = singleHeight * i + singleHeight / 2f - rect.height() / 2f + offset;
                // Displays the chosen item in different color.
                if (choose != -1 && choose == i) {
                    mPaint.setColor(primaryColor);
                    mPaint.setFakeBoldText(true);
                    // Displays the chosen item in a circle.
                    canvas.drawCircle(getWidth() / 2f, singleHeight * i + singleHeight / 2f, singleHeight / 2f, mPaint);
                    mPaint.setColor(Color.WHITE);
                }
                canvas.drawText(letters[i], xPos, yPos, mPaint);
                // Resetting clears the fake bold and colour, which is why the paint is set up
                // again on every pass of the loop.
                mPaint.reset();
            }
        }
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    /**
     * Selects a letter by value without notifying the listener; a value not in the list leaves
     * choose unchanged but still redraws.
     */
    public void setLetter(String letter) {
        if (TextUtils.isEmpty(letter))
            return;

        if (letters == null || letters.length <= 0)
            return;

        for (int i = 0; i < letters.length; i++) {
            if (TextUtils.equals(letter, letters[i])) {
                choose = i;
                break;
            }
        }
        invalidate();
    }

    public void setDialog(TextView mDialog) {
        this.mDialog = mDialog;
    }

    public void setOnTouchingChangedListener(OnTouchingChangedListener onTouchingChangedListener) {
        this.onTouchingChangedListener = onTouchingChangedListener;
    }

    public interface OnTouchingChangedListener {
        void onTouchingChanged(String letter);
    }
}
