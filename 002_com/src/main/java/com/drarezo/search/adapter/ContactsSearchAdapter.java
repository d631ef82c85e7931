/*
 * Shows organization users as rows of a search result list and turns taps on a row into selection
 * or click callbacks. The base adapter supplies the data list, the keyword, the SearchEnv and the
 * click listener. This class creates the row holder for view type 1, fills it in onBindItemHolder
 * and sets the title and footer texts. SearchEnv decides whether rows are selectable and whether
 * several may be chosen, which switches a row between a checkbox and a call button.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import java.util.List;

public class ContactsSearchAdapter extends BaseSearchAdapter<OrganizationUser> {

    public ContactsSearchAdapter(List<OrganizationUser> objects, @NonNull SearchEnv env) {
        super(objects, env);
    }

    /**
     * The call button reports taps only when the registered listener also implements this
     * interface; otherwise the tap is dropped.
     */
    public interface OnContactsItemClickListener extends OnItemClickListener<OrganizationUser>{
        void onCallBtnClick(ItemHolder holder, OrganizationUser item);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final OrganizationUser item = getItem(position);
        GlideUtil.createContactHead(itemHolder.avatar, item.getUid(), item.getAppkey());
        itemHolder.name.setText(StringUtils.setKeywordColor(itemHolder.itemView.getContext(), OrgUtils.getShowName(item), getKeyword(), com.branoro.wrap.R.color.A06));
        OrgUtils.setShowSubtitle(itemHolder.description, item,
                OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
        // The star shows only for a tag equal to Boolean true, and a null or false tag hides it,
        // so a recycled row never keeps a stale star.
        itemHolder.star.setVisibility(item.getTag()!=null && (Boolean) item.getTag()?View.VISIBLE:View.GONE);
        // A UserSelectedItem exists only in selectable mode; otherwise selectedItem is null and
        // taps go to onItemClick with the plain user.
        final UserSelectedItem selectedItem = this.env.selectable() ? new UserSelectedItem(item) : null;
        // Both branches set the visibility of both widgets, so a recycled row never shows the
        // other mode's control.
        if (this.env.isMultiple()) {
            itemHolder.checkbox.setVisibility(View.VISIBLE);
            itemHolder.callBtn.setVisibility(View.GONE);
            this.env.setCheckBoxCanChooseOwn(itemHolder.checkbox, selectedItem);
        } else {
            itemHolder.checkbox.setVisibility(View.GONE);
            itemHolder.callBtn.setVisibility(View.VISIBLE);
        }
        // Checkbox taps are forwarded to the row, so both go through the one handler below.
        // Listeners are set again on every bind because holders are recycled, and the lambdas must
        // capture this row's user.
        itemHolder.checkbox.setOnClickListener(view -> itemHolder.itemView.performClick());
        itemHolder.itemView.setOnClickListener(view -> {
            if (env.selectable()) {
                if (this.env.isMultiple()) {
                    // Nothing changes and no callback fires when checkSelected returns false.
                    // Otherwise the checkbox is set to the opposite of set membership: a user
                    // already in the set becomes unchecked and the listener gets false. The
                    // adapter itself leaves the set untouched.
                    if (this.env.checkSelected(selectedItem)) {
                        if (this.env.getSelectedItemSet().contains(selectedItem)) {
                            itemHolder.checkbox.setChecked(false);
                        } else {
                            itemHolder.checkbox.setChecked(true);
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCheckChange(holder, selectedItem, itemHolder.checkbox.isChecked());
                        }
                    }
                } else {
                    // Single selection notifies only when checkSelected allows it.
                    if (mOnItemClickListener != null && this.env.checkSelected(selectedItem)) {
                        mOnItemClickListener.onItemSelect(holder, selectedItem);
                    }
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, item);
                }
            }
        });
        itemHolder.callBtn.setOnClickListener(v -> {
            if (mOnItemClickListener instanceof OnContactsItemClickListener) {
                ((OnContactsItemClickListener) mOnItemClickListener).onCallBtnClick(itemHolder, item);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        holder.title.setText(R.string.p_search_tab_contacts);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_contacts, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(R.id.call_btn)
        public AppCompatImageView callBtn;
        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(R.id.img_star)
        public View star;

        public ItemHolder(View itemView) {
            super(itemView);
            // bind fills the annotated fields from the row view, so it must run before checkbox is
            // used.
            ButterKnife.bind(this, itemView);
            checkbox.enableToggleOnClick(false);
        }
    }
}
