package com.drarezo.drawable;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The circular material spinner drawn by pull-to-refresh headers: an arc whose trim follows the
 * pull and which spins once started. Drawing and animation come from androidx's
 * CircularProgressDrawable; this class adds the sizing by style and an intrinsic size so that an
 * ImageView lays it out.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    public static final int LARGE = CircularProgressDrawable.LARGE;
    public static final int DEFAULT = CircularProgressDrawable.DEFAULT;

    public final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
    }

    /**
     * LARGE gives the large spinner; any other value the default one.
     */
    public void updateSizes(int size) {
        setStyle(size == LARGE ? LARGE : DEFAULT);
        parent.requestLayout();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil((getCenterRadius() + getStrokeWidth()) * 2);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }
}
