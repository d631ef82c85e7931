package com.drarezo.session.roaming;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter;
import com.branoro.connect.databinding.PSessionRecyclerItemRoamingMediaBinding;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pictures and videos of a session in a grid of {@link #getNumColumns()} columns under month
 * headers. In selection mode each cell has a check box, and at most {@link #MAX_SELECTED} cells can
 * be selected.
 */
public class RoamingMediaListAdapter extends RecyclerView.Adapter<RoamingMediaListAdapter.ItemViewHolder>
        implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    public static final int MAX_SELECTED = 9;

    private final List<Item> mItems = new ArrayList<>();
    private final List<Item> mSelected = new ArrayList<>();
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mSelectable;
    private OnItemClickListener mOnItemClickListener;

    public static class Item {
        public final IMMessage message;
        public final String path;
        public final String key;
        public final String transitionName;

        public Item(IMMessage message, String path, String key, String transitionName) {
            this.message = message;
            this.path = path;
            this.key = key;
            this.transitionName = transitionName;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final VideoView video;
        public final McCheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            PSessionRecyclerItemRoamingMediaBinding binding = PSessionRecyclerItemRoamingMediaBinding.bind(itemView);
            image = binding.image;
            video = binding.video;
            checkBox = binding.checkBox;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, Item item);

        void onItemCheckChange(ItemViewHolder holder, Item item, boolean checked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addAll(List<Item> items) {
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    /** Entering or leaving selection mode starts with nothing selected. */
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    public List<Item> getSelectedItems() {
        return new ArrayList<>(mSelected);
    }

    public List<IMMessage> getSelectedMessages() {
        List<IMMessage> messages = new ArrayList<>(mSelected.size());
        for (Item item : mSelected) {
            messages.add(item.message);
        }
        return messages;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getNumColumns() {
        return 4;
    }

    /** The month of the item's message: items of one month share one header. */
    @Override
    public long getHeaderId(int position) {
        mCalendar.setTimeInMillis(mItems.get(position).message.getMillisTimestamp());
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file_date, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.formatDateTime(holder.itemView.getContext(),
                mItems.get(position).message.getMillisTimestamp(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_roaming_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Item item = mItems.get(position);
        boolean video = item.message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO;
        holder.video.setVisibility(video ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(video ? View.GONE : View.VISIBLE);
        if (video) {
            holder.video.setMessage(item.message);
        } else {
            ViewCompat.setTransitionName(holder.image, item.transitionName);
            holder.image.setTag(item.transitionName);
            Glide.with(holder.image).load(item.path).into(holder.image);
        }
        holder.checkBox.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(mSelected.contains(item));
        holder.itemView.setOnClickListener(v -> {
            if (!mSelectable) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, item);
                }
                return;
            }
            boolean checked = !mSelected.contains(item);
            if (checked && mSelected.size() >= MAX_SELECTED) {
                return;
            }
            if (checked) {
                mSelected.add(item);
            } else {
                mSelected.remove(item);
            }
            holder.checkBox.setChecked(checked);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCheckChange(holder, item, checked);
            }
        });
    }
}
