/*
 * Binds the share page. inflate loads the layout, and bind finds two RecyclerViews and a cancel
 * button by id, then stores them with the root. The root is stored twice, as rootView and as
 * rootLayout, so both fields refer to the same LinearLayout. Any missing child makes bind throw
 * with that child's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;
import com.drarezo.widget.McButton;

/**
 * 分享页
 */

public final class ActivityShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView list1;

    @NonNull
    public final RecyclerView list2;

    @NonNull
    public final McButton shareCancelButton;

    /**
     * Not looked up by id; bind passes the same root object that is used for rootView.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityShareBinding(@NonNull LinearLayout rootView,
                                @NonNull RecyclerView list1,
                                @NonNull RecyclerView list2,
                                @NonNull McButton shareCancelButton,
                                @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.list1 = list1;
        this.list2 = list2;
        this.shareCancelButton = shareCancelButton;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the layout params fit its type; attaching is done below and
        // needs a non-null parent.
        View root = inflater.inflate(com.branoro.connect.R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checks run list1, then list2, then share_cancel_btn. For example, with only list2
            // absent, id ends as R.id.list2 and the cancel button is never searched for.
            id = R.id.list1;
            RecyclerView list1 = rootView.findViewById(id);
            if (list1 != null) {
                id = R.id.list2;
                RecyclerView list2 = rootView.findViewById(id);
                if (list2 != null) {
                    id = R.id.share_cancel_btn;
                    McButton shareCancelButton = rootView.findViewById(id);
                    if (shareCancelButton != null) {
                        // The root layout is also exposed as its own field
                        return new ActivityShareBinding((LinearLayout) rootView, list1, list2, shareCancelButton, (LinearLayout) rootView);
                    }
                }
            }
        }
        // Reached only after a failed lookup. The failed id is resolved to its package:type/entry
        // name to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
