/*
 * Lists organization departments as search result rows and maps taps to selection or click
 * callbacks. Rows come from onCreateViewHolder for view type 1. onBindItemHolder fills them with
 * the highlighted name, an employee count and either a checkbox or an arrow, depending on whether
 * SearchEnv allows several choices. The title and footer rows get department-specific texts.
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
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.model.OrganizationDepart;

import java.util.List;
import java.util.Locale;

public class DeptSearchAdapter extends BaseSearchAdapter<OrganizationDepart> {
    public DeptSearchAdapter(List<OrganizationDepart> objects, @NonNull SearchEnv env) {
        super(objects, env);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final OrganizationDepart item = getItem(position);
        itemHolder.name.setText(item.getName());
        // This highlighted text replaces the plain name set just above.
        itemHolder.name.setText(StringUtils.setKeywordColor(itemHolder.itemView.getContext(), item.getName(), getKeyword(), com.branoro.wrap.R.color.A06));
        // The count is appended after highlighting, e.g. Sales with 12 employees shows Sales(12);
        // Locale.getDefault() sets how the digits are written.
        if (needShowEmpCount()) {
            itemHolder.name.append(String.format(Locale.getDefault(), "(%d)", item.getEmpCount()));
        }
        // A DeptSelectedItem is built only in selectable mode; otherwise it stays null and taps
        // reach onItemClick with the department itself.
        final DeptSelectedItem selectedItem = this.env.selectable() ? new DeptSelectedItem(item) : null;
        // Both branches set both views' visibility, so a recycled row never keeps the other mode's
        // widget.
        if (this.env.isMultiple()) {
            itemHolder.checkbox.setVisibility(View.VISIBLE);
            itemHolder.arrow.setVisibility(View.GONE);
            this.env.setCheckBoxCanChooseOwn(itemHolder.checkbox, selectedItem);
        } else {
            itemHolder.checkbox.setVisibility(View.GONE);
            itemHolder.arrow.setVisibility(View.VISIBLE);
        }
        // Checkbox taps are routed to the row handler. Listeners are reset on every bind so that
        // they capture the current department.
        itemHolder.checkbox.setOnClickListener(view -> itemHolder.itemView.performClick());
        itemHolder.itemView.setOnClickListener(view -> {
            if (env.selectable()) {
                if (this.env.isMultiple()) {
                    // When checkSelected allows it, the checkbox flips against set membership: a
                    // department already selected turns unchecked, and onCheckChange reports the
                    // new state. The set itself is not changed here.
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
    }

    @McAspect
    private boolean needShowEmpCount() {
        return true;
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        holder.title.setText(R.string.p_search_tab_dept);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 1 gets the department row layout; other types fall back to the base
        // adapter.
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_dept, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.arrow)
        public ImageView arrow;
        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;


        public ItemHolder(View itemView) {
            super(itemView);
            // bind fills the annotated fields, so it has to come before the checkbox call.
            ButterKnife.bind(this, itemView);
            checkbox.enableToggleOnClick(false);
        }
    }
}
