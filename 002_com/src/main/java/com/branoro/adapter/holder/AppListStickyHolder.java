/*
 * Holds the one title TextView of a sticky row, found by id at construction.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

public class AppListStickyHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public AppListStickyHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.title);
    }
}
