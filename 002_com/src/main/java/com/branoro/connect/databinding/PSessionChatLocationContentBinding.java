/*
 * Binds the views of a location message body that is inflated directly into a caller-supplied
 * parent. inflate adds the layout's views to parent and then binds against parent itself, so
 * rootView is that parent and not a new view. bind looks up five views in a fixed order and
 * throws, naming the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionChatLocationContentBinding implements ViewBinding {
    /**
     * Holds the parent that was passed to inflate or bind, so getRoot returns a container that may
     * also hold views outside this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final ImageView map;

    @NonNull
    public final TextView tip;

    @NonNull
    public final Group tipsGroup;

    public PSessionChatLocationContentBinding(@NonNull View rootView,
            @NonNull TextView address, @NonNull ImageView locationIcon, @NonNull ImageView map,
            @NonNull TextView tip, @NonNull Group tipsGroup) {
        this.rootView = rootView;
        this.address = address;
        this.locationIcon = locationIcon;
        this.map = map;
        this.tip = tip;
        this.tipsGroup = tipsGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatLocationContentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with the message "parent", before any inflation takes
        // place.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null parent makes this two-argument inflate attach the views to it; the return
        // value is not used because bind finds the views through parent.
        inflater.inflate(R.layout.p_session_chat_location_content, parent);
        return bind(parent);
    }

    @NonNull
    public static PSessionChatLocationContentBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the error after the block can name the first view
        // that was not found.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.location_icon;
            ImageView locationIcon = rootView.findViewById(id);
            if (locationIcon == null) {
                break missingId;
            }

            // The map id is taken from a different R class than the other four lookups.
            id = com.gedc.waychat.R.id.map;
            ImageView map = rootView.findViewById(id);
            if (map == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tips_group;
            // A ConstraintLayout Group's visibility is applied to every view it references, so
            // this one handle shows or hides the tip views together.
            Group tipsGroup = rootView.findViewById(id);
            if (tipsGroup == null) {
                break missingId;
            }

            return new PSessionChatLocationContentBinding(rootView, address, locationIcon, map,
                    tip, tipsGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
