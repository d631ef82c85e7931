package com.drarezo.mail.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.drarezo.mail.R;
import com.drarezo.mail.view.tree.ListTreeViewHolder;

/** A row of the mail navigation: its icon (or expand toggle), folder name and unread count. */
public class NavHolder extends ListTreeViewHolder {
    public final AppCompatImageView iconView;
    public final TextView nameView;
    public final TextView countView;

    public NavHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.nav_icon);
        nameView = itemView.findViewById(R.id.nav_name);
        countView = itemView.findViewById(R.id.nav_count);
    }

    @Override
    public AppCompatImageView getExpandIcon() {
        return iconView;
    }
}
