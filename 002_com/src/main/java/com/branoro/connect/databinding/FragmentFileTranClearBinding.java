/*
 * Holds the root LinearLayout and the cancel and clear TextViews of the fragment_file_tran_clear
 * layout, so callers can use them without looking them up again. Both inflate overloads end in
 * bind. bind finds each child by id and returns a binding only when both are present.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * ViewBinding for the "清空" (clear) layout with cancel and clear actions
 */
public final class FragmentFileTranClearBinding implements ViewBinding {

    /**
     * The same instance that getRoot returns.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView clearText;

    public FragmentFileTranClearBinding(
        @NonNull LinearLayout root,
        @NonNull TextView cancelText,
        @NonNull TextView clearText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.clearText = clearText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFileTranClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileTranClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but never attached here, so the parent can supply
        // layout params while attaching stays under the caller's control. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_file_tran_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileTranClearBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block leaves it holding the id of
        // the first view that was not found: cancel is checked first, then clear.
        missingId: {
            id = R.id.cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }
            id = R.id.clear;
            TextView clearText = rootView.findViewById(id);
            if (clearText == null) {
                break missingId;
            }
            return new FragmentFileTranClearBinding(
                (LinearLayout) rootView,
                cancelText,
                clearText
            );
        }
        // Reached only through a break. The resource name of the missing id, not the bare integer,
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
