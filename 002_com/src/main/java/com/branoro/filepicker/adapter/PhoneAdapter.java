/*
 * Lists the contents of one device directory as rows of folders and files for browsing and
 * picking. Folders show their entry count and an arrow, and a tap on one goes to the
 * OnItemClickListener so the caller can open it. Files show their size, modification time and a
 * checkbox. File selection state lives in the FilePickerBaseActivity, read with containsPath and
 * changed with handleFilePath, so setActivity must be called before any file row is bound. The
 * list is given in the constructor or by setFiles.
 */
package com.branoro.filepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.utils.PickerUtil;

import app.core2.picker.holder.PhoneHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneHolder> {
    public List<File> files;
    public LayoutInflater inflater;
    /**
     * Two format strings: descText takes a size-or-count text and a date text, and totalText takes
     * a folder's entry count.
     */
    public String descText;
    public String totalText;
    public boolean multiSelect;
    public FilePickerBaseActivity activity;
    /**
     * Position of the last file checked while multiSelect is true, or -1 when none has been
     * checked.
     */
    public int selectedPosition = -1;
    public OnItemClickListener itemClickListener;
    public Context context;

    public void setActivity(FilePickerBaseActivity activity) {
        this.activity = activity;
    }

    public PhoneAdapter(Context context, List<File> files, boolean multiSelect) {
        inflater = LayoutInflater.from(context);
        this.files = files;
        this.context = context;
        this.multiSelect = multiSelect;
        descText = context.getString(R.string.file_picker_desc);
        totalText = context.getString(R.string.file_picker_total);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only replaces the list; no notify call is made here.
     */
    public void setFiles(List<File> files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    public String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(millis);
    }


    @Override
    public void onBindViewHolder(@NonNull final PhoneHolder holder, final int position) {
        final File file = files.get(position);
        // Null or missing files are skipped, leaving the reused holder with its previous content.
        if (file != null && file.exists()) {
            holder.name.setText(file.getName());
            String desc;
            if (file.isDirectory()) {
                // list() is null when the directory cannot be read
                String[] children = file.list();
                int count = children != null ? children.length : 0;
                // Example: a folder with 12 readable entries gets totalText formatted with 12 as
                // the first part of its description.
                desc = String.format(descText, String.format(totalText, count), formatDate(file.lastModified()));
                holder.icon.setImageResource(R.drawable.fdr);
                // Both branches set checkbox and arrow visibility, because a holder last used for
                // a folder may now show a file, and the reverse.
                holder.checkBox.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                desc = String.format(descText, PickerUtil.getShortSize(file.length()), formatDate(file.lastModified()));
                String type = PickerUtil.getFileType(file.getName());
                int iconRes = PickerUtil.getFileTypeIcon(type);
                holder.icon.setImageResource(iconRes);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                // The box is set only for files; folders never carry a selection.
                boolean contains = activity.containsPath(file.getPath());
                holder.checkBox.setChecked(contains);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverts the box and then runs the row's click handler, which reads that
                    // state to decide whether to add or remove the path.
                    McCheckBox checkBox = (McCheckBox) v;
                    checkBox.setChecked(!checkBox.isChecked());
                    holder.itemView.performClick();
                }
            });
            holder.desc.setText(desc);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The directory test is made at click time on the File captured at bind.
                    if (file.isDirectory()) {
                        if (itemClickListener != null) {
                            // Passes the holder's current adapter position rather than the
                            // position captured at bind.
                            itemClickListener.onItemClick(file, holder.getAdapterPosition());
                        }
                    } else {
                        boolean checked = holder.checkBox.isChecked();
                        if (multiSelect) {
                            if (checked) {
                                holder.checkBox.setChecked(false);
                                activity.handleFilePath(false, file.getPath());
                            } else {
                                holder.checkBox.setChecked(true);
                                activity.handleFilePath(true, file.getPath());
                                // Checking a new file while multiSelect is true removes the file
                                // at the previous selectedPosition and rebinds that row; the list
                                // holds File objects, so that path is read directly.
                                if (selectedPosition != -1 && selectedPosition != position) {
                                    activity.handleFilePath(false, files.get(selectedPosition).getPath());
                                    notifyItemChanged(selectedPosition);
                                }
                                selectedPosition = position;
                            }
                        } else {
                            if (checked) {
                                holder.checkBox.setChecked(false);
                                activity.handleFilePath(false, file.getPath());
                            } else {
                                // The limit is checked only when multiSelect is false; at the
                                // limit a short toast is shown and the box stays unchecked.
                                if (activity.isPickerMax()) {
                                    ToastUtils.showShort(holder.itemView.getContext(), R.string.file_picker_max);
                                    return;
                                }
                                holder.checkBox.setChecked(true);
                                activity.handleFilePath(true, file.getPath());
                            }
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public PhoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhoneHolder(inflater.inflate(R.layout.file_picker_phone_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(File dir, int position);
    }
}
