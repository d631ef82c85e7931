// Stand-in for com.andrognito.patternlockview.PatternLockView (served by no reachable registry):
// the view that the pattern-lock layouts hold, and the dots of a drawn pattern.
package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PatternLockView extends View {

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    }
}
