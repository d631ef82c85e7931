package com.branoro.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view that a guide shows beside its highlighted target: on which side of the target
 * ({@link #getAnchor()}), aligned how along that side ({@link #getFitPosition()}), moved by the
 * offsets in pixels.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_CENTER = 16;
    int FIT_START = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
