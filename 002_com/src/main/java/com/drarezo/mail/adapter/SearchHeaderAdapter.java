/*
 * Shows an optional one-row search bar at the top of a RecyclerView list. setVisible switches the
 * item count between 0 and 1 and posts the matching insert or remove, and clear() from
 * MergeAdapter.Call hides the bar. Taps on the row or on its input box go to one listener, which
 * receives the view that was tapped.
 */
package com.drarezo.mail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.widget.adapter.MergeAdapter;

public class SearchHeaderAdapter extends RecyclerView.Adapter<SearchHeaderAdapter.HeaderHolder> implements MergeAdapter.Call {
    public boolean visible = false;
    public HeaderHolder.OnItemClickListener itemClickListener;

    @Override
    public void clear() {
        setVisible(false);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, int position) {
        // A row that is bound while the flag is off keeps its space but draws nothing.
        holder.itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView);
            }
        });
        // The input box needs its own click listener because, as a clickable view, it takes its
        // own taps instead of passing them to the row.
        holder.searchInput.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.searchInput);
            }
        });
        // Because the box can't take focus, a tap raises no keyboard and only reaches the click
        // listener above.
        holder.searchInput.setFocusable(false);
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_search_bar, parent, false));
    }

    public void setItemClickListener(HeaderHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    public void setVisible(boolean visible) {
        // Only a real change is announced, because an insert or remove notice with an unchanged
        // item count would put RecyclerView out of step with getItemCount.
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The single row reports the same fixed id at any position.
        return Integer.MAX_VALUE;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public EditText searchInput;
        public TextView cancelButton;

        public HeaderHolder(View itemView) {
            super(itemView);
            cancelButton = itemView.findViewById(R.id.btn_cancel);
            searchInput = itemView.findViewById(R.id.search);
        }

        public interface OnItemClickListener {
            void onItemClick(View search);
        }
    }
}
