/*
 * Displays a list of snapshot images and reports taps on them. setData takes the caller's list and
 * works out a download URL for each entry in urls, which lines up index for index with data.
 * onBindViewHolder loads each image through Glide. On a tap, it hands the listener the whole URL
 * array along with the tapped index, so binding relies on setData having run first.
 */
package com.drarezo.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.branoro.ConnectApplication;
import com.branoro.adapter.holder.AppSnapshotHolder;
import com.branoro.common.sdk.util.URL;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.rest.result.Snapshot;

import java.util.ArrayList;
import java.util.List;

public class AppSnapshotAdapter extends RecyclerView.Adapter<AppSnapshotHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    public List<Snapshot> data = new ArrayList<>();
    public String[] urls;

    public AppSnapshotAdapter() {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<Snapshot> data) {
        // Keeps the caller's list object itself, and data must be non-null because its size is
        // read right after.
        this.data = data;

        urls = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            // Because urls matches data index for index, a tap can pass the row position straight
            // into the array.
            urls[i] = URL.getDownloadUrl(data.get(i).getSnapshot());
        }

        // The new list replaces whatever rows were shown before.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Read when a tap happens, so a listener set after rows are bound still takes effect.
     */
    public OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull AppSnapshotHolder holder, final int position) {
        final Snapshot snapshot = data.get(position);
        // A null entry leaves the row's image and click handling as they were.
        if (snapshot != null) {
            // Loading with the application context ties the request to the application rather than
            // to a screen, and appicon shows until the image arrives.
            GlideApp.with(ConnectApplication.getInstance())
                    .load(URL.getDownloadUrl(URL.getDownloadUrl(snapshot.getSnapshot())))
                    .placeholder(R.drawable.appicon)
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the value captured when the row was bound.
                        mOnItemClickListener.onItemClick(urls, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public AppSnapshotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppSnapshotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_simple_image_list_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(String[] urls, int position);
    }
}
