/*
 * Holds the views of one module item (number, icon, name, add and delete buttons, round progress
 * bar, update badge and need-download marker), each found by id once at construction. During an
 * item touch gesture it turns light gray on selection and goes back to the list selector drawable
 * when cleared. It has the same fields as AppModuleHolder plus addView.
 */
package com.branoro.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.branoro.widget.RoundRectProgressView;
import com.branoro.widget.itemtouch.ItemTouchHelperViewHolder;

/**
 * apk模块 holder
 */
public class V5AppModuleHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public TextView numView;
    public ImageView iconView;
    public TextView nameView;
    public ImageView addView;
    public ImageView deleteView;

    public RoundRectProgressView progressBar;
    public ImageView updateView;
    public View needDownloadView;
    public V5AppModuleHolder(View itemView) {
        super(itemView);
        numView = (TextView) itemView.findViewById(R.id.num_tv);
        iconView = (ImageView) itemView.findViewById(com.branoro.wrap.R.id.icon_iv);
        nameView = (TextView) itemView.findViewById(com.branoro.wrap.R.id.name_tv);
        deleteView = (ImageView) itemView.findViewById(R.id.del_iv);
        // If the layout has no add_iv, addView stays null.
        addView = (ImageView) itemView.findViewById(R.id.add_iv);
        progressBar = (RoundRectProgressView) itemView.findViewById(R.id.progress_bar);
        updateView = (ImageView) itemView.findViewById(R.id.update_iv);
        needDownloadView = itemView.findViewById(R.id.need_download);

    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // Puts back the selector drawable, undoing the LTGRAY set in onItemSelected.
        itemView.setBackgroundResource(com.branoro.wrap.R.drawable.selector_list_item);
    }
}
