/*
 * Binds the fragment_fingerprint layout to a RelativeLayout root and four children: a fingerprint
 * logo, a head image, a tips text and an other-login text. inflate builds the view tree,
 * optionally adds it to a parent, and passes it to bind. bind checks the four ids in a fixed order
 * and fails on the first one that is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * ViewBinding for the fingerprint unlock fragment
 */
public final class FragmentFingerprintBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * An AppCompatImageView rather than a plain ImageView, so the view under iv_finger_logo must
     * be of that class or a subclass for the assignment to hold.
     */
    @NonNull
    public final AppCompatImageView fingerLogo;

    @NonNull
    public final ImageView unlockHead;

    @NonNull
    public final TextView unlockTips;

    @NonNull
    public final TextView otherLoginText;

    public FragmentFingerprintBinding(
        @NonNull RelativeLayout root,
        @NonNull AppCompatImageView fingerLogo,
        @NonNull ImageView unlockHead,
        @NonNull TextView unlockTips,
        @NonNull TextView otherLoginText
    ) {
        this.root = root;
        this.fingerLogo = fingerLogo;
        this.unlockHead = unlockHead;
        this.unlockTips = unlockTips;
        this.otherLoginText = otherLoginText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false in the inflater call and handled by hand afterwards.
        // With attachToParent true and a null parent, the addView call fails.
        View root = inflater.inflate(R.layout.fragment_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFingerprintBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is logo, head, tips, other login. With several children missing, only the
        // first in this order is named in the exception.
        missingId: {
            id = R.id.iv_finger_logo;
            AppCompatImageView fingerLogo = rootView.findViewById(id);
            if (fingerLogo == null) {
                break missingId;
            }
            id = R.id.iv_unlock_head;
            ImageView unlockHead = rootView.findViewById(id);
            if (unlockHead == null) {
                break missingId;
            }
            id = R.id.tv_finger_unlock_tips;
            TextView unlockTips = rootView.findViewById(id);
            if (unlockTips == null) {
                break missingId;
            }
            id = R.id.tv_other_login;
            TextView otherLoginText = rootView.findViewById(id);
            if (otherLoginText == null) {
                break missingId;
            }
            // rootView is cast to RelativeLayout, so calling bind on a view of another type throws
            // ClassCastException even when all four children are found.
            return new FragmentFingerprintBinding(
                (RelativeLayout) rootView,
                fingerLogo,
                unlockHead,
                unlockTips,
                otherLoginText
            );
        }
        // The id left from the failed step is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
