/*
 * Holds the text and icon views of one extension grid item, plus the click subscription that
 * ChatExtAdapter replaces each time it binds this holder.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import io.reactivex.disposables.Disposable;

/**
 * holder
 */

public class ChatExtHolder extends RecyclerView.ViewHolder {
    public TextView addItem;
    public ImageView icon;
    public Disposable clicks;

    public ChatExtHolder(View itemView) {
        super(itemView);
        addItem = (TextView) itemView.findViewById(R.id.tv_chat_add_item);
        icon = (ImageView) itemView.findViewById(com.gedc.waychat.R.id.icon);
    }
}
