/*
 * Supplies the file picker's tab pages. Titles come from a string array resource, and each
 * position creates a fragment for one file category, passing the multiSelect flag along. The page
 * count follows the length of the titles array, not the number of switch cases.
 */
package com.branoro.filepicker.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branoro.filepicker.R;
import com.branoro.filepicker.fragment.CategoryCommomFragment;
import com.branoro.filepicker.fragment.PictureFragment;
import com.branoro.filepicker.type.CategoryType;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public String[] titles;
    public boolean multiSelect;
    public TabPagerAdapter(AppCompatActivity activity, boolean multiSelect) {
        super(activity.getSupportFragmentManager());
        this.multiSelect = multiSelect;
        titles = activity.getResources().getStringArray(R.array.file_picker_tabs);
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 1 is the picture page; 0, 2, 3 and 4 are the document, video, audio and others
        // lists, and any other position gets another document list.
        switch (position) {
            case 0:
                fragment = CategoryCommomFragment.create(CategoryType.DOCUMENT, multiSelect);
                break;
            case 1:
                fragment = PictureFragment.newInstance(multiSelect);
                break;
            case 2:
                fragment = CategoryCommomFragment.create(CategoryType.VIDEO, multiSelect);
                break;
            case 3:
                fragment = CategoryCommomFragment.create(CategoryType.AUDIO, multiSelect);
                break;
            case 4:
                fragment = CategoryCommomFragment.create(CategoryType.OTHERS, multiSelect);
                break;
            default:
                fragment = CategoryCommomFragment.create(CategoryType.DOCUMENT, multiSelect);
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside the titles array.
        return titles[position];
    }
}
