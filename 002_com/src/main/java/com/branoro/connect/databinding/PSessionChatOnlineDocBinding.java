/*
 * Binds the views of an online document bubble that is inflated directly into a given parent.
 * inflate attaches the layout to parent and binds against parent, so getRoot returns the parent.
 * bind looks up a content container, description, edit button, icon and name in that order, and
 * throws for the first one that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gedc.waychat.R;

/**
 * 聊天气泡布局之-在线文档
 */
public final class PSessionChatOnlineDocBinding implements ViewBinding {
    /**
     * The parent used for inflating or binding, not a view created by this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    public PSessionChatOnlineDocBinding(@NonNull View rootView,
            @NonNull RelativeLayout contentLayout, @NonNull TextView description,
            @NonNull TextView editButton, @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.description = description;
        this.editButton = editButton;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatOnlineDocBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout comes from a different R class than the one imported, so it is named in full;
        // a non-null parent makes the inflater attach the views.
        inflater.inflate(com.branoro.connect.R.layout.p_session_chat_online_doc, parent);
        return bind(parent);
    }

    @NonNull
    public static PSessionChatOnlineDocBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup breaks out of this block on null, leaving id set to that view's id for the
        // error below.
        missingId: {
            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = com.branoro.wrap.R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.edit_btn;
            TextView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            // The ids are spread over three R classes, written in full here even where the
            // imported class would match.
            id = com.gedc.waychat.R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = com.branoro.wrap.R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // All five views are known to be non-null at this point, so the new binding holds only
            // found views.
            return new PSessionChatOnlineDocBinding(rootView, contentLayout, description,
                    editButton, icon, name);
        }
        // Reports the missing view by its full resource name rather than by its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
