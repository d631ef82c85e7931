/*
 * Holds the one ImageView of a snapshot item, found by the image id at construction.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

public class AppSnapshotHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public AppSnapshotHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
    }
}
