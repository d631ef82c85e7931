/*
 * Binds the text-file display screen. inflate loads the layout, and bind finds a content TextView
 * and a reload TextView under a RelativeLayout root, storing all three in final fields. A missing
 * view makes bind throw with the resource name of the first one not found.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

/**
 * 文本文件显示
 */

public final class ActivityTxtDisplayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView reloadText;

    public ActivityTxtDisplayBinding(@NonNull RelativeLayout rootView,
                                     @NonNull TextView contentText,
                                     @NonNull TextView reloadText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.reloadText = reloadText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTxtDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTxtDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from a fully qualified R class while the content id below uses the
        // imported one. The parent is passed only for layout params, and attaching needs it
        // non-null.
        View root = inflater.inflate(com.branoro.connect.R.layout.activity_txt_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTxtDisplayBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // content is checked before tv_reload. With content absent, id stays R.id.content and
            // tv_reload is never searched.
            id = R.id.content;
            TextView contentText = rootView.findViewById(id);
            if (contentText != null) {

                // Unlike content, this id is read from the fully qualified R class rather than the
                // imported one.
                id = com.branoro.connect.R.id.tv_reload;
                TextView reloadText = rootView.findViewById(id);
                if (reloadText != null) {

                    // Requires the root to be a RelativeLayout or the cast throws
                    // ClassCastException.
                    return new ActivityTxtDisplayBinding((RelativeLayout) rootView,
                            contentText,
                            reloadText);
                }
            }
        }
        // Reached only after a null lookup; id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
