package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PContactsFragementGroupMemberBinding;
import com.branoro.connect.databinding.PSearchRecycleItemGroupMemberBinding;
import com.branoro.glide.GlideUtil;
import com.drarezo.contacts.adapter.OnItemClickListener;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.log.MLog;
import com.drarezo.session.bean.MemberUserLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chooser's member page: the members of one group (owner and managers first, then by name);
 * a tap hands the member to the listener set by the page that opened it.
 */
public class GroupMemberFragment extends McChooseFragment {
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_HAS_GROUP_ASSISTANT = "hasGroupAssistant";

    public PContactsFragementGroupMemberBinding mBinding;
    public final List<MemberSelectedItem> members = new ArrayList<>();
    public OnItemClickListener mOnMemberItemClickListener;
    public final RecyclerView.Adapter<MemberHolder> mAdapter = new RecyclerView.Adapter<MemberHolder>() {
        @NonNull
        @Override
        public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberHolder(PSearchRecycleItemGroupMemberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            MemberSelectedItem item = members.get(position);
            holder.binding.name.setText(item.name());
            holder.binding.checkbox.setVisibility(View.GONE);
            holder.binding.label.setVisibility(View.GONE);
            holder.binding.description.setVisibility(View.GONE);
            GlideUtil.createContactHead(holder.binding.avatar, item.uniqueKey(), item.appkey());
            holder.itemView.setOnClickListener(v -> {
                if (mOnMemberItemClickListener != null) {
                    mOnMemberItemClickListener.onItemClick(holder, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    };

    public static GroupMemberFragment newInstance(String sid, boolean hasGroupAssistant) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SID, sid);
        bundle.putBoolean(EXTRA_HAS_GROUP_ASSISTANT, hasGroupAssistant);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnMemberItemClickListener(OnItemClickListener listener) {
        this.mOnMemberItemClickListener = listener;
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = PContactsFragementGroupMemberBinding.inflate(inflater, container, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mBinding.sidebar.setVisibility(View.GONE);
        mBinding.indexView.setVisibility(View.GONE);
        mBinding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.listView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        Bundle arguments = requireArguments();
        MemberUserLiveData.fetch(requireContext(), arguments.getString(EXTRA_SID), true, false,
                arguments.getBoolean(EXTRA_HAS_GROUP_ASSISTANT, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    members.clear();
                    members.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, MLog::e);
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        public final PSearchRecycleItemGroupMemberBinding binding;

        public MemberHolder(PSearchRecycleItemGroupMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
