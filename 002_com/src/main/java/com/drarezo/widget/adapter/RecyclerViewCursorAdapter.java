package com.drarezo.widget.adapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a Cursor: row n binds the cursor moved to position n, and item ids come
 * from the column named by getIdColumnName().
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;
    private int mIdColumn = -1;

    public RecyclerViewCursorAdapter(@Nullable Cursor cursor) {
        setHasStableIds(true);
        swapCursor(cursor);
    }

    /** The column that gives a row's stable id: the cursor convention "_id" unless an adapter names another. */
    public String getIdColumnName() {
        return "_id";
    }

    /** The view type of the row the cursor stands on (moved to position). */
    public int getItemViewType(int position, @NonNull Cursor cursor) {
        return 0;
    }

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull Cursor cursor);

    public void onBindViewHolder(@NonNull VH holder, @NonNull Cursor cursor, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, cursor);
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Puts in a new cursor and returns the old one, which is not closed.
     */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor cursor) {
        if (cursor == mCursor) {
            return null;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        mIdColumn = cursor != null ? cursor.getColumnIndex(getIdColumnName()) : -1;
        notifyDataSetChanged();
        return old;
    }

    /**
     * Puts in a new cursor and closes the old one.
     */
    public void changeCursor(@Nullable Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return mCursor != null && !mCursor.isClosed() ? mCursor.getCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mCursor != null && mCursor.moveToPosition(position)) {
            return getItemViewType(position, mCursor);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (mIdColumn >= 0 && mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (mCursor.moveToPosition(position)) {
            onBindViewHolder(holder, mCursor);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (mCursor.moveToPosition(position)) {
            onBindViewHolder(holder, mCursor, payloads);
        }
    }
}
