package app.core2.picker.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;
import com.drarezo.widget.McCheckBox;

/**
 * A row of the category file list: icon, name, size and date, and the pick box.
 */
public class CommonHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameView;
    public TextView descView;
    public McCheckBox checkBox;

    public CommonHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.file_picker_item_icon);
        nameView = itemView.findViewById(R.id.file_picker_item_name);
        descView = itemView.findViewById(R.id.file_picker_item_desc);
        checkBox = itemView.findViewById(R.id.file_picker_item_check);
    }
}
