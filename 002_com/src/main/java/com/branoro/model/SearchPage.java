package com.branoro.model;

import android.database.Cursor;

import java.util.List;

/**
 * One page of search results as the server sends it (list, total, offset of the next page), and
 * the local cursor over all matches once they are stored.
 */
public class SearchPage<T> {

    public List<T> list;
    public int total;
    public int offset;
    public transient Cursor cursor;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOffset() {
        return offset;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }
}
