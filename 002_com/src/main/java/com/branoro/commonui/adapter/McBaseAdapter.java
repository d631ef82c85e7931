/*
 * Base list adapter that keeps its items in a Vector and answers getCount, getItem and getItemId
 * from it. The add, set, remove and modify methods only change that vector and never call
 * notifyDataSetChanged, so callers must notify the view after changing it. Null items, empty
 * inputs and out-of-range positions are ignored without error. A separate selects list holds
 * chosen items and is exposed through getSelects.
 */
package com.branoro.commonui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public abstract class McBaseAdapter<T> extends BaseAdapter {
    /**
     * Public, so subclasses and callers can read it directly; each Vector call is synchronized on
     * its own.
     */
    public Vector<T> mDatas = new Vector<>();
    public List<T> selects;

    public McBaseAdapter() {
        selects = new ArrayList<>();
    }

    public McBaseAdapter(Collection<T> datas) {
        setData(datas);
    }

    public McBaseAdapter(T[] datas) {
        setData(datas);
    }

    /**
     * 增加单条数据
     *
     * @param data
     */
    public void addData(T data) {
        if (null != data) {
            mDatas.add(data);
        }
    }

    /**
     * 增加单条数据
     *
     * @param position
     * @param data
     */
    public void addData(int position, T data) {
        // Position equal to the size appends: with 3 items, position 3 appends and position 4 is
        // ignored.
        if (position >= 0 && position <= mDatas.size() && null != data) {
            mDatas.add(position, data);
        }
    }

    /**
     * 增加列表数据
     *
     * @param position
     * @param datas
     */
    public void addData(int position, List<T> datas) {
        // An empty list is ignored the same as null.
        if (position >= 0 && position <= mDatas.size() && null != datas && datas.size() > 0) {
            mDatas.addAll(position, datas);
        }
    }

    /**
     * 增加列表数据
     *
     * @param datas
     */
    public void addData(Collection<T> datas) {
        if (null != datas && datas.size() > 0) {
            mDatas.addAll(datas);
        }
    }

    /**
     * 增加数组数据
     *
     * @param datas
     */
    public void addData(T[] datas) {
        if (null != datas && datas.length > 0) {
            mDatas.addAll(Arrays.asList(datas));
        }
    }

    /**
     * Replaces all contents; a null collection just clears them.
     */
    public void setData(Collection<T> datas) {
        mDatas.clear();
        if (null != datas) {
            mDatas.addAll(datas);
        }
    }

    public void setData(T[] datas) {
        mDatas.clear();
        if (null != datas) {
            mDatas.addAll(Arrays.asList(datas));
        }
    }

    public void removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
        }
    }

    /**
     * Removes only the first element equal to data.
     */
    public void removeData(T data) {
        if (null != data) {
            mDatas.remove(data);
        }
    }

    public void clearData() {
        mDatas.clear();
    }

    /**
     * Replaces the first equal element at the same index with the given object, so a new instance
     * that equals a stale one takes its slot. Nothing changes when no element matches.
     */
    public void modifyData(T data) {
        if (mDatas.contains(data)) {
            int pos = mDatas.indexOf(data);
            if (-1 != pos) {
                mDatas.remove(pos);
                mDatas.add(pos, data);
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas != null && !mDatas.isEmpty() ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // Out-of-range indexes give null instead of throwing.
        return i >= 0 && i < mDatas.size() ? mDatas.get(i) : null;
    }

    public Vector<T> getDatas() {
        return mDatas;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift after inserts or removals.
        return i;
    }

    public List<T> getSelects() {
        return selects;
    }
}
