/*
 * Binds the views of a merged-forward chat bubble that is inflated straight into a given parent.
 * inflate attaches the layout to parent and binds against parent, so getRoot returns the parent.
 * bind looks up a label and four text rows in order, and the first missing one aborts the binding
 * with an exception.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

/**
 * 聊天气泡布局之-合并转发
 */
public final class PSessionChatMergeContentBinding implements ViewBinding {
    /**
     * The parent the views were inflated into or bound from, not a view created for this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    public PSessionChatMergeContentBinding(@NonNull View rootView, @NonNull TextView label,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4) {
        this.rootView = rootView;
        this.label = label;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatMergeContentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message "parent", since the layout is only ever added into an
        // existing container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent; if parent already contains views with the same
        // ids, findViewById may return those first.
        inflater.inflate(com.branoro.connect.R.layout.p_session_chat_merge_content, parent);
        return bind(parent);
    }

    @NonNull
    public static PSessionChatMergeContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run label first and then text1 to text4; only label's id comes from the imported
        // R, and the rest use a qualified one.
        missingId: {
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.text1;
            TextView text1 = rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.text2;
            TextView text2 = rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.text3;
            TextView text3 = rootView.findViewById(id);
            if (text3 == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.text4;
            TextView text4 = rootView.findViewById(id);
            if (text4 == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view, so every field of the new binding
            // is non-null.
            return new PSessionChatMergeContentBinding(rootView, label, text1, text2, text3, text4);
        }
        // id still holds the id of the lookup that broke out, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
