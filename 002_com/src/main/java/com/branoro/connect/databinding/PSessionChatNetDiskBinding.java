/*
 * Binds the views of a shared-file bubble with a title, share row and two buttons, inflated
 * directly into a caller's parent. inflate attaches the layout to parent and then calls bind on
 * parent, so rootView is that parent. bind finds eight views in a fixed order, and the first
 * absent one ends the call with an exception naming its id. The field names do not follow the
 * resource ids, so any code that maps ids to fields must use the lookups in bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionChatNetDiskBinding implements ViewBinding {
    /**
     * The container passed to inflate or bind; it is not created by this layout and may hold other
     * views.
     */
    @NonNull
    public final View rootView;

    /**
     * Found under the mc_skydrive_left_button id, as are the other fields named after the
     * mc_skydrive ids.
     */
    @NonNull
    public final TextView leftButton;

    @NonNull
    public final View line;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final TextView shareTitle;

    @NonNull
    public final TextView title;

    /**
     * Kept as a plain View, so only View methods such as visibility or layout params can be used
     * on it without a cast.
     */
    @NonNull
    public final View buttonCenter;

    @NonNull
    public final RelativeLayout chatImageRightLayout;

    /**
     * Assigns the eight views as given; the constructor itself does no null checks, so bind is the
     * checked way to build an instance.
     */
    public PSessionChatNetDiskBinding(@NonNull View rootView, @NonNull TextView leftButton,
            @NonNull View line, @NonNull TextView rightButton,
            @NonNull AppCompatImageView shareIcon, @NonNull TextView shareTitle,
            @NonNull TextView title, @NonNull View buttonCenter,
            @NonNull RelativeLayout chatImageRightLayout) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.line = line;
        this.rightButton = rightButton;
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
        this.title = title;
        this.buttonCenter = buttonCenter;
        this.chatImageRightLayout = chatImageRightLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatNetDiskBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null parent makes this call attach the views; the returned view is ignored
        // because bind works from parent.
        inflater.inflate(R.layout.p_session_chat_net_disk, parent);
        return bind(parent);
    }

    @NonNull
    public static PSessionChatNetDiskBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out of this labeled block to the error code, so the views after
        // a missing one are never looked up.
        missingId: {
            id = R.id.mc_skydrive_left_button;
            TextView leftButton = rootView.findViewById(id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.mc_skydrive_line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.mc_skydrive_right_button;
            TextView rightButton = rootView.findViewById(id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.mc_skydrive_share_icon;
            AppCompatImageView shareIcon = rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.mc_skydrive_share_title;
            TextView shareTitle = rootView.findViewById(id);
            if (shareTitle == null) {
                break missingId;
            }

            id = R.id.mc_skydrive_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_button_center;
            View buttonCenter = rootView.findViewById(id);
            if (buttonCenter == null) {
                break missingId;
            }

            id = R.id.view_chat_image_right_layout;
            // The lookup is typed as RelativeLayout; a view with this id of another type makes the
            // assignment fail with ClassCastException.
            RelativeLayout chatImageRightLayout = rootView.findViewById(id);
            if (chatImageRightLayout == null) {
                break missingId;
            }

            return new PSessionChatNetDiskBinding(rootView, leftButton, line, rightButton,
                    shareIcon, shareTitle, title, buttonCenter, chatImageRightLayout);
        }
        // Converts the failing id to its resource name and throws NullPointerException carrying
        // that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
