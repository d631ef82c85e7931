package com.drarezo.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PContactsRecylceItemSelectedContactBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.muc.api.MucSdk;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The chosen items as a row of avatars with names. With an env, it edits that env's selected set
 * (tapping an item asks to remove it); without one it only shows at most a given number of items,
 * as in the confirm dialogs.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, SelectedItem item);
    }

    @Nullable
    public final ChooseEnv env;
    public final Set<SelectedItem> selectedItemSet;
    public final int maxShown;
    public boolean showFileTransfer = true;
    public OnItemClickListener mOnItemClickListener;

    public SelectedAdapter(@NonNull ChooseEnv env, @NonNull Set<SelectedItem> selectedItemSet) {
        this.env = env;
        this.selectedItemSet = selectedItemSet;
        this.maxShown = Integer.MAX_VALUE;
    }

    public SelectedAdapter(@NonNull Set<SelectedItem> selectedItemSet, int maxShown) {
        this.env = null;
        this.selectedItemSet = selectedItemSet;
        this.maxShown = maxShown;
    }

    public void showFileTransfer(boolean show) {
        this.showFileTransfer = show;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public Set<SelectedItem> getSelectedItemSet() {
        return selectedItemSet;
    }

    /**
     * With useSetCount each item counts one; otherwise a department counts its employees.
     */
    public int getSelectedItemTotalCount(boolean useSetCount) {
        if (useSetCount) {
            return selectedItemSet.size();
        }
        int total = 0;
        for (SelectedItem item : selectedItemSet) {
            total += item.count();
        }
        return total;
    }

    public void addSelectedItem(SelectedItem item) {
        if (selectedItemSet.add(item)) {
            notifyItemInserted(items().indexOf(item));
        }
    }

    public void removeSelectedItem(SelectedItem item) {
        int index = items().indexOf(item);
        if (index >= 0 && selectedItemSet.remove(item)) {
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        selectedItemSet.clear();
        notifyDataSetChanged();
    }

    private List<SelectedItem> items() {
        return new ArrayList<>(selectedItemSet);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PContactsRecylceItemSelectedContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedItem item = items().get(position);
        boolean mySelf = item.isUser() && MucSdk.uid() != null && MucSdk.uid().equals(item.uniqueKey());
        if (mySelf && showFileTransfer) {
            holder.binding.name.setText(R.string.p_contacts_file_transfer);
        } else {
            holder.binding.name.setText(item.name());
        }
        if (item.avatarKey() instanceof TeamInfo) {
            GlideUtil.loadGroupHead(holder.binding.avatar, (TeamInfo) item.avatarKey());
        } else {
            GlideUtil.createContactHead(holder.binding.avatar, item.avatarKey() == null ? null : item.avatarKey().toString(), item.appkey());
        }
        holder.binding.removeBtn.setVisibility(env != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(selectedItemSet.size(), maxShown);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final PContactsRecylceItemSelectedContactBinding binding;

        public ViewHolder(PContactsRecylceItemSelectedContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
