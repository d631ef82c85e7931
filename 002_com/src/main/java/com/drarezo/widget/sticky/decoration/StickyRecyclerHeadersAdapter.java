package com.drarezo.widget.sticky.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows fall under sticky section headers: the header id of each row
 * (rows with one id share one header), and the header's view holder, made and bound like a row's.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();

    /** The columns of the list's grid (1 for a plain list). */
    int getNumColumns();
}
