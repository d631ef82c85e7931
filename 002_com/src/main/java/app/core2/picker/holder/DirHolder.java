package app.core2.picker.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;

/**
 * One folder of the breadcrumb bar above the phone storage list.
 */
public class DirHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public DirHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.file_picker_dir_name);
    }
}
