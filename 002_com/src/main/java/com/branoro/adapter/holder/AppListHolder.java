/*
 * Caches the views of an app row: the ProgressButton2, size, name and description text, the icon
 * and a new-version marker. Each is found by id once in the constructor, so binding does not
 * search the layout again.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.branoro.commonui.widget.ProgressButton2;

public class AppListHolder extends RecyclerView.ViewHolder {
    public ProgressButton2 button;
    public TextView sizeView;
    public TextView nameView;
    public ImageView iconView;
    public TextView descView;
    public View newVersionView;

    public AppListHolder(View itemView) {
        super(itemView);
        // These casts throw ClassCastException if the layout puts a different view type under an
        // id.
        button = (ProgressButton2) itemView.findViewById(R.id.button);
        sizeView = (TextView) itemView.findViewById(R.id.app_size);
        nameView = (TextView) itemView.findViewById(R.id.app_name);
        descView = (TextView) itemView.findViewById(R.id.app_desc);
        // If the icon is missing from the layout, iconView stays null.
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        newVersionView = itemView.findViewById(R.id.new_version);
    }
}
