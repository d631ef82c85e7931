/*
 * Search screen state shared with result lists: whether items can be selected, the possibly null
 * keyword, tab switching and result fragments held in an int-keyed sparse array.
 */
package com.drarezo.search;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.search.fragment.SearchResultFragment;

/**
 * 保存搜索相关的信息
 */
public interface SearchEnv extends ChooseEnv {
    boolean selectable();

    void setCurrentTab(int currentTabPosition);

    SparseArray<SearchResultFragment> getFragmentArrayMap();

    @Nullable
    String getKeyword();
}
