/*
 * Renders directory entries as RecyclerView rows. Each row gets an icon chosen from the entry's
 * type. Folders show a child count and an arrow, while files show a formatted size and an open
 * label. setFileInfos replaces the list wholesale and redraws every row. Clicks go to the
 * FileItemClickListener with the row's position, which the listener uses to index its own list.
 */
package com.drarezo.custom.archive.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import app.archive.model.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter<FileItemAdapter.ViewHolder> {
    public Activity activity;
    public FileItemClickListener listener;

    /**
     * Keeps the caller's list reference instead of copying it, then redraws all rows; later edits
     * to that list appear only after another notify.
     */
    public void setFileInfos(List<FileItem> fileInfos) {
        this.fileInfos = fileInfos;
        notifyDataSetChanged();
    }

    public List<FileItem> fileInfos;

    public FileItemAdapter(Activity activity, FileItemClickListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        // Starts empty so getItemCount returns 0 before the first setFileInfos call.
        fileInfos = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FileItem fileInfo = fileInfos.get(position);
        int imgId;
        // Any type not listed below gets the unknown-file icon.
        switch (fileInfo.getType()) {
            case folderFull:
                imgId = R.drawable.icon_folder_full;
                break;
            case folderEmpty:
                imgId = R.drawable.icon_folder_empty;
                break;
            case filearchive:
                imgId = R.drawable.icon_file_archive;
                break;
            case filetxt:
                imgId = com.branoro.wrap.R.drawable.mc_file_txt;
                break;
            case filezip:
                imgId = com.branoro.wrap.R.drawable.mc_file_zip;
                break;
            case filerar:
                imgId = com.branoro.wrap.R.drawable.mc_file_rar;
                break;
            case file7z:
                imgId = com.branoro.wrap.R.drawable.mc_file_7z;
                break;
            case filepdf:
                imgId = com.branoro.wrap.R.drawable.mc_file_pdf;
                break;
            case fileppt:
                imgId = com.branoro.wrap.R.drawable.mc_file_ppt;
                break;
            case fileword:
                imgId = com.branoro.wrap.R.drawable.mc_file_word;
                break;
            case fileexcel:
                imgId = com.branoro.wrap.R.drawable.mc_file_excel;
                break;
            case fileimg:
                imgId = com.branoro.wrap.R.drawable.mc_file_img;
                break;
            default:
                imgId = com.branoro.wrap.R.drawable.mc_file_unknown;
                break;
        }
        // Folders and files share the same views with opposite visibility, so each branch sets
        // every view; otherwise a recycled holder would keep the other kind's state.
        if (fileInfo.isFolder()) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.openFileView.setVisibility(View.GONE);
            // The item string is formatted with the child count, e.g. a folder with 3 children
            // shows that string with 3 filled in.
            holder.subCountView.setText(activity.getString(R.string.item, fileInfo.getChildCount()));
        } else {
            holder.arrowView.setVisibility(View.GONE);
            holder.openFileView.setVisibility(View.VISIBLE);
            // formatFileSize turns a byte count into a readable unit, e.g. 2048 bytes shows as a
            // size in kB.
            holder.subCountView.setText(Formatter.formatFileSize(activity, fileInfo.getSize()));
        }
        // Stores the item on the row so code holding only the View can recover the entry.
        holder.itemView.setTag(fileInfo);
        holder.nameView.setText(fileInfo.getName()); // 设置文件名
        holder.iconView.setImageResource(imgId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, so the listener must index the same
                // list the adapter shows.
                listener.fileItemOnClickListener(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileInfos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.storage_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView subCountView;
        public TextView nameView;
        public ImageView iconView;
        public ImageView arrowView;
        public TextView openFileView;

        public ViewHolder(View itemView) {
            super(itemView);
            subCountView = itemView.findViewById(R.id.file_sub_count);
            nameView = itemView.findViewById(R.id.file_item_name);
            iconView = itemView.findViewById(R.id.file_item_icon);
            arrowView = itemView.findViewById(R.id.right_arrow_img);
            openFileView = itemView.findViewById(R.id.open_file_tv);
        }

    }

    /**
     * Implemented by the hosting screen; it receives the row position and the clicked row view.
     */
    public interface FileItemClickListener {
        void fileItemOnClickListener(int position, View v);
    }


}
