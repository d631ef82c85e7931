/*
 * RecyclerView adapter that shows pairs of strings, a type and a name, taken from two parallel
 * arrays at the same index. setData replaces both arrays and redraws the list. Clicking a row
 * sends that row's pair and position to the registered listener.
 */
package com.branoro.luckymoney.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.luckymoney.R;

public class GreetListAdapter extends RecyclerView.Adapter<GreetListAdapter.ItemViewHolder> {

        public String[] types;
        public String[] names;

        public OnItemClickListener onItemClickListener;

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lm_greet_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
            // Rows are counted from names, so types must be at least as long as names or this
            // index goes out of bounds.
            holder.nameView.setText(names[position]);
            holder.typeView.setText(types[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reads the holder's position when the click happens rather than the bound
                        // position, so the pair reported matches where the row is at that moment.
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(types[position], names[position], position);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no rows until setData has supplied the arrays.
            return names == null ? 0 : names.length;
        }

        public void setData(@NonNull String[] types, @NonNull String[] names) {
            this.types = types;
            this.names = names;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView typeView;
            public TextView nameView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                typeView = (TextView) itemView.findViewById(R.id.lm_greet_type);
                nameView = (TextView) itemView.findViewById(R.id.lm_greet_name);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(String type, String name, int position);
        }
    }
