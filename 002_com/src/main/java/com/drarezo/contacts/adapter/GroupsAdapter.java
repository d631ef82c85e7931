/*
 * Feeds a RecyclerView with selectable team groups, either as a flat list or as one collapsible
 * section headed by a sticky title row. In grouped mode, position 0 is the title and list index i
 * sits at position i + 1, so getItemCount, getItemViewType, getItem and notifyItemChange all apply
 * that offset; an empty starred section shows one placeholder row instead of items. Collapse and
 * multi-select state live in fields changed through setCollapse and setMultiple, which send range
 * notifications and payloads so that onBindViewHolder can update only the arrow or checkbox. Taps
 * are reported to an OnItemClickListener, with selection checks delegated to the ChooseEnv.
 */
package com.drarezo.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.util.RotateUtil;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {
    // 我创建的、我所在的、我收藏的
    public static final int OWNER = 0;
    public static final int PARTNER = 1;
    public static final int STAR = 2;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TITLE = 0;
    public static final int ITEM = 1;
    public static final int EMPTY = 2;

    /**
     * Payloads sent with partial notifications so a bind refreshes one part of a row: checkbox
     * visibility, checked state, or arrow rotation.
     */
    public static final int MULTIPLE_PAYLOAD = 1;
    public static final int CHECK_PAYLOAD = 2;
    public static final int COLLAPSE_PAYLOAD = 3;

    /**
     * Backing list; in grouped mode the adapter rows are this list shifted down by one for the
     * title.
     */
    public List<GroupSelectedItem> groupList;
    public boolean isMultiple;
    /**
     * Section kind (OWNER, PARTNER or STAR) that picks the title text; only the grouped
     * constructor sets it, so it stays 0 otherwise.
     */
    public int groupId;
    public ChooseEnv env;
    public OnItemClickListener mOnItemClickListener;
    /**
     * True only when built with the grouped constructor; turns on the title row and the position
     * offset.
     */
    public boolean groupBy;
    /**
     * When true in grouped mode, only the title row is shown.
     */
    public boolean collapse;
    /**
     * When true, rows whose item is not a user show an arrow instead of a checkbox and go to
     * onItemClick even in multi-select mode.
     */
    public boolean filterUser;


    public List<GroupSelectedItem> getGroupList() {
        return groupList;
    }

    public GroupSelectedItem getItem(int position) {
        // Grouped mode skips the title at position 0, so position 1 maps to list index 0.
        return groupBy ? groupList.get(position - 1) : groupList.get(position);
    }

    public GroupsAdapter(@Nullable ChooseEnv env) {
        groupList = new ArrayList<>();
        this.env = env;
        // Multi-select can only start on when an env is given and reports multi mode.
        isMultiple = env != null && env.isMultiple();
        groupBy = false;
    }

    public GroupsAdapter(int groupId, @NonNull List<GroupSelectedItem> groupList, @Nullable ChooseEnv env) {
        this.groupId = groupId;
        this.groupList = groupList;
        this.env = env;
        isMultiple = env != null && env.isMultiple();
        groupBy = true;
    }

    public void setData(@NonNull List<GroupSelectedItem> groupList) {
        this.groupList = groupList;
        // Full refresh because the new list may differ in size and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Grouped example: 3 groups expanded gives 4 rows, collapsed gives 1, and an empty starred
        // section gives 2 (title plus placeholder).
        return groupBy ? (collapse ? 1 : (showEmptyView() ? 2 : (groupList.size() + 1))) : groupList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TITLE or ITEM gets the empty placeholder layout.
        return viewType == TITLE ? new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycle_item_selected_group_title, parent, false)) :
                viewType == ITEM ? new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycle_item_contact, parent, false)) :
                        new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycler_empty_star_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // No payload means a full bind; otherwise only the first payload entry is read, and rows
        // whose type and payload don't match are left as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //普通子类 全选模式
            if (holder instanceof ItemHolder && (Integer) payloads.get(0) == MULTIPLE_PAYLOAD) {
                if ((int) payloads.get(0) == MULTIPLE_PAYLOAD) {
                    ((ItemHolder) holder).checkbox.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
                } else if ((int) payloads.get(0) == CHECK_PAYLOAD) {
                    GroupSelectedItem groupSelectedItem = getItem(position);
                    env.setCheckBoxCanChooseOwn(((ItemHolder) holder).checkbox, groupSelectedItem);
                }
            } else if (holder instanceof TitleHolder && (Integer) payloads.get(0) == COLLAPSE_PAYLOAD) {
                ((TitleHolder) holder).arrow.setRotation(collapse ? 180f : 0f);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // An unknown groupId leaves the title text unchanged before the count is appended.
            switch (groupId) {
                case STAR:
                    titleHolder.title.setText(R.string.p_contacts_my_star_group);
                    break;
                case PARTNER:
                    titleHolder.title.setText(R.string.p_contacts_my_joined_group);
                    break;
                case OWNER:
                    titleHolder.title.setText(R.string.p_contacts_my_created_group);
                    break;
            }
            // Appends the number of groups in the list to the section name.
            titleHolder.title.append(titleHolder.title.getContext().getString(R.string.p_contacts_group_member_num, groupList.size()));
            titleHolder.arrow.setRotation(collapse ? 180f : 0f);
            // The tap does not flip collapse here: it animates the arrow, and the listener
            // receives the requested new state; the field itself changes only through setCollapse.
            titleHolder.itemView.setOnClickListener(v -> {
                if (collapse) {
                    RotateUtil.rotate(titleHolder.arrow, 180f, 0f, 200);
                } else {
                    RotateUtil.rotate(titleHolder.arrow, 0f, 180f, 200);
                }
                // The 200 ms delay matches the animation, so the rebind that sets the arrow from
                // the collapse field lands after the animation ends.
                v.postDelayed(() -> notifyItemChanged(0, COLLAPSE_PAYLOAD), 200);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClickListener(this, groupId, !collapse);
                }
            });
        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            GroupSelectedItem groupSelectedItem = getItem(position);
            GlideUtil.loadGroupHead(itemHolder.avatar, (TeamInfo) groupSelectedItem.avatarKey());
            GroupMarkHelper.mark(itemHolder.itemView.getContext(), ((TeamInfo) groupSelectedItem.avatarKey()).getTeam_id(), itemHolder.name);
            // Long names are cut in the middle to fit the view's max width.
            itemHolder.name.setText(TextUtils.ellipsize(groupSelectedItem.name(), itemHolder.name.getPaint(), itemHolder.name.getMaxWidth(), TextUtils.TruncateAt.MIDDLE));
            itemHolder.checkbox.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
            // With filterUser on, non-user items get an arrow icon, matching the tap handler below
            // that sends them to onItemClick.
            itemHolder.checkbox.setImageResource(filterUser && !groupSelectedItem.isUser() ? R.drawable.mc_ic_right_arrow_new : R.drawable.mc_selector_checkbox);
            env.setCheckBoxCanChooseOwn(itemHolder.checkbox, groupSelectedItem); // 自己可以选择自己

            // Checkbox taps are routed to the row, so both go through one handler.
            itemHolder.checkbox.setOnClickListener(v -> itemHolder.itemView.performClick());
            itemHolder.itemView.setOnClickListener(v -> {
                // Selection is gated by env.checkSelected; the checkbox is set to the inverse of
                // whether the item was already in the selected set, and the listener gets that new
                // state, since this handler does not change the set itself.
                if (isMultiple && (!filterUser || groupSelectedItem.isUser())) {
                    if (env.checkSelected(groupSelectedItem)) {
                        boolean preState = env.getSelectedItemSet().contains(groupSelectedItem);
                        if (preState) {
                            itemHolder.checkbox.setChecked(false);
                        } else {
                            itemHolder.checkbox.setChecked(true);
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemCheckChange(itemHolder, groupSelectedItem, !preState);

                        }
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(this, itemHolder, groupSelectedItem);
                    }
                }
            });
            // The star shows only when the team's tag is a true Boolean; a null tag hides it.
            itemHolder.star.setVisibility(groupSelectedItem.getTeamInfo().getTag() != null && (boolean) groupSelectedItem.getTeamInfo().getTag() ? View.VISIBLE : View.GONE);
        }
    }

    public void setCollapse(boolean collapse) {
        // Ignored in flat mode, which has no title row to collapse under.
        if (!groupBy) {
            return;
        }
        if (this.collapse != collapse) {
            this.collapse = collapse;
            // Rows hidden or shown under the title: one for the empty placeholder, otherwise one
            // per group; for example, 5 groups removes positions 1 to 5 on collapse.
            int items = showEmptyView() ? 1 : groupList.size();
            if (collapse) {
                notifyItemRangeRemoved(1, items);
            } else {
                notifyItemRangeInserted(1, items);
            }
        }
    }

    public void setFilterUser(boolean filterUser) {
        this.filterUser = filterUser;
    }

    public void setMultiple(boolean multiple) {
        // No-op without an env, while collapsed, or when the value is unchanged; the payload
        // refresh only toggles checkbox visibility.
        if (env == null || collapse || isMultiple == multiple) return;
        isMultiple = multiple;
        notifyItemRangeChanged(0, getItemCount(), MULTIPLE_PAYLOAD);
    }

    /**
     * Check status change
     * true change, false not change
     */
    public boolean notifyItemChange(SelectedItem selectedItem) {
        if (groupBy) {
            if (!collapse) { //折叠掉的 不刷新
                // indexOf matches by equals, and the result is shifted by one for the title row;
                // collapsed rows are off screen, so false is returned for them.
                int index = groupList.indexOf(selectedItem);
                if (index > -1) {
                    notifyItemChanged(index + 1, CHECK_PAYLOAD);
                    return true;
                }
            }
        } else {
            // Flat mode has no title, so the list index is the adapter position.
            int index = groupList.indexOf(selectedItem);
            if (index > -1) {
                notifyItemChanged(index, CHECK_PAYLOAD);
                return true;
            }
        }
        // False tells the caller that no visible row holds this item.
        return false;
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(com.drarezo.contacts.R.id.title)
        public TextView title;
        @BindView(com.branoro.wrap.R.id.arrow)
        public View arrow;

        public TitleHolder(View itemView) {
            super(itemView);
            // Fills title and arrow through the generated view binding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Placeholder row for an empty starred section; it binds nothing.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.drarezo.contacts.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(com.gedc.waychat.R.id.img_star)
        public View star;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Group rows never show a description, and the checkbox's toggle-on-click is turned
            // off, leaving its checked state to the row tap handler.
            description.setVisibility(View.GONE);
            checkbox.enableToggleOnClick(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callbacks for row taps, checkbox changes in multi-select mode, and title taps in grouped
     * mode.
     */
    public interface OnItemClickListener {
        void onItemClick(GroupsAdapter target, ItemHolder v, GroupSelectedItem groupSelectedItem);

        void onItemCheckChange(ItemHolder v, GroupSelectedItem groupSelectedItem, boolean isChecked);

        /**
         * 只有分组的 才有该事件
         */
        void onTitleClickListener(GroupsAdapter target, int groupId, boolean collapse);
    }

    @Override
    public int getItemViewType(int position) {
        if (groupBy) {
            if (position == 0) {
                return TITLE; // title
            }
            // In an empty starred section, every row after the title is the placeholder.
            if (showEmptyView()) {
                return EMPTY; // empty
            }
        }
        return ITEM; // item
    }

    private boolean showEmptyView() {
        return groupId == STAR && groupList.isEmpty();
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only the title row sticks, so flat mode has no sticky header.
        return getItemViewType(position) == TITLE;
    }
}
