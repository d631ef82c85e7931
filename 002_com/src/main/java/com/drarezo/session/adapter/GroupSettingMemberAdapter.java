package com.drarezo.session.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PSessionGroupSettingMemberItemBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.im.api.model.Member;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of member pictures on the group settings page, with an add cell at its end when the
 * user may invite.
 */
public class GroupSettingMemberAdapter extends RecyclerView.Adapter<GroupSettingMemberAdapter.Holder> {

    public interface OnItemClick {
        void onItemClick(Member member, int position);

        /** The add cell. */
        void onMoreClick();
    }

    private final Activity activity;
    private final List<Member> members = new ArrayList<>();
    private boolean showAddIcon;
    private OnItemClick onItemClick;

    public GroupSettingMemberAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Member> members, boolean showAddIcon) {
        this.members.clear();
        this.members.addAll(members);
        this.showAddIcon = showAddIcon;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PSessionGroupSettingMemberItemBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == members.size()) {
            GlideUtil.loadFromResId(holder.binding.iconIv, R.drawable.sticker_ic_add);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onMoreClick();
                }
            });
            return;
        }
        Member member = members.get(position);
        GlideUtil.createContactHead(holder.binding.iconIv, member.getAccount(), member.getAccountApp());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(member, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size() + (showAddIcon ? 1 : 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PSessionGroupSettingMemberItemBinding binding;

        Holder(PSessionGroupSettingMemberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
