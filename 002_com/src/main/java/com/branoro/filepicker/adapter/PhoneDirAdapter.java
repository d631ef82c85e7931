/*
 * Holds a breadcrumb trail of directory paths, seeded with a fixed root label, and shows each
 * entry by its last name segment. Going deeper appends a path with addPath, and going up one level
 * uses removeLastPath. Tapping an earlier crumb cuts the trail back to that crumb and reports the
 * new trail and how many levels were dropped.
 */
package com.branoro.filepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;

import app.core2.picker.holder.DirHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneDirAdapter extends RecyclerView.Adapter<DirHolder> {
    public List<String> paths;
    public LayoutInflater inflater;
    public OnItemClickListener listener;

    public PhoneDirAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        paths = new ArrayList<>();
        paths.add("手机存储");
    }

    public void addPath(String path) {
        paths.add(path);
        // The new path is at the end of the list, so only that row is inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getItemCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public void onBindViewHolder(DirHolder holder, final int position) {
        if (paths != null) {
            File file = new File(paths.get(position));
            // getName returns the part after the last separator, so the root label, which has
            // none, shows unchanged.
            holder.name.setText(file.getName());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the last crumb does nothing, since it is the current directory.
                    if (position != getItemCount() - 1) {
                        // Example: with four crumbs and position 1 tapped, click is 2 and the new
                        // trail keeps entries 0 and 1.
                        int click = getItemCount() - position - 1;
                        List<String> currentPaths = new ArrayList<>(position + 1);
                        for (int i = 0; i <= position; i++) {
                            currentPaths.add(paths.get(i));
                        }
                        if (listener != null) {
                            listener.onItemClick(currentPaths, position, click);
                        }
                        // The listener receives the trail before this replaces the list; setPaths
                        // makes no notify call.
                        setPaths(currentPaths);
                    }
                }
            });
        }
    }

    @Override
    public DirHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirHolder(inflater.inflate(R.layout.file_picker_phone_dir, parent, false));
    }

    public String removeLastPath() {
        // Throws IndexOutOfBoundsException when the list is empty, because remove is then called
        // with -1.
        String path = paths.remove(getItemCount() - 1);
        return path;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> dirs, int indicatePos, int clickCount);
    }
}
