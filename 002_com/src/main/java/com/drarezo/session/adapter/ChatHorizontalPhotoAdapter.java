/*
 * Shows media rows from a cursor as a horizontal strip of thumbnails, each with a checkbox, and
 * tracks the user's picks in an insertion-ordered set. A full bind draws the thumbnail, the video
 * or GIF badge and the check state, and attaches click handlers that edit checkSet. Bulk changes
 * through replaceAll, addSelect and reset refresh every row with a payload instead; that takes the
 * light bind path, which only resyncs the check mark. The listener hears about image taps, per-row
 * check changes and whole-set replacement.
 */
package com.drarezo.session.adapter;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.gedc.waychat.R;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.adapter.RecyclerViewCursorAdapter;
import com.branoro.glide.GlideApp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatHorizontalPhotoAdapter extends RecyclerViewCursorAdapter<ChatHorizontalPhotoAdapter.ViewHolder> {
    /**
     * The cap is enforced only when the user taps a checkbox; replaceAll and addSelect add items
     * without checking it.
     */
    public int maxSelectedCount = 9;
    public OnItemClickListener mOnItemClickListener;
    /**
     * A LinkedHashSet keeps picks in the order they were added, so getSelectImageList returns them
     * in selection order. Membership tests use Item's equals and hashCode.
     */
    public Set<Item> checkSet = new LinkedHashSet<>();


    public ChatHorizontalPhotoAdapter(Cursor cursor) {
        super(cursor);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getSelectCount(){
        return checkSet.size();
    }

    public ArrayList<Item> getSelectImageList(){
        // Returns a copy, so the caller may change the list without touching the selection.
        return new ArrayList<>(checkSet);
    }

    public void replaceAll(List<Item> data) {
        // Null or empty data leaves the selection empty. The no-argument onCheckChange fires
        // before the rows refresh; per-row callbacks may follow from the payload bind for rows
        // whose mark changed.
        checkSet.clear();
        if (data != null && data.size() > 0 ){
            checkSet.addAll(data);
        }
        if (mOnItemClickListener != null){
            mOnItemClickListener.onCheckChange();
        }
        notifyCheckState();
    }

    public void addSelect(List<Item> data) {
        // data must be non-null. Neither the cap nor the no-argument onCheckChange is applied
        // here.
        checkSet.addAll(data);
        notifyCheckState();
    }
    
    public void reset(){
        checkSet.clear();
        notifyCheckState();
    }

    public Set<Item> getCheckSet() {
        // Returns the live set itself, so changes made through it alter the selection but refresh
        // no rows until notifyCheckState is called.
        return checkSet;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.p_session_recycle_item_horizontal_photo, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Cursor cursor, @NonNull List<Object> payloads) {
        // A non-empty payload comes from notifyCheckState. Only the check mark and the selected
        // state are resynced, and the thumbnail and handlers from the last full bind stay in
        // place. For example, an item added by addSelect while its row is shown has a mark of
        // false and set membership true, so checkChanged is true and the listener receives
        // isChecked true.
        if (!payloads.isEmpty()){
            Item item = Item.valueOf(cursor);
            boolean currentCheck = checkSet.contains(item);
            boolean checkChanged = currentCheck != holder.checkBtn.isChecked();
            holder.checkBtn.setChecked(currentCheck);
            holder.image.setSelected(currentCheck);
            if (mOnItemClickListener != null && checkChanged){
                mOnItemClickListener.onCheckChange(holder, item, holder.checkBtn.isChecked());
            }
        } else {
            onBindViewHolder(holder, cursor);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Cursor cursor) {
        Item item = Item.valueOf(cursor);
        if (item.isVideo()) {
            holder.duration.setVisibility(View.VISIBLE);
            holder.shadow.setVisibility(View.VISIBLE);
            // Adds one second, then truncates: 2500 ms gives 3.5, shown as 00:03, and exactly 3000
            // ms gives 4, shown as 00:04.
            long duration = (long) (item.duration / 1000.0f + 1f);
            holder.duration.setText(DateUtils.formatElapsedTime(duration));
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), com.branoro.wrap.R.drawable.matisse_ic_video));
        } else if (item.isGif()) {
            holder.duration.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.shadow.setVisibility(View.VISIBLE);
            holder.label.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), com.branoro.wrap.R.drawable.ic_gif));
        } else {
            holder.duration.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            holder.shadow.setVisibility(View.GONE);
        }
        // The MediaStoreSignature makes the cache key depend on mime type, modification date and
        // orientation, so a file changed on disk gets a new thumbnail instead of the cached one.
        // Gray shows while loading and on failure.
        GlideApp.with(holder.itemView.getContext())
                .asBitmap()
                .load(item.getContentUri())
                .fitCenter()
                .placeholder(new ColorDrawable(Color.GRAY))
                .signature(new MediaStoreSignature(item.mimeType, item.dateModified, item.orientation))
                .error(new ColorDrawable(Color.GRAY))
                .into(holder.image);

        boolean currentCheck = checkSet.contains(item);
        holder.checkBtn.setChecked(currentCheck);
        holder.image.setSelected(currentCheck);
        // Handlers are set on every full bind because holders are recycled; each new lambda
        // replaces one that captured a previous row's item.
        holder.checkBtn.setOnCheckChangeListener((checkBtn, check) -> {
            if (check) {
                holder.image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                holder.image.clearColorFilter();
            }
        });


        holder.image.setOnClickListener(v -> {
            // Moves the shared cursor to this holder's current position before calling out, so a
            // listener reading the cursor sees this row.
            cursor.moveToPosition(holder.getAdapterPosition());
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, item);
            }
        });

        holder.checkBtn.setOnClickListener(v -> {
            cursor.moveToPosition(holder.getAdapterPosition());
            boolean isSelect = checkSet.contains(item);
            if (!isSelect){
                // At the cap, a new pick is refused with a toast showing the limit, and the box is
                // forced back to unchecked. Nothing is reported to the listener in that case.
                if (checkSet.size() >= maxSelectedCount){
                    ToastUtils.showShort(v.getContext(), v.getContext().getString(R.string.p_session_selected_count_limit_tip, maxSelectedCount));
                    holder.checkBtn.setChecked(false);
                    return;
                } else {
                    checkSet.add(item);
                }
            } else {
                checkSet.remove(item);
            }
            // The image's selected state follows the set, and the listener receives the box's own
            // checked state after the tap.
            holder.image.setSelected(checkSet.contains(item));
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCheckChange(holder, item, holder.checkBtn.isChecked());
            }
        });
    }

    public void notifyCheckState() {
        // Payload 0 only needs to be non-null, so that rows take the partial bind path above
        // rather than a full rebind.
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // A single view type serves every row.
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.branoro.oss.R.id.image)
        public ImageView image;
        @BindView(R.id.check_btn)
        public McCheckBox checkBtn;
        @BindView(R.id.duration)
        public TextView duration;
        @BindView(com.branoro.wrap.R.id.label)
        public ImageView label;
        @BindView(R.id.shadow)
        public View shadow;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class for this holder type and fills the
            // annotated fields below from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        /**
         * Called only from replaceAll, after the whole selection has been swapped.
         */
        void onCheckChange();

        void onCheckChange(ViewHolder viewHolder, Item item, boolean isChecked);
        void onItemClick(ViewHolder viewHolder, Item item);
    }
}
