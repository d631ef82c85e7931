/*
 * Shows image files as a grid of center-cropped thumbnails loaded with Glide, and lets the user
 * pick them, with a mask shown over picked cells. Selection state is held by the
 * FilePickerBaseActivity: binds read it with containsPath and taps change it with handleFilePath,
 * so setActivity must come before the first bind. A checkbox tap is forwarded to the cell's click
 * handler, so both share one selection routine. The constructor derives itemSize as a quarter of
 * the screen width.
 */
package com.branoro.filepicker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.widget.McCheckBox;
import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.model.FileInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

@SuppressWarnings("unused")
public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryHolder> {
    public List<FileInfo> files;
    public LayoutInflater inflater;
    public Context context;
    public int itemSize;
    public boolean multiSelect;
    public FilePickerBaseActivity activity;
    /**
     * Position of the last cell checked while multiSelect is true, or -1; checking another cell
     * unchecks the file here and redraws that cell.
     */
    public int selectedPosition = -1;
    public OnItemLongClickListener longClickListener;

    public GalleryGridAdapter(Context context, boolean multiSelect) {
        // Example: on a screen 1080 pixels wide, itemSize is 270.
        itemSize = getScreenWidth(context) / 4;
        this.multiSelect = multiSelect;
        inflater = LayoutInflater.from(context);
        this.context = context;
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

    private int[] getScaledSize(String path, int size) {
        int[] point = new int[]{360, 360};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (height == 0) {
            return point;
        }
        if (width >= height) {
            point[0] = width * size / height;
            point[1] = size;

        } else {
            point[0] = size;
            point[1] = height * size / width;
        }
        return point;
    }


    /**
     * Looks up Display.getSize(Point) by reflection and reads the width from it; if the lookup or
     * the call throws, it falls back to Display.getWidth.
     */
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width;
        try {
            Class<?>[] paramTypes = new Class<?>[1];
            Class<?> aClass = Display.class;
            paramTypes[0] = Point.class;
            Method getSize = aClass.getMethod("getSize", paramTypes);
            Point point = new Point();
            getSize.invoke(display, point);
            width = point.x;
        } catch (Exception e) {
            width = display.getWidth();
        }
        return width;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setList is given a list.
        return files != null ? files.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull final GalleryHolder holder, final int position) {
        final FileInfo info = files.get(position);
        if (info != null) {
            final String data = info.getData();
            // The placeholder drawable shows while the image loads, and the same drawable is used
            // when the file cannot be decoded.
            Glide.with(context).load(new File(data))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.mc_file_downloading)
                            .error(R.drawable.mc_file_downloading)).into(holder.thumbnail);
            boolean contains = activity.containsPath(data);
            // Mask and checkbox are both set on every bind, because cells are reused for other
            // files.
            holder.mask.setVisibility(contains ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(contains);
            holder.thumbnail.invalidate();
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverts the box and then runs the cell's click handler, which reads that
                    // state to decide whether to add or remove the path.
                    McCheckBox checkBox = (McCheckBox) v;
                    checkBox.setChecked(!checkBox.isChecked());
                    holder.itemView.performClick();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = holder.checkBox.isChecked();
                    // Unchecking is handled here for both modes; the else branch runs only for an
                    // unchecked cell.
                    if (checked) {
                        holder.checkBox.setChecked(false);
                        activity.handleFilePath(false, data);
                    } else {
                        if (multiSelect) {
                            if (checked) {
                                holder.checkBox.setChecked(false);
                                activity.handleFilePath(false, data);
                            } else {
                                holder.checkBox.setChecked(true);
                                activity.handleFilePath(true, data);
                                // Example: cells 3 then 7 are checked; checking 7 removes cell 3's
                                // path and rebinds cell 3, and selectedPosition becomes 7.
                                if (selectedPosition != -1 && selectedPosition != position) {
                                    activity.handleFilePath(false, files.get(selectedPosition).getData());
                                    notifyItemChanged(selectedPosition);
                                }
                                selectedPosition = position;
                            }
                        } else {
                            // The limit check applies only when multiSelect is false; at the limit
                            // a toast is shown and the cell stays unchecked.
                            if (activity.isPickerMax()) {
                                Toast.makeText(activity.getApplicationContext(), R.string.file_picker_max, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            holder.checkBox.setChecked(true);
                            activity.handleFilePath(true, data);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        // Uses the holder's current adapter position rather than the one captured
                        // at bind, and returns true so no click follows.
                        longClickListener.onItemLongClick(holder.getAdapterPosition(), info);
                    }
                    return true;
                }
            });
        }

    }

    @NonNull
    @Override
    public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GalleryHolder(inflater.inflate(R.layout.file_picker_view_chat_gallery_item, parent, false));
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, FileInfo info);
    }

}
