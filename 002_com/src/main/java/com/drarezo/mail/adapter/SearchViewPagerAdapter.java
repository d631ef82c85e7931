/*
 * Builds one search page for each item of an inflated menu resource. The item's title is the tab
 * title, and its id keys both the fragment cache and the id ViewPager asks for. Each page is a
 * message list over a manual local search limited to one account. Installing a menu clears the
 * record of pages already checked, so ViewPager rebuilds each live page once.
 */
package com.drarezo.mail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;

import java.util.HashSet;
import java.util.Set;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    /**
     * Keyed by menu item id, not by page index. It is never cleared, so a later menu that has the
     * same item id reuses the same fragment.
     */
    public SparseArray<NewMessageListFragment> fragments;
    public Menu menu;
    public Set<Object> knownItems;
    public String accountUuid;
    public Fragment primaryFragment;

    public SearchViewPagerAdapter(FragmentActivity activity, String accountUuid) {
        super(activity.getSupportFragmentManager());
        context = activity;
        fragments = new SparseArray<>();
        knownItems = new HashSet<>();
        this.accountUuid = accountUuid;
    }

    private NewMessageListFragment getOrCreateFragment(int position) {
        int id = (int) getItemId(position);
        NewMessageListFragment fragment = fragments.get(id);
        if (fragment == null) {
            LocalSearch search = new LocalSearch();
            search.addAccountUuid(accountUuid);
            search.setManualSearch(true);
            fragment = NewMessageListFragment.newInstance(search, true);
            fragments.put(id, fragment);
        }
        // The fragment receives the menu item id, not the page index, on every call, including
        // calls that return a cached fragment.
        fragment.setPosition(id);
        return fragment;
    }

    @Nullable
    public NewMessageListFragment getPrimaryFragment() {
        return primaryFragment instanceof NewMessageListFragment ? (NewMessageListFragment) primaryFragment : null;
    }

    public void clearKnownItems() {
        knownItems.clear();
        notifyDataSetChanged();
    }

    public void setMenuResource(@MenuRes int menuRes) {
        applyMenu(menuRes, false);
    }

    @SuppressLint("RestrictedApi")
    public void applyMenu(@MenuRes int menuRes, boolean force) {
        // A new menu replaces the old one, so the count, titles and ids all follow the new
        // resource.
        this.menu = new MenuBuilder(context);
        new SupportMenuInflater(context).inflate(menuRes, menu);
        knownItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is zero until a menu is set, so ViewPager never calls getItemId or
        // getPageTitle, which read the menu directly, before then.
        return menu == null ? 0 : menu.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    @Override
    public long getItemId(int position) {
        return menu.getItem(position).getItemId();
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, right after clearKnownItems a live page is unknown, so it is recorded and
        // dropped with POSITION_NONE. On the next data change it is known, and super keeps it in
        // place.
        if (!knownItems.contains(object)) {
            knownItems.add(object);
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menu.getItem(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
