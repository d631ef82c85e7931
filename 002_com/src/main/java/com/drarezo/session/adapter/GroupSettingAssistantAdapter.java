package com.drarezo.session.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PSessionGroupSettingMemberItemBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.mrm.api.model.GroupAssistantInfo;

import java.util.ArrayList;
import java.util.List;

/** The strip of the group's assistants' pictures on the group settings page (a tap opens the list). */
public class GroupSettingAssistantAdapter extends RecyclerView.Adapter<GroupSettingAssistantAdapter.Holder> {

    private final List<GroupAssistantInfo> assistants = new ArrayList<>();

    public void setData(List<GroupAssistantInfo> assistants) {
        this.assistants.clear();
        this.assistants.addAll(assistants);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PSessionGroupSettingMemberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GlideUtil.loadRobotImgUrl(holder.binding.iconIv, assistants.get(position).getIcon(), true);
    }

    @Override
    public int getItemCount() {
        return assistants.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PSessionGroupSettingMemberItemBinding binding;

        Holder(PSessionGroupSettingMemberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
