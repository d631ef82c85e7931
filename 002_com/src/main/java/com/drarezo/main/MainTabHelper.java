/*
 * Links fragments to the tabs of a bottom navigation view. bindBadge hangs a badge on a menu
 * item's view as a view tag and writes the menu id into the fragment's arguments. getBadge and
 * getMenuItem later read that id back and search the activity's bottom navigation view for it, so
 * bindBadge must run first and the fragment must be added. Tab fragments are built by class name
 * through reflection, and a tab is selected by performing a click on its view.
 */
package com.drarezo.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarezo.widget.badge.Badge;
import com.drarezo.widget.badge.QBadgeView;
import com.branoro.wrap.R;

public final class MainTabHelper {
    public static final String ARG_MENU_ID = "menu_id";

    /**
     * 绑定红点到menu上
     * <p>
     * 然后就可以调用{@link MainTabHelper#getBadge(Fragment)}来获取红点然后显示和隐藏操作了
     */
    public static void bindBadge(@NonNull View menuItemView, @IdRes int menuId, @NonNull Fragment fragment) {
        View view = menuItemView.findViewById(menuId);
        Badge badge = (Badge) view.getTag(R.id.badge);
        // A badge is created only once per view; later binds reuse the tag and only update the
        // fragment's arguments.
        if (badge == null) {
            Context context = menuItemView.getContext();
            int defaultSize = context.getResources().getDimensionPixelSize(R.dimen.mc_px_22);
            badge = new QBadgeView(context)
                    .setBadgeBackground(ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_shape_badge))
                    .bindTarget(view)
                    .setBadgeTextSize(10, true)
                    .setShowShadow(false)
                    .setBadgePadding(4, true)
                    .setBadgeGravity(Gravity.TOP | Gravity.END);
            // Horizontal offset is half the view's measured width minus the mc_px_22 size, less
            // the badge padding and mc_px_10. With a width of 100, sizes of 22 and 10 and padding
            // 4, it is 39 - 4 - 10 = 25. A view not yet measured has width 0 and gets a negative
            // offset.
            badge.setGravityOffset((view.getMeasuredWidth() - defaultSize) / 2.0f
                    - badge.getBadgePadding(false) - context.getResources()
                    .getDimensionPixelSize(R.dimen.mc_px_10), 0, false);
            view.setTag(R.id.badge, badge);
        }

        // Existing arguments are kept and only the menu id is added to them.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(ARG_MENU_ID, menuId);
        fragment.setArguments(arguments);
    }

    @Nullable
    public static Badge getBadge(Fragment fragment) {
        if (fragment.isAdded()) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                // A missing activity, navigation view or menu view throws inside the try and ends
                // as null. An absent menu id reads as 0.
                try {
                    int menuId = arguments.getInt(ARG_MENU_ID);
                    Activity activity = fragment.getActivity();
                    View bottomNavigationView = activity.findViewById(com.gedc.waychat.R.id.bottom_navigation_view);
                    View view = bottomNavigationView.findViewById(menuId);
                    return (Badge) view.getTag(R.id.badge);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    public static View getMenuItem(Fragment fragment) {
        if (fragment.isAdded()) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                try {
                    int menuId = arguments.getInt(ARG_MENU_ID);
                    Activity activity = fragment.getActivity();
                    View bottomNavigationView = activity.findViewById(com.gedc.waychat.R.id.bottom_navigation_view);
                    return bottomNavigationView.findViewById(menuId);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Any failure to load the class, find a public no-argument constructor or create the instance
     * is rethrown as an IllegalArgumentException naming the class.
     */
    public static Fragment getTabFragmentByClassName(@NonNull String className) {
        try {
            Class<?> fragmentClass = Class.forName(className);
            return (Fragment) fragmentClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not find class " + className, e);
        }
    }

    public static void setCurrentTabByMenuId(@NonNull Activity activity, @IdRes int currentTabId) {
        View bottomNavigationView = activity.findViewById(com.gedc.waychat.R.id.bottom_navigation_view);
        if (bottomNavigationView != null) {
            View view = bottomNavigationView.findViewById(currentTabId);
            if (view != null) {
                // Clicking the view sends the tab switch through the same click handling as a user
                // tap; if the navigation view or tab is missing, nothing happens.
                view.performClick();
            }
        }
    }
}
