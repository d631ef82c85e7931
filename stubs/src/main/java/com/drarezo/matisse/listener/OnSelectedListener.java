// Stand-in for the Matisse picker's listener of its live selection (see Matisse.java): the system
// picker reports its selection only in its result, so the stand-in never calls it.
package com.drarezo.matisse.listener;

import com.drarezo.matisse.internal.entity.Item;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Item> items);
}
