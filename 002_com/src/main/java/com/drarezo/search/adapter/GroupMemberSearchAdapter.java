/*
 * Shows group members as search result rows, each with a role label, a position subtitle and an
 * optional checkbox, and turns taps into selection or click callbacks. The items are already
 * MemberSelectedItem objects, so the same object serves as row data and as selection key. The base
 * adapter supplies the data, the SearchEnv and the listener. This class creates view type 1 rows,
 * and other rows come from the base.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.OrgUtils;

import java.util.List;

public class GroupMemberSearchAdapter extends BaseSearchAdapter<MemberSelectedItem> {

    public GroupMemberSearchAdapter(List<MemberSelectedItem> objects, @NonNull SearchEnv env) {
        super(objects, env);
    }

   @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final MemberSelectedItem selectedItem = getItem(position);
        itemHolder.name.setText(selectedItem.name());
        GlideUtil.createContactHead(itemHolder.avatar, selectedItem.avatarKey(), selectedItem.appkey());
        // Owner is checked before manager, so a member flagged as both gets the owner label.
        // hideLabel clears a label left over from a recycled row.
        if (selectedItem.getMember().isOwner()) {//如果是群主
            itemHolder.showOwnerLabel();
        } else if (selectedItem.getMember().isManager()) {//如果是管理员
            itemHolder.showAdminLabel();
        } else {
            itemHolder.hideLabel();
        }
        // The subtitle shows the position name only when the member has an organization user;
        // otherwise it is hidden rather than left with stale text.
        if (selectedItem.getUser() != null) {
            OrgUtils.setShowSubtitle(itemHolder.description, selectedItem.getUser(), OrgUtils.DisplayField.PositionName);
            itemHolder.description.setVisibility(View.VISIBLE);
        } else {
            itemHolder.description.setVisibility(View.GONE);
        }
        // The checkbox shows only in multiple mode with an env present.
        if (this.env != null) {
            if (this.env.isMultiple()) {
                itemHolder.checkbox.setVisibility(View.VISIBLE);
                this.env.setCheckBoxCanChooseOwn(itemHolder.checkbox, selectedItem);
            } else {
                itemHolder.checkbox.setVisibility(View.GONE);
            }
        } else {
            itemHolder.checkbox.setVisibility(View.GONE);
        }
        // Checkbox taps go through the row handler. Both listeners are replaced on every bind so
        // that they capture this row's member.
        itemHolder.checkbox.setOnClickListener(view -> itemHolder.itemView.performClick());
        itemHolder.itemView.setOnClickListener(view -> {
            // Without a listener a tap does nothing, and that includes single selection through
            // env.
            if (null != mOnItemClickListener) {
                if (this.env.selectable()) {
                    if (this.env.isMultiple()) {
                        // When checkSelected allows it, the checkbox flips against set membership:
                        // a member already selected becomes unchecked, and onCheckChange reports
                        // false. The adapter does not edit the set.
                        if (this.env.checkSelected(selectedItem)) {
                            if (this.env.getSelectedItemSet().contains(selectedItem)) {
                                itemHolder.checkbox.setChecked(false);
                            } else {
                                itemHolder.checkbox.setChecked(true);
                            }
                            mOnItemClickListener.onCheckChange(itemHolder, selectedItem, itemHolder.checkbox.isChecked());
                        }
                    } else {
                        // Single selection hands the member straight to env.setResult instead of
                        // calling the listener.
                        this.env.setResult(selectedItem);
                    }
                } else {
                    mOnItemClickListener.onItemClick(itemHolder, selectedItem);
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the member row; other types are built by the base adapter.
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycle_item_group_member, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.label)
        public McButton label;
        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // bind runs first because it is what fills checkbox and the other fields.
            checkbox.enableToggleOnClick(false);
        }


        public void hideLabel() {
            label.setVisibility(View.GONE);
        }

        /**
         * Sets the text color, background, selected background, text and visibility of the label,
         * so switching a recycled row between roles leaves no earlier style behind.
         */
        public void showAdminLabel() {
            label.setTextColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.G06));
            label.setBackgroundColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.G01));
            label.setSelectedBackgroundColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.G01));
            label.setText(R.string.p_contacts_group_admin);
            label.setVisibility(View.VISIBLE);
        }

        /**
         * Same steps as showAdminLabel, with the Y colors and the owner text.
         */
        public void showOwnerLabel() {
            label.setTextColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.Y06));
            label.setBackgroundColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.Y01));
            label.setSelectedBackgroundColor(ContextCompat.getColor(label.getContext(), com.branoro.wrap.R.color.Y01));
            label.setText(R.string.p_contacts_group_owner);
            label.setVisibility(View.VISIBLE);
        }

    }
}
