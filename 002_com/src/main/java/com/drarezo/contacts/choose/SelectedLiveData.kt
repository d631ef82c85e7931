/*
 * Keeps one mutable set of selected items inside LiveData and changes it in place, then reassigns
 * the same set so observers hear of each change. The getValue override drops nullability, which
 * holds because init stores an empty set before any call.
 */
package com.drarezo.contacts.choose

import androidx.lifecycle.LiveData
import com.drarezo.contacts.choose.item.SelectedItem

class SelectedLiveData : LiveData<MutableSet<SelectedItem>>() {

    init {
        value = mutableSetOf<SelectedItem>()
    }

    fun addSelectedItem(selectedItem: SelectedItem) {
        value.add(selectedItem)
        notifyDataSetChanged()
    }

    fun addSelectedItem(selectedItemList: Collection<SelectedItem>) {
        value.addAll(selectedItemList)
        notifyDataSetChanged()
    }

    fun replaceSelectedItem(selectedItem: SelectedItem) {
        value.clear()
        addSelectedItem(selectedItem)
    }

    fun remove(selectedItem: SelectedItem) {
        value.remove(selectedItem)
        notifyDataSetChanged()
    }

    fun clear() {
        value.clear()
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged(){
        // LiveData dispatches on every setValue even when the object is unchanged, so reassigning
        // the same set is enough to notify; it must run on the main thread.
        value = value
    }

    override fun getValue(): MutableSet<SelectedItem> {
        return super.getValue()!!
    }
}
