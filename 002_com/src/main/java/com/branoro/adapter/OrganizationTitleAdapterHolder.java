/*
 * Shows a list of OrganizationNode names, one item per node, with an arrow on every item except
 * the first and a line only on the last. The adapter owns its list. setData copies the given
 * collection into that list and sends no change notification, so a notify call is needed
 * afterwards. Item clicks go to a listener held by the adapter, which receives the clicked view
 * and its adapter position.
 */
package com.branoro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.branoro.model.OrganizationNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrganizationTitleAdapterHolder extends RecyclerView.Adapter<OrganizationTitleAdapterHolder.ViewHolder> {

    public List<OrganizationNode> data;
    public Context context;

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OrganizationTitleAdapterHolder(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public List<OrganizationNode> getData() {
        return data;
    }

    /**
     * Replaces the contents, not the list, so a list obtained from getData() stays the same
     * object; a null collection just empties it.
     */
    public void setData(Collection<OrganizationNode> organizationNodeCollection) {
        data.clear();
        if (organizationNodeCollection != null) {
            data.addAll(organizationNodeCollection);
        }
    }

    public void clearData() {
        data.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_organization_title_list_item, parent, false);
        // Width wraps the title and height fills the parent, replacing the params set during
        // inflation.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrganizationNode organizationNode = data.get(position);
        // With 3 items, only position 2 counts as last, so only it shows the line.
        boolean lastItem = getItemCount() - 1 == position;
        // A null node leaves the recycled holder showing whatever it was last bound with.
        if (organizationNode != null) {
            // A null or empty name falls back to a string resource.
            if (TextUtils.isEmpty(organizationNode.getName())) {
                holder.titleView.setText(context.getString(R.string.midea));
            } else {
                holder.titleView.setText(organizationNode.getName());
            }
           holder.arrowView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.lineView.setVisibility(lastItem? View.VISIBLE:View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View arrowView;
        public View lineView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            arrowView = itemView.findViewById(com.branoro.wrap.R.id.arrow);
            lineView = itemView.findViewById(R.id.line);
            // The listener is read at click time, so setting it affects holders that already
            // exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition() returns NO_POSITION (-1) when the item is no longer
                        // bound to a valid position.
                        itemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

}
