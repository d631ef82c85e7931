/*
 * Binds the signature editing screen. bind finds the EmojiconEditText input and the word_number
 * TextView and keeps them with the LinearLayout root. inflate loads the layout and defers to bind,
 * which throws naming the first view it cannot find.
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

import com.drarezo.sticker.emojicon.EmojiconEditText;
import com.branoro.connect.R;

/**
 * 签名编辑
 */

public final class ActivitySignatureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EmojiconEditText input;

    @NonNull
    public final TextView wordNumber;

    /**
     * Stores the views as given; bind is the path that guarantees they are non-null.
     */
    public ActivitySignatureBinding(@NonNull LinearLayout rootView,
                                    @NonNull EmojiconEditText input,
                                    @NonNull TextView wordNumber) {
        this.rootView = rootView;
        this.input = input;
        this.wordNumber = wordNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the view is added by hand below, and only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignatureBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // input is searched first, so if both views are missing, the error names input, not
            // word_number.
            id = R.id.input;
            EmojiconEditText input = rootView.findViewById(id);
            if (input != null) {

                id = R.id.word_number;
                TextView wordNumber = rootView.findViewById(id);
                if (wordNumber != null) {

                    // The cast requires the layout's top element to be a LinearLayout.
                    return new ActivitySignatureBinding((LinearLayout) rootView,
                            input,
                            wordNumber);
                }
            }
        }
        // Only reached when a lookup returned null; id still holds that lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
