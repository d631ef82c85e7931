package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.branoro.connect.databinding.PContactsFragmentGroupsBinding;
import com.drarezo.contacts.adapter.GroupsAdapter;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.widget.adapter.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chooser's group page: the groups I take part in, in three collapsible sections (starred,
 * created by me, joined). A tap chooses the group (or, when only users may be chosen, opens its
 * members); in multiple mode it toggles the group in the selection.
 */
public class GroupsFragment extends McChooseFragment implements GroupsAdapter.OnItemClickListener {
    public PContactsFragmentGroupsBinding mBinding;
    public GroupsAdapter starAdapter;
    public GroupsAdapter ownerAdapter;
    public GroupsAdapter partnerAdapter;

    public static GroupsFragment newInstance() {
        return new GroupsFragment();
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = PContactsFragmentGroupsBinding.inflate(inflater, container, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (starAdapter != null) {
            return;
        }
        starAdapter = newAdapter(GroupsAdapter.STAR);
        ownerAdapter = newAdapter(GroupsAdapter.OWNER);
        partnerAdapter = newAdapter(GroupsAdapter.PARTNER);
        mBinding.groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.groupList.setAdapter(new MergeAdapter(starAdapter, ownerAdapter, partnerAdapter));
    }

    private GroupsAdapter newAdapter(int groupId) {
        GroupsAdapter adapter = new GroupsAdapter(groupId, new ArrayList<>(), env());
        adapter.setFilterUser(env().onlySelectUser());
        adapter.mOnItemClickListener = this;
        return adapter;
    }

    @Override
    public void fetchData() {
        Observable.fromCallable(() -> GroupManagerProvider.get().getTeams(DataFetchType.LOCAL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showGroups, MLog::e);
    }

    /** Starred groups (tag true) go first; the others by whether I own them. */
    public void showGroups(List<TeamInfo> teams) {
        List<GroupSelectedItem> star = new ArrayList<>();
        List<GroupSelectedItem> owner = new ArrayList<>();
        List<GroupSelectedItem> partner = new ArrayList<>();
        for (TeamInfo team : teams) {
            GroupSelectedItem item = new GroupSelectedItem(team);
            if (Boolean.TRUE.equals(team.getTag())) {
                star.add(item);
            }
            if (TextUtils.equals(team.getOwner(), MucSdk.uid())) {
                owner.add(item);
            } else {
                partner.add(item);
            }
        }
        starAdapter.setData(star);
        ownerAdapter.setData(owner);
        partnerAdapter.setData(partner);
    }

    @Override
    public void onItemClick(GroupsAdapter target, GroupsAdapter.ItemHolder v, GroupSelectedItem groupSelectedItem) {
        if (env().onlySelectUser()) {
            GroupMemberFragment fragment = GroupMemberFragment.newInstance(groupSelectedItem.uniqueKey(), false);
            fragment.setOnMemberItemClickListener((holder, data) -> env().setResult(data));
            env().addFragment(fragment);
        } else {
            env().setResult(groupSelectedItem);
        }
    }

    @Override
    public void onItemCheckChange(GroupsAdapter.ItemHolder v, GroupSelectedItem groupSelectedItem, boolean isChecked) {
        if (isChecked) {
            env().addSelected(groupSelectedItem);
        } else {
            env().removeSelected(groupSelectedItem);
        }
    }

    @Override
    public void onTitleClickListener(GroupsAdapter target, int groupId, boolean collapse) {
        target.setCollapse(collapse);
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        if (starAdapter != null) {
            starAdapter.notifyItemChange(item);
            ownerAdapter.notifyItemChange(item);
            partnerAdapter.notifyItemChange(item);
        }
    }

    @Override
    public void setMultiMode(boolean multiMode) {
        if (starAdapter != null) {
            starAdapter.setMultiple(multiMode);
            ownerAdapter.setMultiple(multiMode);
            partnerAdapter.setMultiple(multiMode);
        }
    }
}
