/*
 * Caches a comment row's time, comment and name TextViews when the holder is built. The three ids
 * resolve through different R classes, and a view missing from the layout leaves its field null.
 */
package com.branoro.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

public class AppCommentHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public TextView commentView;
    public TextView nameView;

    public AppCommentHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.time);
        commentView = (TextView) itemView.findViewById(com.gedc.waychat.R.id.comment);
        nameView = (TextView) itemView.findViewById(com.branoro.wrap.R.id.name);
    }
}
