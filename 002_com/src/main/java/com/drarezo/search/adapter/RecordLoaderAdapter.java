/*
 * Lists chat records straight from a database Cursor. For each row the base cursor adapter
 * positions the cursor and calls onBindViewHolder. That method parses the row into a fresh
 * IMMessage and fills the avatar, sender, time and a highlighted text summary. A row click hands
 * that parsed message to the optional listener.
 */
package com.drarezo.search.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.adapter.RecyclerViewCursorAdapter;
import com.branoro.glide.GlideUtil;

public class RecordLoaderAdapter extends RecyclerViewCursorAdapter<RecordLoaderAdapter.ItemHolder> {
    public OnItemClickListener mOnItemClickListener;

    public RecordLoaderAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns null here. Every highlight call in onBindViewHolder takes its keyword from this
     * method, so rows get a keyword only if a subclass overrides it.
     */
    public String getKeyword() {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, Cursor cursor) {
        // A new object is parsed for each bind because the click lambda keeps it after the cursor
        // has moved on to other rows.
        final IMMessage message = ImProvider.parseCursor(cursor, new IMMessage());
        GlideUtil.createContactHead(holder.avatar, message);
        if (message.isPcMessage()) {
            holder.name.setText(R.string.p_contacts_file_transfer);
        } else {
            holder.name.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), message.getFName(), getKeyword(), com.branoro.wrap.R.color.A06));
        }
        holder.date.setText(TimeUtil.transformMessageTime2(holder.itemView.getContext(), message.getTimestamp()));
        String commonText = ChatMessageHelper.getCommonText(holder.itemView.getContext(), message);
        // Caps the summary at 50 characters: a 120-character text shows its first 50, while a
        // 30-character text shows in full.
        String summary = commonText.substring(0, Math.min(commonText.length(), 50));
        holder.description.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), summary, getKeyword(), com.branoro.wrap.R.color.A06));

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, message);
            }
        });
    }

    @Override
    public String getIdColumnName() {
        // Name of the id column handed to RecyclerViewCursorAdapter.
        return "id";
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_record, parent, false);
        return new ItemHolder(itemView);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(R.id.date)
        public TextView date;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder holder, IMMessage message);
    }
}
