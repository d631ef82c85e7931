/*
 * Shows a grid of image thumbnails from a media Cursor and lets the user toggle a selection on
 * each one. swapCursor sets the cursor and closes the one it replaces. Each bind moves the cursor
 * to its row, reads the file path and loads that file with Glide. Selection lives in two
 * structures kept in step: selectionMap holds the checked state for each path, and selectedPaths
 * holds the ordered list handed to callers.
 */
package com.drarezo.mail.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.mail.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentImageAdapter extends RecyclerView.Adapter<AttachmentImageAdapter.ViewHolder> {
    public Context context;
    public Cursor cursor;
    public SelectListener selectListener;

    public static final int MAX_SELECT_COUNT = 10;
    public static final int PAGE_SIZE = 20;

    /**
     * Maps each path to its checked flag; a missing entry counts as unchecked.
     */
    public ArrayMap<String, Boolean> selectionMap;
    /**
     * Holds paths in the order they were picked; removing a path on uncheck keeps this list equal
     * to the true entries of selectionMap.
     */
    public List<String> selectedPaths;

    public AttachmentImageAdapter(Context context) {
        this.context = context;
        selectionMap = new ArrayMap<>();
        selectedPaths = new ArrayList<>();
    }

    public void clearSelection() {
        selectionMap.clear();
        selectedPaths.clear();
        notifyDataSetChanged();
    }

    public Cursor moveCursorTo(int position) {
        // The cursor is moved only while it is open, but it is returned either way, including when
        // it is null.
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        // At most PAGE_SIZE rows are shown: a cursor with 35 rows gives 20 items, one with 5 rows
        // gives 5, and no cursor gives 0.
        return Math.min(PAGE_SIZE, cursor != null ? cursor.getCount() : 0);
    }

    public int getSelectCount() {
        return selectedPaths.size();
    }

    public String getPath(int position) {
        Cursor cursor = moveCursorTo(position);
        // Reads the file path from the DATA column of the row the cursor was just moved to.
        return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_attachment_photo_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        //更新选择状态
        String path = getPath(pos);
        File file = new File(path);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A path whose file no longer exists collapses the item to zero width and skips image
        // loading and selection setup.
        if (!file.exists()) {
            layoutParams.width = 0;
            holder.itemView.setLayoutParams(layoutParams);
            return;
        }

        // The width is restored because a recycled holder may have been collapsed for a missing
        // file earlier.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(layoutParams);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(file)
                .apply(new RequestOptions()
                        .placeholder(new ColorDrawable(Color.GRAY))
                        .error(R.drawable.image_download_failed)
                        .dontAnimate()
                        .dontTransform())
                .into(holder.image);

        Boolean select = selectionMap.get(path);
        holder.selectIcon.setImageResource(select != null && select ? R.drawable.mc_ic_original_check : R.drawable.mc_ic_original_uncheck);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read at click time because the bind-time position can be
                    // stale once the data shifts.
                    int position = holder.getAdapterPosition();
                    String path = getPath(position);
                    Boolean select = selectionMap.get(path);
                    boolean lastSelect = select != null && select;
                    // A click flips the state: a checked path is unchecked and dropped from
                    // selectedPaths, and an unchecked one is appended. Nothing changes when no
                    // selectListener is set.
                    if (lastSelect) {
                        holder.selectIcon.setImageResource(R.drawable.mc_ic_original_uncheck);
                        selectedPaths.remove(path);
                    } else {
                        selectedPaths.add(path);
                        holder.selectIcon.setImageResource(R.drawable.mc_ic_original_check);
                    }

                    selectionMap.put(path, !lastSelect);
                    selectListener.onSelectChanged(v, position, !lastSelect);
                }
            }
        });
    }

    /**
     * Swap in a new Cursor and close the old one.
     *
     * @param newCursor The new cursor to be used.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = this.cursor;
        // Passing the current cursor returns at once, so that cursor is not closed while still in
        // use.
        if (oldCursor == newCursor) {
            return;
        }
        this.cursor = newCursor;

        // The adapter switches to the new cursor and is refreshed before the old one is closed, so
        // rebinding reads the new cursor.
        notifyDataSetChanged();
        if (oldCursor != null) {
            oldCursor.close();
        }

    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelectChanged(View view, int position, boolean select);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item);
            selectIcon = itemView.findViewById(R.id.select_item);
        }
    }
}
