/*
 * Binds the UI demo screen. The layout exposes no views by id, so bind just checks the root for
 * null and stores the same FrameLayout as both rootView and rootLayout. inflate loads the layout
 * and, when asked, adds it to a parent before calling bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * UI 展示页
 */

public final class ActivityUikitDemoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    public ActivityUikitDemoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUikitDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUikitDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_uikit_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUikitDemoBinding bind(@NonNull View rootView) {
        // With no child lookups to fail first, a null root is caught here and reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the layout's top element is a FrameLayout.
        return new ActivityUikitDemoBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
