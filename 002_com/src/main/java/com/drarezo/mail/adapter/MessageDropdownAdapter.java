package com.drarezo.mail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.util.SizeUtils;

import java.util.List;

/**
 * The folder dropdown beside the mail pager: one row per folder of the pager, showing its display
 * name and unread count. It reads the pager's own folder list, so MessagePagerAdapter's
 * notifyDataSetChanged keeps both in step.
 */
public class MessageDropdownAdapter extends RecyclerView.Adapter<MessageDropdownAdapter.FolderHolder> {

    public interface OnFolderClickListener {
        void onFolderClick(int position, FolderInfoHolder folder);
    }

    public final List<FolderInfoHolder> folders;
    public final OnFolderClickListener listener;

    public MessageDropdownAdapter(MessagePagerAdapter pagerAdapter, OnFolderClickListener listener) {
        this.folders = pagerAdapter.folders;
        this.listener = listener;
        pagerAdapter.setDropdownAdapter(this);
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = SizeUtils.dp2px(parent.getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FolderHolder holder, int position) {
        final FolderInfoHolder folder = folders.get(position);
        holder.name.setText(folder.unreadMessageCount > 0 ? folder.displayName + " (" + folder.unreadMessageCount + ")" : folder.displayName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onFolderClick(pos, folders.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FolderHolder(TextView itemView) {
            super(itemView);
            this.name = itemView;
        }
    }
}
