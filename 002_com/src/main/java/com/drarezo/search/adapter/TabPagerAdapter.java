/*
 * Supplies one search-result fragment per menu item, and takes the tab count and titles from that
 * menu. Each item's content description names a fragment class, which is created by reflection
 * through its no-argument constructor on first request. The new fragment gets its position and the
 * launching activity's intent extras, and is then cached in fragmentArrayMap by position. The
 * one-argument constructor leaves menu, extras and cache null, so getItem, getPageTitle and
 * getCount rely on the activity-and-menu constructor.
 */
package com.drarezo.search.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.search.fragment.SearchResultFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public SparseArray<SearchResultFragment> fragmentArrayMap;
    public Menu mMenu;
    public Bundle mExtras;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint("RestrictedApi")
    public TabPagerAdapter(@NonNull FragmentActivity activity, @NonNull Menu menu) {
        this(activity.getSupportFragmentManager());
        mMenu = menu;
        // Every fragment receives this same Bundle instance as its arguments.
        mExtras = new Bundle(activity.getIntent().getExtras());
        // Initial capacity matches the tab count.
        fragmentArrayMap = new SparseArray<>(mMenu.size());
    }

    @NonNull
    @Override
    public SearchResultFragment<?> getItem(int position) {
        // Returns the cached fragment for a position, so each tab's fragment is created at most
        // once per adapter.
        SearchResultFragment fragment = fragmentArrayMap.get(position);
        if (fragment == null) {
            // the menu item's content description holds the fragment class name
            fragment = getTabFragmentByClassName(MenuItemCompat.getContentDescription(mMenu.getItem(position)).toString());
            // Position and arguments are set before caching, while the fragment is still new.
            fragment.setPosition(position);
            fragment.setArguments(mExtras);
            fragmentArrayMap.put(position, fragment);
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mMenu.getItem(position).getTitle();
    }

    @Override
    public int getCount() {
        return mMenu.size();
    }

    @SuppressWarnings("unchecked")
    private SearchResultFragment<?> getTabFragmentByClassName(@NonNull String className) {
        try {
            return (SearchResultFragment<?>) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            // Any failure is rethrown as IllegalArgumentException carrying the cause: a missing
            // class, no public no-arg constructor, a throwing constructor, or a class that is not
            // a SearchResultFragment.
            throw new IllegalArgumentException("Can not find class " + className, e);
        }
    }

    /**
     * Returns the live cache itself, so callers see fragments as they are created.
     */
    public SparseArray<SearchResultFragment> getFragmentArrayMap() {
        return fragmentArrayMap;
    }
}
