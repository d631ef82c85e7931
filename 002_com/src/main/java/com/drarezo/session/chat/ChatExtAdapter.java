/*
 * Shows a fixed array of ChatExt entries as grid items, each with its name and icon. A click on an
 * item is reported to one optional listener.
 */
package com.drarezo.session.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * adapter
 */

public class ChatExtAdapter extends RecyclerView.Adapter<ChatExtHolder> {

    public OnItemClickListener mOnItemClickListener;

    /**
     * Taken as given by the constructor; its length is the item count, and adapter positions index
     * into it directly.
     */
    public ChatExt[] array;


    public ChatExtAdapter(ChatExt... array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.length;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatExtHolder holder, int position) {
        final ChatExt item = array[position];
        holder.addItem.setText(item.getNameRes());
        holder.icon.setImageResource(item.getIconRes());
        // Holders are recycled, so the subscription left from an earlier binding is disposed
        // first; otherwise one tap could fire for both the old and the new item.
        if (holder.clicks != null) {
            holder.clicks.dispose();
        }
        // throttleLast passes on only the last click in each 500 ms window, so a quick double tap
        // yields one callback. The listener is read at click time, so it may be set after binding.
        holder.clicks = RxView.clicks(holder.itemView).throttleLast(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (this.mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
    }


    @NonNull
    @Override
    public ChatExtHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatExtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_add_grid_item, parent, false));
    }

    public interface OnItemClickListener {
        public void onItemClick(ChatExt item);
    }

}
