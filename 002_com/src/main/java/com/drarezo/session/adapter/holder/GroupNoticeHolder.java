package com.drarezo.session.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.McButton;
import com.branoro.connect.databinding.ViewGroupNoticeItemBinding;

/**
 * Row of the group notice list (view_group_notice_item).
 */
public class GroupNoticeHolder extends RecyclerView.ViewHolder {
    public final ImageView arrow;
    public final ImageView imgNoticeHead;
    public final TextView tvAction;
    public final McButton tvNoticeAccept;
    public final TextView tvNoticeAction;
    public final TextView tvNoticeName;
    public final TextView tvNoticePosition;
    public final McButton tvNoticeReject;
    public final TextView tvNoticeTime;
    public final ConstraintLayout userItemLayout;
    public final Group viewOperation;

    public GroupNoticeHolder(@NonNull View itemView) {
        super(itemView);
        ViewGroupNoticeItemBinding binding = ViewGroupNoticeItemBinding.bind(itemView);
        arrow = binding.arrow;
        imgNoticeHead = binding.noticeHead;
        tvAction = binding.actionText;
        tvNoticeAccept = binding.acceptButton;
        tvNoticeAction = binding.noticeAction;
        tvNoticeName = binding.noticeName;
        tvNoticePosition = binding.noticePosition;
        tvNoticeReject = binding.rejectButton;
        tvNoticeTime = binding.noticeTime;
        userItemLayout = binding.userItemLayout;
        viewOperation = binding.operationGroup;
    }
}
