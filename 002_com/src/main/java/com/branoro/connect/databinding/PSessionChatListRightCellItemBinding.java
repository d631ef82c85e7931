/*
 * Holds typed references to the views of one right-side chat list cell, so callers can fill the
 * cell without repeating lookups. inflate builds the layout without attaching it, optionally adds
 * it to a parent, and hands the new root to bind. bind looks up twelve child views by id in a
 * fixed order and fails on the first one it cannot find. The root is cast to ConstraintLayout, so
 * the layout's top element must be one. Every field is final and set once, so a binding stays tied
 * to the view tree it was built from.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.ChatBubbleLayout;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

/**
 * 右侧聊天区气泡
 */
public final class PSessionChatListRightCellItemBinding implements ViewBinding {
    /**
     * The layout's own top view, returned by getRoot; this view, not one of its children, is the
     * one to place in a list or container.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ChatBubbleLayout bubbleLayout;

    @NonNull
    public final McCheckBox checkBox;

    @NonNull
    public final TextView datetime;

    @NonNull
    public final TextView extLabel;

    @NonNull
    public final ChatExtendBubbleLayout extendBubbleLayout;

    @NonNull
    public final TextView groupAssistantNickName;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView nonTrackLogo;

    @NonNull
    public final TextView nonTrackTips;

    @NonNull
    public final TextView readState;

    @NonNull
    public final ImageView tipsIcon;

    /**
     * Stores the views exactly as passed, with no lookups or checks; bind is the path that
     * confirms each view exists before calling this.
     */
    public PSessionChatListRightCellItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatar, @NonNull ChatBubbleLayout bubbleLayout,
            @NonNull McCheckBox checkBox, @NonNull TextView datetime, @NonNull TextView extLabel,
            @NonNull ChatExtendBubbleLayout extendBubbleLayout,
            @NonNull TextView groupAssistantNickName, @NonNull TextView name,
            @NonNull ImageView nonTrackLogo, @NonNull TextView nonTrackTips,
            @NonNull TextView readState, @NonNull ImageView tipsIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bubbleLayout = bubbleLayout;
        this.checkBox = checkBox;
        this.datetime = datetime;
        this.extLabel = extLabel;
        this.extendBubbleLayout = extendBubbleLayout;
        this.groupAssistantNickName = groupAssistantNickName;
        this.name = name;
        this.nonTrackLogo = nonTrackLogo;
        this.nonTrackTips = nonTrackTips;
        this.readState = readState;
        this.tipsIcon = tipsIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PSessionChatListRightCellItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params against, so the
        // root keeps none until the caller attaches it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PSessionChatListRightCellItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand gives the root layout params built
        // from parent, while bind still receives the layout's own root rather than parent; parent
        // must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(com.branoro.connect.R.layout.p_session_chat_list_right_cell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PSessionChatListRightCellItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup, so after a break it names the view that
        // was absent; for example, if avatar is found but the bubble layout is not, the message
        // names the bubble layout id.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor and
        // falls through to the error below.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.bubble_layout;
            ChatBubbleLayout bubbleLayout = rootView.findViewById(id);
            if (bubbleLayout == null) {
                break missingId;
            }

            // Ids here come from three different R classes; each must be the id the inflated
            // layout really declares, or bind fails at that step.
            id = com.branoro.oss.R.id.checkbox;
            McCheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.datetime;
            TextView datetime = rootView.findViewById(id);
            if (datetime == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.ext_label;
            TextView extLabel = rootView.findViewById(id);
            if (extLabel == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.extend_bubble_layout;
            ChatExtendBubbleLayout extendBubbleLayout = rootView.findViewById(id);
            if (extendBubbleLayout == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.group_assistant_nick_name;
            TextView groupAssistantNickName = rootView.findViewById(id);
            if (groupAssistantNickName == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.non_track_logo;
            ImageView nonTrackLogo = rootView.findViewById(id);
            if (nonTrackLogo == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.non_track_tips;
            TextView nonTrackTips = rootView.findViewById(id);
            if (nonTrackTips == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.read_state;
            TextView readState = rootView.findViewById(id);
            if (readState == null) {
                break missingId;
            }

            id = com.branoro.connect.R.id.tips_icon;
            ImageView tipsIcon = rootView.findViewById(id);
            if (tipsIcon == null) {
                break missingId;
            }

            // The cast is checked only at run time: a layout whose root is not a ConstraintLayout
            // throws ClassCastException here, not the missing-view error.
            return new PSessionChatListRightCellItemBinding((ConstraintLayout) rootView, avatar,
                    bubbleLayout, checkBox, datetime, extLabel, extendBubbleLayout,
                    groupAssistantNickName, name, nonTrackLogo, nonTrackTips, readState, tipsIcon);
        }
        // getResourceName returns the full package:type/entry name of the missing id, which makes
        // the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
