/*
 * Holds the two text views of one chat notice row in a RecyclerView list, binding them once when
 * the holder is built so that links in the notice text respond to taps.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.widget.link.McLinkMovementMethod;
import com.branoro.wrap.R;

public class V5ChatNoticeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.datetime)
    public TextView datetime;

    @BindView(com.gedc.waychat.R.id.text)
    public TextView text;

    public V5ChatNoticeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Without a movement method, link spans in the text would draw but ignore taps.
        text.setMovementMethod(McLinkMovementMethod.getInstance());
    }

    
}
