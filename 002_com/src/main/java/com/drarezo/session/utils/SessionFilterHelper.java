/*
 * Shows a drop-down popup of four conversation filters (all, unread, group, service) under an
 * anchor view, dims the session container and bottom navigation while it is open, and reports the
 * chosen filter. showView inflates the popup, applies a mask foreground to both views and builds a
 * FilterListener that binds the four rows, marks the current selection and handles clicks. A click
 * selects that row, deselects the others, sets the title text to the row's string, calls
 * Callback.onSelected and dismisses the popup. Any dismissal then calls Callback.onDismiss and
 * clears both masks.
 */
package com.drarezo.session.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gedc.waychat.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarezo.im.api.type.SessionFilterType;

import app.eventbus.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class SessionFilterHelper {

    /**
     * A selection produces onSelected followed by onDismiss, because onClick dismisses the popup
     * after reporting; closing without a choice produces only onDismiss.
     */
    public interface Callback {
        void onSelected(SessionFilterType type);

        void onDismiss();
    }

    public static class FilterListener implements View.OnClickListener {

        /**
         * Order matters: setSelectedState picks rows by position, with 0 ALL, 1 UNREAD, 2 GROUP
         * and 3 SERVICE_NO.
         */
        public List<FilterType> list;

        public Callback callback;

        public PopupWindow popupWindow;

        public TextView titleTV;

        /**
         * view must be the inflated popup holding the four row ids; tv is the title in the
         * activity, and it changes only when a row is clicked, not here.
         */
        public FilterListener(View view, Callback callback, PopupWindow popupWindow, TextView tv, SessionFilterType selected) {
            this.callback = callback;
            this.popupWindow = popupWindow;
            this.titleTV = tv;
            list = new ArrayList<>(4);
            list.add(new FilterType(view.findViewById(R.id.session_filter_all), SessionFilterType.ALL, R.string.mc_home_message));
            list.add(new FilterType(view.findViewById(R.id.session_filter_unread), SessionFilterType.UNREAD, R.string.session_filter_unread));
            list.add(new FilterType(view.findViewById(R.id.session_filter_group), SessionFilterType.GROUP, R.string.session_filter_group));
            list.add(new FilterType(view.findViewById(R.id.session_filter_service_no), SessionFilterType.SERVICE_NO, R.string.session_filter_service_no));
            for (FilterType filterType : list) {
                // These registrations are the only references that keep this listener alive, since
                // showView drops the constructed object.
                filterType.tv.setOnClickListener(this);
            }
            setSelectedState(selected);
        }

        /**
         * Marks one row and clears none, since the rows come from a layout freshly inflated on
         * each showView. Any value not listed falls to row 0; a null value throws
         * NullPointerException at the switch.
         */
        private void setSelectedState(SessionFilterType selected) {
            switch (selected) {
                case UNREAD:
                    list.get(1).tv.setSelected(true);
                    break;
                case GROUP:
                    list.get(2).tv.setSelected(true);
                    break;
                case SERVICE_NO:
                    list.get(3).tv.setSelected(true);
                    break;
                default:
                    list.get(0).tv.setSelected(true);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Rows are matched by view id, so each row needs a distinct id; selected stays null
            // only if the clicked view matches no row.
            SessionFilterType selected = null;
            for (FilterType filterType : list) {
                if (v.getId() == filterType.tv.getId()) {
                    filterType.tv.setSelected(true);
                    selected = filterType.type;
                    titleTV.setText(filterType.titleId);
                } else {
                    filterType.tv.setSelected(false);
                }
            }
            // Reporting before dismiss means the caller sees the new filter before its onDismiss
            // runs.
            if (callback != null) {
                callback.onSelected(selected);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

    }

    public static class FilterType {

        public TextView tv;

        public SessionFilterType type;

        public int titleId;

        /**
         * titleId is the string resource the title shows when this row is chosen; the ALL row uses
         * the home message string.
         */
        public FilterType(TextView tv, SessionFilterType type, @StringRes int titleId) {
            this.tv = tv;
            this.type = type;
            this.titleId = titleId;
        }
    }

    public static void showView(FragmentActivity activity, View attachView,
                                Callback callback, SessionFilterType selected) {

        // The click is tracked before the activity check, so it is counted even when no popup
        // appears.
        EventTracker.track("message_click_messageFilter", null);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Inflated with no parent, so the popup's own size (full width, content height) decides
        // the layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.p_session_filter_layout, null);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The activity must contain all three ids; a missing container or bottom navigation throws
        // NullPointerException at setForeground.
        View content = activity.getWindow().getDecorView();
        FrameLayout containerLayout = content.findViewById(R.id.container_session);
        BottomNavigationView tabBottom = content.findViewById(com.branoro.wrap.R.id.bottom_navigation);
        TextView tv = content.findViewById(R.id.tv_msg_only);
        containerLayout.setForeground(ContextCompat.getDrawable(activity, R.color.p_session_fiter_mask));
        tabBottom.setForeground(ContextCompat.getDrawable(activity, R.color.p_session_fiter_mask));
        new FilterListener(view, callback, popupWindow, tv, selected);

        // Runs on every dismissal, by selection, outside touch or back key, and undoes both masks
        // set above.
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
            containerLayout.setForeground(null);
            tabBottom.setForeground(null);
        });
        // Focusable lets the popup take key events; a non-null background plus outside-touchable
        // lets touches outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.SessionCategoryPopupMenu);
        popupWindow.showAsDropDown(attachView, 0, 0);
    }

}
