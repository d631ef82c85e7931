/*
 * Gives a pager a single page, an AppStoreFragment built with the argument 1, and takes its title
 * from the app_tabs string array; since getCount returns 1, only that array's first entry is used.
 */
package com.drarezo.app.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gedc.waychat.R;
import com.drarezo.app.fragment.AppStoreFragment;

public class AppPagerAdapter extends FragmentPagerAdapter {

    public String[] tabs;

    public AppPagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        tabs = activity.getResources().getStringArray(R.array.app_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter only asks for one when that
        // page's fragment is not already in the fragment manager.
        return AppStoreFragment.newInstance(1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return 1;
    }
}
