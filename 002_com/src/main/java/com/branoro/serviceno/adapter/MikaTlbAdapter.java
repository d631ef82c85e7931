/*
 * Shows a list of JSON objects in a RecyclerView as label/value rows. Each object's "title"
 * becomes the label with a colon after it. Its "value" is shown as is, or as a formatted date-time
 * when its "type" is "time". Errors while binding a row are logged and the affected text view
 * shows "error" instead of failing the bind.
 */
package com.branoro.serviceno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.log.MLog;
import com.drarezo.util.TimeUtil;
import com.branoro.serviceno.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MikaTlbAdapter extends RecyclerView.Adapter<MikaTlbAdapter.ViewHolder> {
    public List<JSONObject> items = new ArrayList<>();

    /**
     * A null list keeps the empty default list; a given list is kept by reference, not copied, so
     * later changes to it show once the adapter is notified.
     */
    public MikaTlbAdapter(@Nullable List<JSONObject> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sn_mika_tlb_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject item = items.get(position);
        try{
            holder.label.setText(item.optString("title"));
            holder.label .append(":");
        }catch (Exception e){
            MLog.e(e);
            holder.label .setText("error");
        }


        // optString returns an empty string for a missing key, so type stays null only if the call
        // throws.
        String type = null;
        try{
            type = item.optString("type");
        }catch (Exception e){
            MLog.e(e);
        }

        try{
            String value = item.optString("value");
            // For a "time" row the value is read again as a long and formatted as yyyy-MM-dd
            // HH:mm; optLong yields 0 when the value is missing or not numeric.
            if ("time".equals(type)) {
                value = TimeUtil.formatMessageTime(item.optLong("value"), "yyyy-MM-dd HH:mm");
            }
            holder.value .setText(value);
        }catch (Exception e){
            MLog.e(e);
            holder.value .setText("error");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView label;
        public TextView value;
        public ViewHolder(@NonNull  View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            value = itemView.findViewById(R.id.value);
        }
    }
}
