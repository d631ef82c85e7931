package com.drarezo.contacts.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.chat.V5ChatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One section of "my groups" (type {@link #OWNER}, {@link #PARTNER} or {@link #STAR}, as in
 * {@link GroupsAdapter}): the section title, which collapses and expands it, and a row per group.
 * A tap on a row opens the group's chat and reports the group; a long press offers the section's
 * action on it (dismiss an owned group, leave a joined one, unstar a starred one), which the swipe
 * listener carries out unless its onClick takes the tap over.
 */
public class GroupListAdapter extends GroupsAdapter {
    private final int type;
    private OnItemClickListener onItemClickListener;
    private OnSwipeClickListener onSwipeClickListener;

    public GroupListAdapter(int type, @NonNull List<TeamInfo> groups) {
        super(type, toItems(groups), null);
        this.type = type;
    }

    private static List<GroupSelectedItem> toItems(List<TeamInfo> groups) {
        List<GroupSelectedItem> items = new ArrayList<>();
        for (TeamInfo team : groups) {
            items.add(new GroupSelectedItem(team));
        }
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnSwipeClickListener(OnSwipeClickListener listener) {
        onSwipeClickListener = listener;
    }

    /** Drops the group with this id from the section, if it holds it. */
    public void remove(String teamId) {
        Iterator<GroupSelectedItem> it = groupList.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getTeamInfo().getTeam_id(), teamId)) {
                it.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** Puts the group at the end of the section, unless it holds it already. */
    public void add(TeamInfo team) {
        for (GroupSelectedItem item : groupList) {
            if (TextUtils.equals(item.getTeamInfo().getTeam_id(), team.getTeam_id())) return;
        }
        groupList.add(new GroupSelectedItem(team));
        notifyDataSetChanged();
    }

    /** Marks the group's row starred or not, where the section holds it. */
    public void notifyItemStar(TeamInfo team, boolean isStar) {
        for (GroupSelectedItem item : groupList) {
            if (TextUtils.equals(item.getTeamInfo().getTeam_id(), team.getTeam_id())) {
                item.getTeamInfo().setTag(isStar);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemHolder)) {
            super.onBindViewHolder(holder, position);
            if (position == 0) {
                // The title's own click asks the listener to collapse; the section reports it on.
                View.OnClickListener titleClick = v -> {
                    boolean collapsed = !collapse;
                    setCollapse(collapsed);
                    notifyItemChanged(0, COLLAPSE_PAYLOAD);
                    if (onItemClickListener != null) {
                        onItemClickListener.onTitleClickListener(this, holder.getAdapterPosition(), collapsed, v);
                    }
                };
                holder.itemView.setOnClickListener(titleClick);
            }
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        GroupSelectedItem item = getItem(position);
        TeamInfo team = item.getTeamInfo();
        com.branoro.glide.GlideUtil.loadGroupHead(itemHolder.avatar, team);
        itemHolder.name.setText(item.name());
        itemHolder.checkbox.setVisibility(View.GONE);
        itemHolder.star.setVisibility(team.getTag() != null && (boolean) team.getTag() ? View.VISIBLE : View.GONE);
        itemHolder.itemView.setOnClickListener(v -> {
            // a team's id is its group chat's session id
            V5ChatActivity.intent(v.getContext()).uid(team.getTeam_id()).name(team.getName())
                    .sid(team.getTeam_id()).appkey(team.getApp_key()).start();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, itemHolder, item);
            }
        });
        itemHolder.itemView.setOnLongClickListener(v -> {
            if (onSwipeClickListener == null || onSwipeClickListener.onClick(team, type)) {
                return true;
            }
            int label = type == STAR ? com.gedc.waychat.R.string.p_contacts_group_unstar
                    : type == OWNER ? com.gedc.waychat.R.string.p_contacts_group_dismiss
                    : com.gedc.waychat.R.string.p_contacts_group_leave;
            new AlertDialog.Builder(v.getContext())
                    .setItems(new CharSequence[]{v.getContext().getString(label)}, (dialog, which) -> {
                        if (type == STAR) {
                            onSwipeClickListener.removeStar(team, type);
                        } else if (type == OWNER) {
                            onSwipeClickListener.dismiss(team, type);
                        } else {
                            onSwipeClickListener.leave(team, type);
                        }
                    })
                    .show();
            return true;
        });
    }

    public interface OnItemClickListener {
        void onItemClick(GroupListAdapter adapter, ItemHolder holder, GroupSelectedItem entity);

        void onTitleClickListener(GroupListAdapter adapter, int position, boolean isCollapsed, View view);
    }

    public interface OnSwipeClickListener {
        /** Called first; true when the listener handled the group itself. */
        boolean onClick(TeamInfo item, int type);

        void dismiss(TeamInfo item, int type);

        void leave(TeamInfo item, int type);

        void removeStar(TeamInfo item, int type);
    }
}
