/*
 * Attaches a watermark drawable as the foreground of a view and reads it back. getDefaultDrawable
 * builds a WaterMarkDrawable from app resources, wrap installs it, and getWaterDrawable retrieves
 * it. On API 23 and later every view has a foreground. Below that only a FrameLayout has one, so
 * wrap inserts a WaterContainer between a plain view and its parent, and getWaterDrawable looks
 * for that container.
 */
package com.branoro.widget.watermark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gedc.waychat.R;
import com.drarezo.util.SizeUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WaterContainer extends FrameLayout {

    public WaterContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Text colour and size come from resources, and both 80dp insets are converted to pixels with
     * SizeUtils before they reach the builder.
     */
    public static Drawable getDefaultDrawable(@NonNull Context context, @NonNull String markText) {
        final WaterMarkDrawable.Builder builder = new WaterMarkDrawable.Builder()
                .setTextColor(ContextCompat.getColor(context, R.color.water_mark_text_color))
                .setTextSize(context.getResources().getInteger(R.integer.water_mark_text_size))
                .setInsetWidth(SizeUtils.dp2px(context, 80f))
                .setInsetHeight(SizeUtils.dp2px(context, 80f));
        return builder.build(markText);
    }

    @Nullable
    public static Drawable getWaterDrawable(@NonNull View anchorView) {
        // Follows the same branches as wrap(View, Drawable), so it finds the foreground wherever
        // wrap put it. A pre-23 view that was never wrapped gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return anchorView.getForeground();
        } else {
            if (anchorView instanceof FrameLayout) {
                return ((FrameLayout) anchorView).getForeground();
            } else if (anchorView.getParent() instanceof WaterContainer) {
                return ((WaterContainer) anchorView.getParent()).getForeground();
            } else {
                return null;
            }
        }
    }

    public static void wrap(@NonNull View anchorView, String markText) {
        wrap(anchorView, getDefaultDrawable(anchorView.getContext(), markText));
    }

    public static void wrap(@NonNull View anchorView, @Nullable Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            anchorView.setForeground(drawable);
        } else {
            // A view that is already a FrameLayout, or was wrapped before, only has its foreground
            // swapped, so repeated calls never nest containers.
            if (anchorView instanceof FrameLayout) {
                ((FrameLayout) anchorView).setForeground(drawable);
            } else if (anchorView.getParent() instanceof WaterContainer) {
                ((WaterContainer) anchorView.getParent()).setForeground(drawable);
            } else {
                // The anchor must already sit in a ViewGroup parent. The container takes over the
                // anchor's layout params and child index, so the surrounding layout keeps its
                // place, and the anchor fills the container.
                WaterContainer container = new WaterContainer(anchorView.getContext());
                ViewGroup parent = (ViewGroup) anchorView.getParent();
                container.setLayoutParams(anchorView.getLayoutParams());
                final int index = parent.indexOfChild(anchorView);
                parent.removeView(anchorView);
                container.addView(anchorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A RefreshLayout parent holds its content through setRefreshContent, so the
                // container is handed over there instead of being added at the old index.
                if (parent instanceof RefreshLayout) {
                    ((RefreshLayout) parent).setRefreshContent(container);
                } else {
                    parent.addView(container, index);
                }
                container.setForeground(drawable);
            }
        }
    }

    public WaterContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
