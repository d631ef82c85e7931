package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PContactsFragmentSpecialContactsBinding;
import com.branoro.database.dao.UserDao;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.ContactUserMap;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.adapter.OrganizationAdapter;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.log.MLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chooser's page of the colleagues the user follows (the members of the user's contact
 * groups), each once.
 */
public class SpecialContactsFragment extends McChooseFragment {
    public PContactsFragmentSpecialContactsBinding mBinding;
    public OrganizationAdapter mAdapter;

    public static SpecialContactsFragment newInstance() {
        return new SpecialContactsFragment();
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = PContactsFragmentSpecialContactsBinding.inflate(inflater, container, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mAdapter != null) {
            return;
        }
        mAdapter = new OrganizationAdapter(env().isMultiple() ? OrganizationFragment.MODE_SELECT_USER : OrganizationFragment.MODE_SELECT_SINGLE_USER, env());
        mAdapter.setOnItemClickListener(new OrganizationAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange(RecyclerView.ViewHolder holder, @NonNull SelectedItem item, boolean isAdd) {
                if (isAdd) {
                    env().addSelected(item);
                } else {
                    env().removeSelected(item);
                }
            }

            @Override
            public void onClick(RecyclerView.ViewHolder holder, OrganizationNode node, @Nullable SelectedItem item) {
                if (item != null) {
                    env().setResult(item);
                }
            }
        });
        mBinding.contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.contactsList.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        Observable.fromCallable(() -> {
            UserDao userDao = OrgDaoFactory.getUserDao(requireContext());
            Set<String> seen = new LinkedHashSet<>();
            List<OrganizationUser> users = new ArrayList<>();
            for (ContactUserMap map : OrgDaoFactory.getContactUserMapDao(requireContext()).queryAll()) {
                if (seen.add(map.getUid() + "@" + map.getAppKey())) {
                    OrganizationUser user = userDao.searchUserByUid(map.getUid(), map.getAppKey());
                    if (user != null) {
                        users.add(user);
                    }
                }
            }
            return users;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(users -> mAdapter.setNodes(users), MLog::e);
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
