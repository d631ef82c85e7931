package app.core2.picker.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;
import com.drarezo.widget.McCheckBox;

/**
 * A row of the phone storage list: a folder with its arrow, or a file with its pick box.
 */
public class PhoneHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView desc;
    public McCheckBox checkBox;
    public ImageView arrow;

    public PhoneHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.file_picker_item_icon);
        name = itemView.findViewById(R.id.file_picker_item_name);
        desc = itemView.findViewById(R.id.file_picker_item_desc);
        checkBox = itemView.findViewById(R.id.file_picker_item_check);
        arrow = itemView.findViewById(R.id.file_picker_item_arrow);
    }
}
