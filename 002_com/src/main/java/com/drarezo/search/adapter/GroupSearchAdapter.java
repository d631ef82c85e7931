/*
 * Shows group chats in the search results list as a title row, the matching groups and a footer
 * row; BaseSearchAdapter decides which row is which, and this class fills the group rows. Each
 * group row gets the avatar, a keyword-highlighted name with the member count, an optional
 * member-match line and a star. A click is routed by the SearchEnv mode: a toggle in multi-select,
 * a pick in single-select, or a plain item click otherwise. The checkbox state follows the env's
 * selected set, and each change is reported to the listener.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;

import java.util.List;
import java.util.Locale;

public class GroupSearchAdapter extends BaseSearchAdapter<TeamInfo> {
    public GroupSearchAdapter(List<TeamInfo> items, @NonNull SearchEnv env) {
        super(items, env);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        holder.title.setText(R.string.p_search_tab_group_chat);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull final BaseSearchAdapter.ItemHolder holder, int position) {
        final ItemHolder vh = (ItemHolder) holder;
        final TeamInfo teamInfo = getItem(position);
        GlideUtil.loadGroupHead(vh.avatar, teamInfo);
        vh.name.setText(teamInfo.getName());
        // Replaces the plain name set just above with a copy whose keyword matches are coloured,
        // and the next line appends the count, so a group "Design" with 12 members reads
        // "Design(12)".
        vh.name.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), teamInfo.getName(), getKeyword(), com.branoro.wrap.R.color.A06));
        vh.name.append(String.format(Locale.getDefault(), "(%d)", teamInfo.getMember_num()));
        GroupMarkHelper.mark(vh.itemView.getContext(), null, vh.name);
        // Built only in selectable mode; otherwise it stays null, and the click handler takes the
        // plain onItemClick branch, which never uses it.
        GroupSelectedItem selectedItem = env.selectable() ? new GroupSelectedItem(teamInfo) : null;
        if (env.isMultiple()) {
            vh.checkbox.setVisibility(View.VISIBLE);
            env.setCheckBoxCanChooseOwn(vh.checkbox, selectedItem);

        } else {
            vh.checkbox.setVisibility(View.GONE);
        }

        // The member-match line appears only when the group carries a tag under tag1. The keyword
        // is put into the format string, and its occurrences are then highlighted in the result.
        if (teamInfo.getTag(com.branoro.wrap.R.id.tag1) != null) {
            vh.description.setVisibility(View.VISIBLE);
            String format = vh.description.getContext().getString(R.string.p_search_relative_group_member_format, getKeyword());
            vh.description.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), format, getKeyword(), com.branoro.wrap.R.color.A06));
        } else {
            vh.description.setVisibility(View.GONE);
        }
        final GroupSelectedItem finalSelectedItem = selectedItem;
        // The checkbox does not toggle itself (see the holder), so its clicks are forwarded to the
        // row, and both go through the one handler below.
        vh.checkbox.setOnClickListener(v -> vh.itemView.performClick());
        vh.itemView.setOnClickListener(v -> {

            if (env.selectable()) {
                if (env.isMultiple()) {
                    // In multi-select the state flips against the env's selected set: an item
                    // already in it becomes unchecked, any other becomes checked, and the listener
                    // gets the new state. If checkSelected refuses, nothing changes.
                    if (env.checkSelected(finalSelectedItem)) {
                        if (env.getSelectedItemSet().contains(finalSelectedItem)) {
                            vh.checkbox.setChecked(false);
                        } else {
                            vh.checkbox.setChecked(true);
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCheckChange(vh, finalSelectedItem, vh.checkbox.isChecked());
                        }
                    }
                } else if (mOnItemClickListener != null) {
                    if (env.checkSelected(finalSelectedItem)) {
                        mOnItemClickListener.onItemSelect(vh, finalSelectedItem);
                    }
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(vh, teamInfo);
                }
            }


        });
        // The star shows only when the group's plain tag is Boolean true; a null tag hides it.
        vh.star.setVisibility(teamInfo.getTag() != null && (Boolean) teamInfo.getTag() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the group row; title, footer and any other types are built by the base
        // adapter.
        switch (viewType) {
            // item row
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_group, parent, false);
                return new ItemHolder(itemView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(R.id.img_star)
        public View star;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Turns off the checkbox's own toggling, so its checked state changes only through
            // setChecked in the row's click handler.
            checkbox.enableToggleOnClick(false);
        }
    }

}
