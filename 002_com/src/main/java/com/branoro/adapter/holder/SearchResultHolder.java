/*
 * Uses the whole item view as the text view, so the row must be a TextView or the constructor
 * throws ClassCastException.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SearchResultHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public SearchResultHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
