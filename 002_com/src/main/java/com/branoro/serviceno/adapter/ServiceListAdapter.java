/*
 * Shows a search row at position 0 followed by one row per ServiceInfo, so adapter position p maps
 * to data index p-1. When data is empty the count is 0, which hides the search row too. Item
 * clicks, subscribe-button clicks and search-row clicks go to an OnItemClickListener set by the
 * caller.
 */
package com.branoro.serviceno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.SizeUtils;
import com.branoro.serviceno.R;
import com.branoro.serviceno.info.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_SEARCH only for position 0; every other position is TYPE_ITEM.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_ITEM = 1;
    public List<ServiceInfo> data = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_service_search, parent, false));
        } else {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_service_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Holder) {
            Holder itemHolder = (Holder) holder;
            // Subtracts 1 to skip the search row.
            ServiceInfo item = data.get(position - 1);
            itemHolder.nameView.setText(item.getServiceTitle(LocaleHelper.getLocale(itemHolder.itemView.getContext()).toString()));
            itemHolder.summaryView.setText(item.getServiceSubTitle(LocaleHelper.getLocale(itemHolder.itemView.getContext()).toString()));
            RequestOptions transforms = new RequestOptions().placeholder(R.drawable.sn_default_icon).centerCrop().transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(itemHolder.itemView.getContext(), 8.0F)));
            Glide.with(itemHolder.itemView.getContext()).load(item.getIcon()).apply(transforms.dontAnimate()).into(itemHolder.iconView);
            // The button text reflects the current subscribed state, and the button is made
            // visible on every bind.
            itemHolder.subscribeView.setText(item.isHasSubed() ? R.string.sn_subscribed : R.string.sn_subscribe);
            itemHolder.subscribeView.setVisibility(View.VISIBLE);

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The item is the one captured at bind time.
            itemHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemHolder, item);
                }
            });

            itemHolder.subscribeView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onButtonClick(itemHolder, item);
                }
            });
        } else {
            // Only the search row takes this branch, and its clicks go to onSearchClick.
            holder.itemView.setOnClickListener(l -> {
                if (itemClickListener != null) {
                    itemClickListener.onSearchClick(holder);
                }
            });
        }

    }


    /**
     * Null or empty input is ignored. The insert starts at the old size plus 1 for the search row:
     * with 3 items, adding 2 notifies 2 items from position 4. When the list was empty, the search
     * row is notified too, from position 0.
     */
    public void addData(List<ServiceInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = this.data.isEmpty() ? 0 : this.data.size() + 1;
        this.data.addAll(data);
        notifyItemRangeInserted(start, start == 0 ? data.size() + 1 : data.size());
    }

    /**
     * i is a data index, so the new row sits at adapter position i+1. When it is the first item,
     * both the search row and the item are inserted, at positions 0 and 1. An i outside 0..size
     * makes List.add throw.
     */
    public void addItem(ServiceInfo serviceInfo, int i) {
        this.data.add(i,serviceInfo);
        if (this.data.size() == 1) {
            notifyItemRangeInserted(0, 2);
        } else {
            notifyItemInserted(i + 1);
        }
    }

    /**
     * Returns a data index, or -1 when absent; add 1 for the adapter position.
     */
    public int indexOfItem(ServiceInfo serviceInfo) {
        return this.data.indexOf(serviceInfo);
    }

    @Override
    public int getItemCount() {
        // 3 items give a count of 4, including the search row.
        return data.isEmpty() ? 0 : data.size() + 1;
    }

    /**
     * setter
     */
    public void setData(List<ServiceInfo> data) {
        // A null list is ignored; a given list is kept by reference.
        if (data == null) return;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        } else {
            return TYPE_ITEM;
        }
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public SearchHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView summaryView;
        public ImageView iconView;
        public TextView subscribeView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            summaryView = itemView.findViewById(R.id.summary_tv);
            iconView = itemView.findViewById(R.id.icon_iv);
            subscribeView = itemView.findViewById(R.id.btn_subscribe);
        }
    }

    public OnItemClickListener itemClickListener;

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public interface OnItemClickListener {
        void onButtonClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo);//按钮点击

        void onItemClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo);//item点击

        void onSearchClick(RecyclerView.ViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
