/*
 * Adapts a navigation tree to a RecyclerView, with one row per visible node holding a NavItem.
 * Full binds set the title, the unread count, the expand or leaf icon and the selected state.
 * Payload binds refresh only the count or the selection, so the whole row is not rebound.
 * Selecting a row moves the selected index, refreshes the old and new rows and reports the choice
 * to the tree's toggle listener. Unread counts are pushed in by key from outside.
 */
package com.drarezo.mail.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.drarezo.mail.R;
import com.drarezo.mail.view.tree.ListTreeAdapter;

import app.mail.core.ui.tree.Tree;
import sdk.mail.core.ui.nav.NavItem;

import java.util.List;

public class NavAdapter extends ListTreeAdapter<NavHolder> {

    /**
     * Starts at 0, so the first row is marked selected before any click.
     */
    public int selectedPosition;
    /**
     * Payload codes for onBindViewHolder; a bind with no payload redraws the whole row.
     */
    public static final int PAYLOAD_UNREAD_COUNT = 0;
    public static final int PAYLOAD_SELECTED = 1;

    public NavAdapter(Context context, Tree tree) {
        super(context, tree);
    }

    private NavItem getNavItem(int position) {
        // Assumes every tree node carries a NavItem as its data; any other data type fails the
        // cast.
        return (NavItem) tree.getNode(position).getData();
    }

    private void bindIcon(NavHolder holder, NavItem item) {
        // Nodes that can expand show the shared collapse or expand bitmap depending on their
        // state, while leaf nodes show the item's own drawable.
        Tree.TreeNode iconState = item.iconState;
        AppCompatImageView view = holder.getExpandIcon();
        if (iconState.isExpandable()) {
            if (iconState.isExpanded()) {
                view.setImageBitmap(collapseIcon);
            } else {
                view.setImageBitmap(expandIcon);
            }
        } else {
            view.setImageResource(item.iconRes.drawable());
        }
    }

    @Override
    public void bindNode(NavHolder holder, int position) {
        NavItem navItem = getNavItem(position);
        holder.nameView.setText(navItem.title);
        // The position is read when the click happens rather than captured at bind time, so it
        // stays correct after rows move.
        holder.itemView.setOnClickListener(v -> selectPosition(holder.getAdapterPosition()));
        if (navItem.unreadCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(navItem.unreadCount));
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        bindIcon(holder, navItem);
        bindToggleClick(holder, holder.iconView, navItem.hasChildren());
        holder.itemView.setSelected(selectedPosition == position);
    }

    @Override
    public void onBindViewHolder(@NonNull NavHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read. A code other than the two defined codes leaves the row
        // unchanged.
        if (payloads.isEmpty()) {
            bindNode(holder, position);
        } else {
            NavItem navItem = getNavItem(position);
            int code = (int) payloads.get(0);
            if (code == PAYLOAD_UNREAD_COUNT) {
                if (navItem.unreadCount > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(String.valueOf(navItem.unreadCount));
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else if (code == PAYLOAD_SELECTED) {
                holder.itemView.setSelected(selectedPosition == position);
            }
        }
    }

    @Override
    public NavHolder createNodeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_view_nav_item, parent, false);
        return new NavHolder(view);
    }

    /**
     * Records the new index and refreshes both the old and new rows with the selection payload,
     * then reports the node to the toggle listener. Selecting the already-selected row still
     * refreshes it and notifies the listener.
     */
    public void selectPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        NavItem navItem = getNavItem(position);
        notifyItemChanged(lastPosition, PAYLOAD_SELECTED);
        notifyItemChanged(position, PAYLOAD_SELECTED);
        if (toggleListener != null) {
            toggleListener.onNodeToggled(position, navItem);
        }
    }

    /**
     * Scans every visible row, so all items with a matching key are updated and rows with null
     * data are skipped. Each match gets only an unread-count refresh.
     */
    public void updateUnreadCount(String key, int unreadCount) {
        for (int i = 0; i < getItemCount(); i++) {
            NavItem navItem = getNavItem(i);
            if (navItem != null && TextUtils.equals(navItem.key, key)) {
                navItem.unreadCount = unreadCount;
                notifyItemChanged(i, PAYLOAD_UNREAD_COUNT);
            }
        }
    }
}
