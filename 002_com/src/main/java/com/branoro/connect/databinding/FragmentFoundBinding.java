/*
 * Binds the fragment_found layout: a LinearLayout root holding an empty-state TextView, a
 * FrameLayout and a Toolbar. inflate creates the tree and hands it to bind. bind resolves each
 * child by id and constructs the binding only after all three resolve, otherwise it throws with
 * the missing id's name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentFoundBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Bound to empty_tv. Nothing in this class sets its text or visibility.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The androidx Toolbar, not android.widget.Toolbar, so the view in the layout must be the
     * androidx class.
     */
    @NonNull
    public final Toolbar toolbar;

    public FragmentFoundBinding(
        @NonNull LinearLayout root,
        @NonNull TextView emptyText,
        @NonNull FrameLayout fragmentContainer,
        @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.emptyText = emptyText;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to supply layout params. The view is added to it below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_found, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFoundBinding bind(@NonNull View rootView) {
        int id;
        // Checked order is empty_tv, fl_fragment, toolbar. The id variable records the step
        // reached, which the code after the block uses to name the missing view.
        missingId: {
            id = R.id.empty_tv;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.fl_fragment;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Cast assumes the layout's root element is a LinearLayout.
            return new FragmentFoundBinding(
                (LinearLayout) rootView,
                emptyText,
                fragmentContainer,
                toolbar
            );
        }
        // Only a break reaches this point, so id is always one of the three ids above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
