/*
 * Binds a date line and a text element inside a LinearLayout-rooted notice row. inflate builds the
 * layout unattached and optionally adds it to a parent, and bind casts the root to LinearLayout
 * before storing the two views.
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

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class PSessionChatNoticeItemBinding implements ViewBinding {
    /**
     * The layout's own root, so the layout's top element must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView datetime;

    @NonNull
    public final McButton text;

    public PSessionChatNoticeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView datetime, @NonNull McButton text) {
        this.rootView = rootView;
        this.datetime = datetime;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, leaving the caller to place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionChatNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind gets the layout's root; when attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.p_session_chat_notice_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PSessionChatNoticeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.datetime;
            TextView datetime = rootView.findViewById(id);
            if (datetime == null) {
                break missingId;
            }

            id = R.id.text;
            // The text id must refer to a McButton; a view of another type fails the assignment
            // with ClassCastException.
            McButton text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both lookups succeed, so a wrong root type
            // surfaces here as ClassCastException.
            return new PSessionChatNoticeItemBinding((LinearLayout) rootView, datetime, text);
        }
        // id holds the failed lookup's id, which is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
