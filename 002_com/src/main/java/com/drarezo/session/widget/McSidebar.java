/*
 * Vertical letter index that draws one row per entry of mLetter, highlights the chosen row with a
 * filled circle and reports touches by letter. setLetter stores the entries and fixes the view
 * height at 20 dp per row. dispatchTouchEvent uses that height to map a touch's y to a row, and
 * onDraw uses it to size each row. A touch change updates mChoose, shows the letter in an optional
 * TextView and notifies the listener. setSelected sets the highlight from code.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarezo.util.SizeUtils;
import com.branoro.widget.Sidebar;
import com.branoro.wrap.R;

public class McSidebar extends View {

    /**
     * Optional popup text, shown with the current letter while touching and hidden on release.
     */
    public TextView mDialog;
    public Paint mPaint = new Paint();
    public String[] mLetter = new String[0];
    /**
     * Index of the highlighted row, or -1 for none. A touch may also store an out-of-range index,
     * which highlights nothing.
     */
    public int mChoose = -1;
    public Rect rect = new Rect();
    /**
     * Total height in pixels, set only by setLetter; it stays 0 until then.
     */
    public int height;
    public Sidebar.OnTouchingChangedListener onTouchingChangedListener;

    public McSidebar(Context context) {
        super(context);
    }

    public McSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McSidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters, every event is consumed and nothing else happens.
        if (mLetter.length <= 0) {
            return true;
        }
        final int action = event.getAction();
        final int oldChoose = mChoose;
        // Maps y to a row by proportion. With 10 rows and height 200, y=55 gives 2.75, truncated
        // to 2. Truncation goes toward zero, so a y just above the top still maps to row 0.
        final int newChoose = (int) ((event.getY() / height * mLetter.length));

        switch (action) {
            // Release hides the popup but keeps mChoose, so the last letter stays highlighted.
            case MotionEvent.ACTION_UP:
                invalidate();
                if (mDialog != null) {
                    mDialog.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Acts only on a row change or a fresh press, so moving within one row sends no
                // repeated callbacks.
                if (newChoose != oldChoose || action == MotionEvent.ACTION_DOWN) {
                    if (newChoose >= 0 && newChoose < mLetter.length) {
                        if (onTouchingChangedListener != null) {
                            onTouchingChangedListener.onTouchingChanged(mLetter[newChoose]);
                        }
                        if (mDialog != null) {
                            mDialog.setText(mLetter[newChoose]);
                            mDialog.setVisibility(VISIBLE);
                        }
                    }
                    mChoose = newChoose;
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.height;
        // Row height in whole pixels: 200 over 10 letters gives 20.
        int eachHeight = mLetter.length > 0 ? height / mLetter.length : height;

        int myselfColor = getResources().getColor(R.color.blue);

        float textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        if (mLetter.length > 0)
            for (int i = 0; i < mLetter.length; i++) {
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint.setAntiAlias(true);//设置画笔的锯齿效果
                mPaint.setColor(0xFF7B7DD3);//设置画笔颜色
                mPaint.setTextSize(textSize);//设置字体大小

                // Bounds are measured on the first character only, so each entry needs at least
                // one character.
                mPaint.getTextBounds(mLetter[i], 0, 1, rect);

                // rect.height() minus rect.bottom equals minus rect.top, the distance from the
                // baseline up to the glyph top.
                int offsetY = (rect.height() - rect.bottom);//基线到文字顶部的距离

                float posX = (getWidth() - mPaint.measureText(mLetter[i])) / 2;
                float posY;
                float cicY = i * eachHeight;
                // Half a row down, minus half the glyph height, plus that distance, which centers
                // the glyph bounds in its row.
                float size = eachHeight / 2 - rect.height() / 2 + offsetY;
                posY = cicY + size;

                // 选中的状态
                if (mChoose != -1 && mChoose == i) {
                    // Fills a circle with diameter eachHeight, centered in the row, then switches
                    // to white (-0x1) for the letter drawn over it.
                    mPaint.setColor(myselfColor);
                    mPaint.setFakeBoldText(true);
                    canvas.drawCircle(getWidth() / 2f, cicY + eachHeight / 2f, eachHeight / 2f, mPaint);
                    mPaint.setColor(-0x1);
                }

                canvas.drawText(mLetter[i], posX, posY, mPaint);
                // Clears the selected color and fake bold so they do not carry into later rows;
                // the style is set again at the top of each pass.
                mPaint.reset();
            }
    }

    public void setDialog(TextView dialog) {
        mDialog = dialog;
    }

    /**
     * Linear scan: with duplicate letters the last match wins, and no match leaves -1, which
     * clears the highlight.
     */
    public void setSelected(@NonNull String letter) {
        mChoose = -1;
        for (int index = 0; index < mLetter.length; index++) {
            if (TextUtils.equals(mLetter[index], letter)) {
                mChoose = index;
            }
        }
        invalidate();
    }

    /**
     * Layout params must already be assigned, for example by inflation into a parent, because the
     * new height is written into them.
     */
    public void setLetter(@NonNull String... letter) {
        this.mLetter = letter;
        // 字母高度20dp
        height = SizeUtils.dp2px(getContext(), 20f) * letter.length;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * The listener receives each newly touched letter that is in range.
     */
    public void setOnTouchingChangedListener(Sidebar.OnTouchingChangedListener onTouchingChangedListener) {
        this.onTouchingChangedListener = onTouchingChangedListener;
    }

    public interface OnTouchingChangedListener {
        void onTouchingChanged(String letter);
    }

}
