package com.drarezo.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.model.OrganizationNode;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The organization page's breadcrumb: the departments from the root down to the one shown. The
 * first has no arrow; a tap hands the tapped department to the listener.
 */
public class OrganizationTitleAdapter extends RecyclerView.Adapter<OrganizationTitleAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position, OrganizationNode data);
    }

    public final List<OrganizationNode> data = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(Collection<? extends OrganizationNode> nodes) {
        data.clear();
        if (nodes != null) {
            data.addAll(nodes);
        }
    }

    public void add(OrganizationNode node) {
        data.add(node);
        notifyDataSetChanged();
    }

    /** Removes every entry after the given position, which becomes the last one. */
    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.subList(position + 1, data.size()).clear();
        notifyDataSetChanged();
    }

    public OrganizationNode getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_organization_title_list_item, parent, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrganizationNode node = data.get(position);
        holder.titleView.setText(TextUtils.isEmpty(node.getName()) ? holder.itemView.getContext().getString(R.string.midea) : node.getName());
        holder.arrowView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.lineView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mOnItemClickListener != null && index != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(holder, index, data.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View arrowView;
        public final View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            arrowView = itemView.findViewById(R.id.arrow);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
