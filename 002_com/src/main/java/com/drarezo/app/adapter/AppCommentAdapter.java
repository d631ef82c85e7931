package com.drarezo.app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.ViewAdapterAppCommentBinding;
import com.drarezo.mam.model.Comment;
import com.drarezo.util.TimeUtil;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

/** The comments on a module: who wrote each (or "anonymous"), when, and what. */
public class AppCommentAdapter extends RecyclerView.Adapter<AppCommentAdapter.Holder> {
    private List<Comment> list = new ArrayList<>();

    public void setList(List<Comment> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ViewAdapterAppCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Comment comment = list.get(position);
        holder.binding.name.setText(comment.anonymous || comment.getUserName() == null
                ? holder.itemView.getContext().getString(R.string.p_app_comment_anonymous) : comment.getUserName());
        holder.binding.time.setText(TimeUtil.formatMessageTime(comment.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.binding.comment.setText(comment.getContent());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ViewAdapterAppCommentBinding binding;

        Holder(ViewAdapterAppCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
