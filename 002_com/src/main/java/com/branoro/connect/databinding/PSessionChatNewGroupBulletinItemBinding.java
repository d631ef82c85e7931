/*
 * Binds the icon, divider, label and text of a new group bulletin item that is inflated directly
 * into a given parent. inflate attaches the layout to parent and binds against parent, so rootView
 * is the parent. bind checks the four views in order and throws on the first one missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionChatNewGroupBulletinItemBinding implements ViewBinding {
    /**
     * The parent the layout was inflated into; getRoot hands back this container.
     */
    @NonNull
    public final View rootView;

    /**
     * Found under the bulletin_iv id, so renaming the field does not affect the lookup.
     */
    @NonNull
    public final ImageView bulletinIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView text;

    public PSessionChatNewGroupBulletinItemBinding(@NonNull View rootView,
            @NonNull ImageView bulletinIcon, @NonNull View divider, @NonNull TextView label,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.bulletinIcon = bulletinIcon;
        this.divider = divider;
        this.label = label;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatNewGroupBulletinItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Null parent is refused before inflation, with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to parent here, and bind then searches parent's whole tree for
        // the ids.
        inflater.inflate(R.layout.p_session_chat_new_group_bulletin_item, parent);
        return bind(parent);
    }

    @NonNull
    public static PSessionChatNewGroupBulletinItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so the error path always reports the id that failed.
        missingId: {
            id = R.id.bulletin_iv;
            ImageView bulletinIcon = rootView.findViewById(id);
            if (bulletinIcon == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // label's id comes from a different R class than the other three lookups in this
            // method.
            id = com.branoro.wrap.R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new PSessionChatNewGroupBulletinItemBinding(rootView, bulletinIcon, divider,
                    label, text);
        }
        // Builds the exception message from the resource name of the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
