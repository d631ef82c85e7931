/*
 * Shows app modules found by a search and relies on the base adapter for the title and footer rows
 * and for row counts. Item rows show the module icon, the name with the keyword coloured, and an
 * add or open label depending on whether the module is a favourite. Taps go to the base adapter's
 * listener.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.StringUtils;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleInfo;

import java.util.List;

public class AppSearchAdapter extends BaseSearchAdapter<ModuleInfo> {

    public AppSearchAdapter(List<ModuleInfo> data, @NonNull SearchEnv env) {
        super(data, env);
    }


    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        // super runs first because it sets the footer parts' visibility and click; this line only
        // changes the text.
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this subclass for the ITEM type.
        final AppSearchAdapter.ItemHolder itemHolder = (AppSearchAdapter.ItemHolder) holder;

        // getItem subtracts one when the header is shown, so position still counts the title row.
        final ModuleInfo item = getItem(position);
        GlideUtil.loadModuleIcon(itemHolder.avatar, item.getIcon());
        // The keyword is whatever was passed to setKeyword; A06 is the colour applied to the
        // matched part.
        itemHolder.name.setText(StringUtils.setKeywordColor(itemHolder.itemView.getContext(), item.getName(), getKeyword(), com.branoro.wrap.R.color.A06));
        if (!item.isFavorite()) {
            itemHolder.btnAdd.setText(R.string.add_app);
        } else {
            itemHolder.btnAdd.setText(R.string.open_app);
        }
        // Taps are ignored while no listener is set.
        itemHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, item);
            }
        });

    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_app);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_module, parent, false));
        }
        // Header and footer holders are built by the base adapter, which throws for any other
        // type.
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(R.id.btn_add)
        public Button btnAdd;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
