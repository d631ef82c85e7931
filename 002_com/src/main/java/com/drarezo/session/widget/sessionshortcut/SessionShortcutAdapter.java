/*
 * Binds a list of shortcut types to popup rows, each showing the type's text and icon. The first
 * and last rows get top and bottom backgrounds chosen by position. Row taps are forwarded to a
 * single OnItemClickListener, which the popup sets after the adapter is created. A ZOOM_VIDEO row
 * gets a badge while the "ZoomFirstClick" preference is true, and its first handled tap clears
 * that preference.
 */
package com.drarezo.session.widget.sessionshortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.session.widget.BadgeHelper;
import com.branoro.ConnectApplication;

import app.eventbus.preferences.PreferencesFactory;

import java.util.List;

public class SessionShortcutAdapter extends RecyclerView.Adapter<SessionShortcutAdapter.ViewHolder> {

    /**
     * The list passed to the constructor, kept as-is; a null list yields zero rows.
     */
    public final List<SessionShortcutType> mData;

    public SessionShortcutAdapter(List<SessionShortcutType> data) {
        this.mData = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public LinearLayout ll_session_action;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @ColorInt
    public int getTextColor(@NonNull Context context) {
        return ContextCompat.getColor(context, android.R.color.black);
    }

    public interface OnItemClickListener { void onItemClick(SessionShortcutType type);}

    /**
     * While this is null, a tap on a row does nothing and the Zoom preference stays unchanged.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry leaves the row unbound, so a recycled holder keeps its previous content.
        final SessionShortcutType type = mData.get(position);
        if (null == type) {
            return;
        }
        // Position 0 always gets the top background, even in a one-row list, because it is checked
        // before the last-row case. For example, three rows get top, middle and bottom.
        if(position == 0){
            holder.ll_session_action.setBackgroundResource(R.drawable.selector_session_shortcut_item_bg_top);
        }else if(position == getItemCount() - 1){
            holder.ll_session_action.setBackgroundResource(R.drawable.selector_session_shortcut_item_bg_bottom);
        }else{
            holder.ll_session_action.setBackgroundResource(R.drawable.selector_session_shortcut_item_bg);
        }
        holder.tv.setTextColor(getTextColor(holder.tv.getContext()));
        holder.tv.setText(type.getText());
        //只显示一次的控件
        if (type == SessionShortcutType.ZOOM_VIDEO &&
                PreferencesFactory.getDefault().getBoolean("ZoomFirstClick",true)){
            // The badge is shown while the preference is true, and an unset preference counts as
            // true.
            BadgeHelper badgeHelper1 = new BadgeHelper(ConnectApplication.getInstance())
                    .setBadgeType(0)
                    .setBadgeColor(ConnectApplication.getInstance().getResources().getColor(R.color.p_session_unread_count_col))
                    .setBadgeMargins(2, 0, 0, 0)
                    .setBadgeCenterVertical()
                    .setBadgeOverlap(false);
            badgeHelper1.setBadgeNumber(1);
            badgeHelper1.bindToTargetView(holder.tv);
        }
        holder.tv.setCompoundDrawablesWithIntrinsicBounds(type.getIcon(), 0, 0, 0);

        // The preference is cleared only after a listener has handled the tap. A badge already
        // drawn stays until the row is bound again.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(type);
                if (type == SessionShortcutType.ZOOM_VIDEO &&
                        PreferencesFactory.getDefault().getBoolean("ZoomFirstClick",true)){
                    PreferencesFactory.getDefault().putBoolean("ZoomFirstClick",false);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the RecyclerView's layout params apply
        // without attaching the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_session_shortcut_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv = view.findViewById(R.id.textview);
        viewHolder.ll_session_action = view.findViewById(R.id.ll_session_action);
        return viewHolder;
    }

}
