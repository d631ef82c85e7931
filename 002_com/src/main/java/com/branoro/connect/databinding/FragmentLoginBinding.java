/*
 * Binds the fragment_login layout: a ConstraintLayout root, a top image, and an included bottom
 * section wrapped in its own PStartLoginBottomBinding. bind finds the included view by id and
 * binds it first, through that class's bind method, and then looks up the top image.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentLoginBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Not a View but a nested binding over the included p_start_login_bottom view, so its children
     * are reached through this object.
     */
    @NonNull
    public final PStartLoginBottomBinding bottomBinding;

    @NonNull
    public final ImageView topImage;

    public FragmentLoginBinding(
        @NonNull ConstraintLayout root,
        @NonNull PStartLoginBottomBinding bottomBinding,
        @NonNull ImageView topImage
    ) {
        this.root = root;
        this.bottomBinding = bottomBinding;
        this.topImage = topImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the included view is absent, the error names p_start_login_bottom and never
            // reaches the nested bind.
            id = R.id.p_start_login_bottom;
            View bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }
            // Any failure inside the nested bind, such as a missing child of the bottom section,
            // throws from there before top_image is checked.
            PStartLoginBottomBinding bottomBinding = PStartLoginBottomBinding.bind(bottomView);
            id = R.id.top_image;
            ImageView topImage = rootView.findViewById(id);
            if (topImage == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new FragmentLoginBinding((ConstraintLayout) rootView, bottomBinding, topImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
