/*
 * Supplies list rows for ServiceMenuInfo items, each a name text at a fixed height with a divider
 * under every row but the last. The height defaults to 40dp converted to pixels and can be changed
 * with setItemHeight.
 */
package com.branoro.serviceno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drarezo.util.SizeUtils;
import com.branoro.commonui.adapter.McBaseAdapter;
import com.branoro.serviceno.R;
import com.branoro.serviceno.info.ServiceMenuInfo;

public class ServiceSubMenuAdapter extends McBaseAdapter<ServiceMenuInfo> {
    public int itemHeight;

    public ServiceSubMenuAdapter(Context context) {
        itemHeight = SizeUtils.dp2px(context, 40.0F);
    }

    /**
     * The height is in pixels and applies only to rows created after the call, because reused
     * views keep their layout params.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MenuHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_common_text_list_item, null);
            // The view is inflated with no parent, so the row height is set here through
            // AbsListView layout params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            holder = new ServiceSubMenuAdapter.MenuHolder();
            holder.nameView = convertView.findViewById(R.id.name_tv);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        ServiceMenuInfo item = getItem(i);
        if (item != null) {
            holder.nameView.setText(item.getName());
        }

        // the last row has no divider
        boolean divider = i < getCount() - 1;
        // The divider is toggled only when the layout contains one.
        if (holder.divider != null) {
            holder.divider.setVisibility(divider ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    public static class MenuHolder {
        public TextView nameView;
        public View divider;
    }
}
