/*
 * Supplies ViewPager pages from a menu: one page per menu item, with the item's title as the page
 * title and its menu id as the page id. Each page's fragment is created by reflection from the
 * item's content description, read as a class name, and cached by position so getItem keeps
 * returning the same instance. instantiateItem records the fragment that the fragment manager
 * actually attaches and then calls onCreateFragment, which is empty here.
 */
package com.drarezo.main;

import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.reactivex.annotations.NonNull;

public class HomeTabAdapter extends FragmentPagerAdapter {
    public final Menu mMenu;
    public final SparseArray<Fragment> fragmentArrayMap;

    public HomeTabAdapter(@NonNull FragmentManager fm, @NonNull Menu menu) {
        super(fm);
        mMenu = menu;
        fragmentArrayMap = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mMenu.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Fragment fragment = fragmentArrayMap.get(position);
        if (fragment == null) {
            MenuItem menuItem = mMenu.getItem(position);
            // The menu item's content description must be a fully qualified fragment class name
            // with a public no-argument constructor.
            fragment = MainTabHelper.getTabFragmentByClassName(MenuItemCompat.getContentDescription(menuItem).toString());
            fragmentArrayMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Page ids follow the menu ids, not the positions, so a reordered menu keeps each page
        // tied to its item.
        return mMenu.getItem(position).getItemId();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mMenu.getItem(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            // a page that a home screen made again restores is the one getItem gives from now on
            fragmentArrayMap.put(position, (Fragment) object);
            // Runs every time a page is instantiated, including when a cached fragment is
            // reattached.
            onCreateFragment(mMenu.getItem(position), (Fragment) object);
        }
        return object;
    }

    public void onCreateFragment(MenuItem menuItem, Fragment fragment) {

    }
}
