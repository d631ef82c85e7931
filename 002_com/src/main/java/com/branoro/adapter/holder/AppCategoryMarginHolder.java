/*
 * A holder with no fields that only wraps its item view, for rows with nothing to bind.
 */
package com.branoro.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AppCategoryMarginHolder extends RecyclerView.ViewHolder {
    public AppCategoryMarginHolder(View itemView) {
        super(itemView);
    }
}
