/*
 * Row holder for a group bulletin message, whose four text views are filled through ButterKnife
 * annotations.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.wrap.R;

public class V5ChatGroupBulletinHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.datetime)
    public TextView datetime;
    @BindView(com.gedc.waychat.R.id.text)
    public TextView text;
    @BindView(R.id.from)
    public TextView from;
    @BindView(com.gedc.waychat.R.id.message_read_state)
    public TextView messageReadState;


    public V5ChatGroupBulletinHolder(View itemView) {
        super(itemView);
        // The binding must run in the constructor, so the annotated fields are set before the
        // adapter uses the holder.
        ButterKnife.bind(this, itemView);
    }
}
