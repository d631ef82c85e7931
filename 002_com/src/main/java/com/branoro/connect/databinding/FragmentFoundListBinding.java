/*
 * Binds the fragment_found_list layout, which has a LinearLayout root and one RecyclerView under
 * the id found_app_list. inflate creates the tree, adds it to parent if asked, and passes it to
 * bind.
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

import com.branoro.connect.R;

public final class FragmentFoundListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView appList;

    public FragmentFoundListBinding(
        @NonNull LinearLayout root,
        @NonNull RecyclerView appList
    ) {
        this.root = root;
        this.appList = appList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFoundListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFoundListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_found_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFoundListBinding bind(@NonNull View rootView) {
        // With a single required child there is no labelled block. The null check throws at once,
        // naming found_app_list.
        RecyclerView recyclerView = rootView.findViewById(R.id.found_app_list);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.found_app_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView becomes root through a cast, so it must be a LinearLayout.
        return new FragmentFoundListBinding((LinearLayout) rootView, recyclerView);
    }
}
