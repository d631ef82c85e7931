/*
 * Holds one gallery grid cell's thumbnail, checkbox and selection mask views, looked up once when
 * the cell is created.
 */
package com.branoro.filepicker.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.McCheckBox;
import com.branoro.filepicker.R;

public class GalleryHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public McCheckBox checkBox;
    /**
     * Overlay that GalleryGridAdapter shows for picked files and hides otherwise.
     */
    public View mask;

    public GalleryHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.file_picker_item_iv);
        checkBox = itemView.findViewById(R.id.file_picker_item_check);
        mask = itemView.findViewById(R.id.file_picker_item_mask);
    }
}
