/*
 * Only wraps the footer's item view and keeps no view references.
 */
package com.branoro.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(View itemView) {
        super(itemView);
    }
}
