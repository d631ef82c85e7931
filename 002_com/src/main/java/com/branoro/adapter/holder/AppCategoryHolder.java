/*
 * Holds a row's title and tips TextViews, looked up once at construction; the two ids come from
 * different R classes.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

public class AppCategoryHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView tipsView;

    public AppCategoryHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        tipsView = (TextView) itemView.findViewById(com.branoro.wrap.R.id.tips);
    }
}
