/*
 * Supplies at most one footer row, inflated from the add-item grid layout, which a merged adapter
 * can show or hide. setVisible toggles the row and posts a single insert or removal at position 0,
 * and clear, from MergeAdapter.Call, hides it.
 */
package com.drarezo.mail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.widget.adapter.MergeAdapter;

public class AttachmentFooterAdapter extends RecyclerView.Adapter<AttachmentFooterAdapter.FooterAdapter>
        implements MergeAdapter.Call {

    public boolean visible = false;
    public FooterAdapter.FooterClickListener clickListener;

    @NonNull
    @Override
    public FooterAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FooterAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter_app_grid_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FooterAdapter holder, int position) {
        holder.itemView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The listener field is read at click time and receives the row view itself.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(holder.itemView);
            }
        });
    }

    public void setClickListener(FooterAdapter.FooterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // There are zero rows while hidden, so onBindViewHolder runs only for a visible footer.
        return visible ? 1 : 0;
    }

    public void setVisible(boolean visible) {
        // Setting the same value again posts nothing, so repeated calls cannot report an insert or
        // removal that did not happen.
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
    public void clear() {
        setVisible(false);
    }

    @Override
    public long getItemId(int position) {
        return Integer.MAX_VALUE;
    }

    public static class FooterAdapter extends RecyclerView.ViewHolder {

        public FooterAdapter(View itemView) {
            super(itemView);
        }

        public interface FooterClickListener {
            void onItemClick(View view);
        }
    }
}
