/*
 * Shows a list of FileInfo entries as rows that the user can pick. Each row has a file-type icon,
 * the name, and a line that combines the short size with the modification time. Selection state
 * lives in the FilePickerBaseActivity: each bind asks containsPath to set the checkbox, and each
 * tap reports through handleFilePath, so setActivity must be called before the first bind. A tap
 * on the checkbox is forwarded to the row's click handler, so both share one selection routine.
 * Long presses go to an optional OnItemLongClickListener with the bound position and entry.
 */
package com.branoro.filepicker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.McCheckBox;
import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.model.FileInfo;
import com.branoro.filepicker.utils.PickerUtil;

import app.core2.picker.holder.CommonHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonHolder> {
    public List<FileInfo> files;
    public LayoutInflater inflater;
    public OnItemLongClickListener longClickListener;
    public boolean multiSelect;
    public FilePickerBaseActivity activity;
    public String description;
    /**
     * Position of the last row checked while multiSelect is true; -1 means none yet. Checking
     * another row unchecks the file at this position through the activity and redraws that row.
     */
    public int selectedPosition = -1;
    public Context context;


    public CommonAdapter(Context context, boolean multiSelect) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.multiSelect = multiSelect;
        // Format string with two arguments, filled in onBindViewHolder with the short size and the
        // formatted modification time.
        description = context.getString(R.string.file_picker_desc);
    }

    public void setActivity(FilePickerBaseActivity activity) {
        this.activity = activity;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setList(List<FileInfo> list) {
        files = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound until setList is given a list.
        return files != null ? files.size() : 0;
    }

    public String formatDate(long millis) {
        // A new formatter is built on each call with a pattern to the minute, using the default
        // locale and time zone; the millis value is boxed and formatted as a date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(millis);
    }


    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        final FileInfo info = files.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (info != null) {
            final File file = new File(info.getData());
            Log.d("CommonAdapter", "CommonAdapter " + position + " " + file.getPath());
            holder.nameView.setText(file.getName());
            String type = PickerUtil.getFileType(file.getName());
            int iconRes = PickerUtil.getFileTypeIcon(type);
            holder.icon.setImageResource(iconRes);
            // The checkbox is set from the activity's selected paths on every bind, because
            // holders are reused for other rows.
            boolean contains = activity.containsPath(file.getPath());
            holder.checkBox.setChecked(contains);
            String desc = String.format(description, PickerUtil.getShortSize(file.length()), formatDate(file.lastModified()));
            holder.descView.setText(desc);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverts the box, then runs the row's click handler, which reads that state
                    // to decide whether to add or remove the path.
                    McCheckBox checkBox = (McCheckBox) v;
                    checkBox.setChecked(!checkBox.isChecked());
                    holder.itemView.performClick();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = holder.checkBox.isChecked();
                    if (multiSelect) {
                        if (checked) {
                            holder.checkBox.setChecked(false);
                            activity.handleFilePath(false, file.getPath());
                        } else {
                            holder.checkBox.setChecked(true);
                            activity.handleFilePath(true, file.getPath());
                            // Example: rows 2 then 5 are checked; checking 5 also removes row 2's
                            // path and rebinds row 2 so its box clears, leaving selectedPosition
                            // at 5.
                            if (selectedPosition != -1 && selectedPosition != position) {
                                File f = new File(files.get(selectedPosition).getData());
                                activity.handleFilePath(false, f.getPath());
                                notifyItemChanged(selectedPosition);
                            }
                            selectedPosition = position;
                        }
                    } else {
                        if (checked) {
                            holder.checkBox.setChecked(false);
                            activity.handleFilePath(false, file.getPath());
                        } else {
                            // Only the branch where multiSelect is false checks the activity's
                            // limit; at the limit a toast is shown and the box stays unchecked.
                            if (activity.isPickerMax()) {
                                Toast.makeText(activity.getApplicationContext(), R.string.file_picker_max, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            holder.checkBox.setChecked(true);
                            activity.handleFilePath(true, file.getPath());
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        // Passes the position captured at bind time, and returns true so the long
                        // press does not also fire a click.
                        longClickListener.onLongClick(position, info);
                    }
                    return true;
                }
            });
        }
    }


    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonHolder(inflater.inflate(R.layout.file_picker_common_item, parent, false));
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position, FileInfo fileInfo);
    }

}
