/*
 * Base holder for tree rows; after creation the adapter sets itemContainer and headSpace, and each
 * subclass supplies the image view used as its expand icon.
 */
package com.drarezo.mail.view.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListTreeViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup itemContainer;
    public Space headSpace;

    public ListTreeViewHolder(View itemView) {
        super(itemView);
    }

    public abstract AppCompatImageView getExpandIcon();
}
