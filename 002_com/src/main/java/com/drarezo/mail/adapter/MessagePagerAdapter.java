package com.drarezo.mail.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.mail.Account;
import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessagePagerAdapter extends FragmentPagerAdapter {
    public Account account;
    public List<FolderInfoHolder> folders = new ArrayList<>();
    public NewMessageListFragment currentFragment;
    public MessageDropdownAdapter dropdownAdapter;
    public ArrayList<NewMessageListFragment> fragments = new ArrayList<>();

    public MessagePagerAdapter(@NonNull FragmentManager fm, Account account) {
        super(fm);
        this.account = account;
    }

    public void setDropdownAdapter(MessageDropdownAdapter dropdownAdapter) {
        this.dropdownAdapter = dropdownAdapter;
    }

    @Nullable
    public NewMessageListFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The lookup goes through FolderInfoHolder equality against a probe holding only the name, and
     * returns -1 when nothing matches.
     */
    public int getFolderPosition(String folderName) {
        FolderInfoHolder holder = new FolderInfoHolder();
        holder.name = folderName;
        return folders.indexOf(holder);
    }

    public FolderInfoHolder getFolder(int position) {
        return folders.get(position);
    }

    public void updateFolders(List<FolderInfoHolder> list) {
        folders.clear();
        folders.addAll(list);
        fragments.clear();
        //防止下拉框和标题栏出现不同步问题
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    /**
     * Fragments are cached by page index, not by folder name, and updateFolders clears the cache
     * so a folder that moves to another index gets a fragment built for it.
     */
    @Override
    public Fragment getItem(int position) {
        NewMessageListFragment fragment = null;
        if (position < fragments.size()) {
            fragment = fragments.get(position);
        }
        if (fragment == null) {
            FolderInfoHolder f = folders.get(position);
            LocalSearch search;
            if (TextUtils.equals(f.name, "K9Mail-FLAGGED")) {
                search = LocalSearch.newFlaggedSearch();
            } else {
                search = new LocalSearch(f.name);
                search.addAllowedFolder(f.name);
            }
            search.addAccountUuid(account.getUuid());
            fragment = NewMessageListFragment.newInstance(search);
            // Pads the cache with nulls so set() cannot go out of range when pages are requested
            // out of order, e.g. asking for position 3 with one cached entry grows the list to
            // four.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Ids combine the account hash (high 32 bits) with the folder name hash (low 32 bits), so
        // pages of different accounts get different fragment tags and a folder keeps its tag when
        // it moves to another index.
        if (account == null) {
            return super.getItemId(position);
        }
        return ((long) account.hashCode() << 32)
                | (Objects.hashCode(folders.get(position).name) & 0xFFFFFFFFL);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page follows its folder to the folder's index after a change; a page whose folder went
        // away is dropped. Unchanged folders keep their pages (and views) as they are.
        LocalSearch search = (LocalSearch) ((Fragment) object).requireArguments().getSerializable("search");
        int position = getFolderPosition(search.getName());
        return position >= 0 ? position : POSITION_NONE;
    }

    /**
     * Refreshes the dropdown together with the pager so the dropdown and the title bar stay in
     * step.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (dropdownAdapter != null) {
            dropdownAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever returns NewMessageListFragment.
        currentFragment = (NewMessageListFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
