package com.branoro.web.inter;

import android.graphics.drawable.Drawable;

/**
 * What a web page's host screen offers the common plugin: showing the page's water mark over it.
 */
public interface ICommon {

    void showWaterMark(Drawable drawable);
}
