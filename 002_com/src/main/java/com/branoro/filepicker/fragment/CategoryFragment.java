/*
 * Hosts the category tabs: a ViewPager filled by TabPagerAdapter and a TabLayout bound to it. The
 * single-select flag passed to newInstance travels through the arguments into the adapter.
 */
package com.branoro.filepicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branoro.filepicker.R;
import com.branoro.filepicker.adapter.TabPagerAdapter;

public class CategoryFragment extends Fragment {

    public ViewPager picker_category_pager;
    public TabLayout tab_layout;

    public static String SingleSelect = "Single";
    public TabPagerAdapter tabPagerAdapter;

    /**
     * Stores the flag under SingleSelect, which onCreateView reads back with false as the default.
     */
    public static CategoryFragment newInstance(boolean single){

        Bundle args = new Bundle();
        args.putBoolean(SingleSelect, single);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, null);

        picker_category_pager = (ViewPager) view.findViewById(R.id.picker_category_pager);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        tabPagerAdapter = new TabPagerAdapter((AppCompatActivity) getActivity(), getArguments().getBoolean(SingleSelect, false));
        picker_category_pager.setAdapter(tabPagerAdapter);
        // Setting the limit to the page count keeps every page alive once created, so switching
        // tabs does not destroy pages and rerun their loading.
        picker_category_pager.setOffscreenPageLimit(tabPagerAdapter.getCount());

        picker_category_pager.setCurrentItem(0);

        // Builds one tab per adapter page from its titles and keeps tab selection and pager
        // position in step in both directions.
        tab_layout.setupWithViewPager(picker_category_pager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
