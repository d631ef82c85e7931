/*
 * Binds the fragment_group_list layout, which has a FrameLayout root and one RecyclerView. inflate
 * produces the tree and bind resolves the list. An absent RecyclerView makes bind throw a
 * NullPointerException naming its id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * The view id comes from com.gedc.waychat.R, while the layout is from com.branoro.connect.R.
 */
public final class FragmentGroupListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    /**
     * Resolved through the recyclerView id in com.gedc.waychat.R, as the class comment notes.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentGroupListBinding(
        @NonNull FrameLayout root,
        @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The connect layout is named in full here because the unqualified R in this file is the
        // waychat one. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(com.branoro.connect.R.layout.fragment_group_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupListBinding bind(@NonNull View rootView) {
        // A single lookup, so the check and throw sit inline without the labelled block the other
        // bindings use.
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast assumes the layout's top element is a FrameLayout.
        return new FragmentGroupListBinding((FrameLayout) rootView, recyclerView);
    }
}
