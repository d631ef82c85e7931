/*
 * Binds the fragment_found_web layout: a RelativeLayout root with a container, a network error
 * layout, a loading section, a common title bar built from several views, a progress bar and a
 * freshen text. inflate builds the tree from the layout in com.branoro.connect.R and passes it to
 * bind. bind resolves thirteen children by id in a fixed order and throws, naming the first one
 * missing. It fills the rest of the sixteen constructor arguments with the root itself, used twice
 * under two fields.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

/**
 * Ids come from three R classes: com.branoro.wrap, com.branoro.connect and com.gedc.waychat. Each
 * lookup uses the id from the class it names, so moving an id between them changes which constant
 * is read.
 */
public final class FragmentFoundWebBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * Found through the id container. It is a distinct child, not the root.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * Never looked up: bind assigns it the root view itself, so it and root refer to the same
     * object.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final LinearLayout networkErrorLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as plain View, so any view class under mc_common_title_divider satisfies the lookup.
     */
    @NonNull
    public final View titleDivider;

    @NonNull
    public final TextView titleLeftText;

    @NonNull
    public final TextView titleRightText;

    /**
     * The extra right-hand title button, bound to mc_common_title_right_ext_ibtn, separate from
     * titleRightButton.
     */
    @NonNull
    public final ImageButton titleRightExtButton;

    @NonNull
    public final ImageButton titleRightButton;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView freshenText;

    /**
     * Parameter order must match the argument list in bind. Several parameters share a type, for
     * example three RelativeLayouts and five TextViews, so swapping two of them still compiles but
     * binds the wrong views.
     */
    public FragmentFoundWebBinding(
        @NonNull RelativeLayout root,
        @NonNull RelativeLayout container,
        @NonNull RelativeLayout rootContainer,
        @NonNull LinearLayout networkErrorLayout,
        @NonNull LinearLayout loadingLayout,
        @NonNull ProgressBar loadingProgress,
        @NonNull TextView loadingText,
        @NonNull TextView titleText,
        @NonNull View titleDivider,
        @NonNull TextView titleLeftText,
        @NonNull TextView titleRightText,
        @NonNull ImageButton titleRightExtButton,
        @NonNull ImageButton titleRightButton,
        @NonNull RelativeLayout titleLayout,
        @NonNull ProgressBar progressBar,
        @NonNull TextView freshenText
    ) {
        this.root = root;
        this.container = container;
        this.rootContainer = rootContainer;
        this.networkErrorLayout = networkErrorLayout;
        this.loadingLayout = loadingLayout;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.titleText = titleText;
        this.titleDivider = titleDivider;
        this.titleLeftText = titleLeftText;
        this.titleRightText = titleRightText;
        this.titleRightExtButton = titleRightExtButton;
        this.titleRightButton = titleRightButton;
        this.titleLayout = titleLayout;
        this.progressBar = progressBar;
        this.freshenText = freshenText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from com.branoro.connect.R, while unqualified R in this file is
        // com.branoro.wrap.R.
        View root = inflater.inflate(com.branoro.connect.R.layout.fragment_found_web, parent, false);
        // parent must be non-null when attachToParent is true. Otherwise it is only passed to the
        // inflater for layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFoundWebBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: container, network error, loading layout, loading bar, loading
        // text, the title views, progress bar, freshen text. The first null lookup breaks out with
        // its id still in id.
        missingId: {
            // Unqualified R here resolves to com.branoro.wrap.R.
            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            // The cast runs only after container has been found, so a root of the wrong type
            // surfaces as ClassCastException here rather than as the missing-view exception.
            RelativeLayout rootContainer = (RelativeLayout) rootView;
            id = com.branoro.connect.R.id.layout_network_error;
            LinearLayout networkErrorLayout = rootView.findViewById(id);
            if (networkErrorLayout == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.loading_layout;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.loading_pb;
            ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }
            // This id is read from com.gedc.waychat.R, not com.branoro.connect.R.
            id = com.gedc.waychat.R.id.loading_tv;
            TextView loadingText = rootView.findViewById(id);
            if (loadingText == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_divider;
            View titleDivider = rootView.findViewById(id);
            if (titleDivider == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_left;
            TextView titleLeftText = rootView.findViewById(id);
            if (titleLeftText == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_right;
            TextView titleRightText = rootView.findViewById(id);
            if (titleRightText == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_right_ext_ibtn;
            ImageButton titleRightExtButton = rootView.findViewById(id);
            if (titleRightExtButton == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_right_ibtn;
            ImageButton titleRightButton = rootView.findViewById(id);
            if (titleRightButton == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.mc_common_title_rl;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // Like loading_tv, progress_bar is taken from com.gedc.waychat.R. It is a different
            // ProgressBar from loadingProgress, which uses loading_pb.
            id = com.gedc.waychat.R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = com.branoro.connect.R.id.tvFreshen;
            TextView freshenText = rootView.findViewById(id);
            if (freshenText == null) {
                break missingId;
            }
            // The first two RelativeLayout arguments are the same rootView, passed once as root
            // and once as rootContainer.
            return new FragmentFoundWebBinding(
                (RelativeLayout) rootView,
                container,
                rootContainer,
                networkErrorLayout,
                loadingLayout,
                loadingProgress,
                loadingText,
                titleText,
                titleDivider,
                titleLeftText,
                titleRightText,
                titleRightExtButton,
                titleRightButton,
                titleLayout,
                progressBar,
                freshenText
            );
        }
        // id can hold a constant from any of the three R classes named in the class comment.
        // getResourceName resolves it through the root view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
