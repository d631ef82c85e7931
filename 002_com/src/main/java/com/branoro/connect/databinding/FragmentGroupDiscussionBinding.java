/*
 * Binds the fragment_group_discussion layout: two tab RadioButtons inside a NestRadioGroup, two
 * line Views and two FrameLayouts, all under a LinearLayout root. inflate creates the tree and
 * calls bind. bind resolves all seven children by id before building the binding. Which frame or
 * line is shown for which tab is not decided here. This class only exposes the views.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.branoro.widget.NestRadioGroup;

public final class FragmentGroupDiscussionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Typed as plain View, so the layout can use any view class under discussion_line. The same
     * holds for groupLine.
     */
    @NonNull
    public final View discussionLine;

    @NonNull
    public final View groupLine;

    @NonNull
    public final FrameLayout myDiscussionFrame;

    @NonNull
    public final FrameLayout myGroupFrame;

    @NonNull
    public final RadioButton firstTab;

    @NonNull
    public final RadioButton secondTab;

    /**
     * The tab container is NestRadioGroup from com.branoro.widget, not android.widget.RadioGroup.
     * The view under tabs must be of that class for the lookup to type-check at run time.
     */
    @NonNull
    public final NestRadioGroup tabGroup;

    public FragmentGroupDiscussionBinding(
        @NonNull LinearLayout root,
        @NonNull View discussionLine,
        @NonNull View groupLine,
        @NonNull FrameLayout myDiscussionFrame,
        @NonNull FrameLayout myGroupFrame,
        @NonNull RadioButton firstTab,
        @NonNull RadioButton secondTab,
        @NonNull NestRadioGroup tabGroup
    ) {
        this.root = root;
        this.discussionLine = discussionLine;
        this.groupLine = groupLine;
        this.myDiscussionFrame = myDiscussionFrame;
        this.myGroupFrame = myGroupFrame;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.tabGroup = tabGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGroupDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupDiscussionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false. Attaching to parent happens below, and only on
        // request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_group_discussion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupDiscussionBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups in this order: discussion_line, group_line, my_discussion_frame,
        // my_group_frame, tab1, tab2, tabs. The id of the first one not found is kept for the
        // error.
        missingId: {
            id = R.id.discussion_line;
            View discussionLine = rootView.findViewById(id);
            if (discussionLine == null) {
                break missingId;
            }
            id = R.id.group_line;
            View groupLine = rootView.findViewById(id);
            if (groupLine == null) {
                break missingId;
            }
            id = R.id.my_discussion_frame;
            FrameLayout myDiscussionFrame = rootView.findViewById(id);
            if (myDiscussionFrame == null) {
                break missingId;
            }
            id = R.id.my_group_frame;
            FrameLayout myGroupFrame = rootView.findViewById(id);
            if (myGroupFrame == null) {
                break missingId;
            }
            id = R.id.tab1;
            RadioButton firstTab = rootView.findViewById(id);
            if (firstTab == null) {
                break missingId;
            }
            id = R.id.tab2;
            RadioButton secondTab = rootView.findViewById(id);
            if (secondTab == null) {
                break missingId;
            }
            id = R.id.tabs;
            NestRadioGroup tabGroup = rootView.findViewById(id);
            if (tabGroup == null) {
                break missingId;
            }
            // Only reached when all seven lookups succeed. The root is cast to LinearLayout.
            return new FragmentGroupDiscussionBinding(
                (LinearLayout) rootView,
                discussionLine,
                groupLine,
                myDiscussionFrame,
                myGroupFrame,
                firstTab,
                secondTab,
                tabGroup
            );
        }
        // The message carries the resource name of the id that failed, for example the entry for
        // tabs if only the radio group is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
