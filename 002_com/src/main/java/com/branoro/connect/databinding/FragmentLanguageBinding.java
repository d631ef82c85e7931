/*
 * Holds the four TextViews of the fragment_language layout, one cancel text and one each for
 * Chinese, English and Japanese, under a LinearLayout root. inflate builds the tree and hands it
 * to bind. bind returns a binding only when all four are found. Choosing a language on a click is
 * not done here. This class only exposes the views.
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
 * ViewBinding for the layout that chooses an app language
 */
public final class FragmentLanguageBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView chineseText;

    @NonNull
    public final TextView englishText;

    @NonNull
    public final TextView japaneseText;

    public FragmentLanguageBinding(
        @NonNull LinearLayout root,
        @NonNull TextView cancelText,
        @NonNull TextView chineseText,
        @NonNull TextView englishText,
        @NonNull TextView japaneseText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.chineseText = chineseText;
        this.englishText = englishText;
        this.japaneseText = japaneseText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation. It is not added to until attachToParent
        // is checked, and then it must be non-null.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanguageBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks is language_cancel, language_cn, language_en, language_jp. When several
        // are missing, the error names the earliest in this order.
        missingId: {
            id = R.id.language_cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }
            id = R.id.language_cn;
            TextView chineseText = rootView.findViewById(id);
            if (chineseText == null) {
                break missingId;
            }
            id = R.id.language_en;
            TextView englishText = rootView.findViewById(id);
            if (englishText == null) {
                break missingId;
            }
            id = R.id.language_jp;
            TextView japaneseText = rootView.findViewById(id);
            if (japaneseText == null) {
                break missingId;
            }
            // All four children share the TextView type, so the argument order alone decides which
            // view lands in which field.
            return new FragmentLanguageBinding(
                (LinearLayout) rootView,
                cancelText,
                chineseText,
                englishText,
                japaneseText
            );
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
