package com.drarezo.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.ViewSessionAppItemBinding;
import com.branoro.connect.databinding.ViewSessionAppMoreBinding;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently used modules of the session list's pull-down header, each with its icon and name,
 * followed by one "more" button.
 */
public class SessionAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MODULE = 0;
    private static final int TYPE_MORE = 1;

    public interface OnItemClick {
        void onItemClick(ModuleInfo moduleInfo, int position);

        void onMoreClick();
    }

    private final Context context;
    private final List<ModuleHistoryInfo> data = new ArrayList<>();
    private OnItemClick onItemClick;

    public SessionAppAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ModuleHistoryInfo> list) {
        data.clear();
        data.addAll(list);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_MODULE : TYPE_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MORE) {
            return new RecyclerView.ViewHolder(ViewSessionAppMoreBinding.inflate(inflater, parent, false).getRoot()) {
            };
        }
        ViewSessionAppItemBinding binding = ViewSessionAppItemBinding.inflate(inflater, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(binding.getRoot()) {
        };
        binding.getRoot().setTag(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onMoreClick();
                }
            });
            return;
        }
        ModuleInfo module = data.get(position).getModule();
        ViewSessionAppItemBinding binding = (ViewSessionAppItemBinding) holder.itemView.getTag();
        binding.nameView.setText(module.getName());
        GlideUtil.loadModuleIcon(binding.iconView, module.getIcon());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(module, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }
}
