/*
 * Shares one selection between screens: a process-wide factory hands the same SelectedViewModel to
 * every create call and counts those calls. Selection changes pass through SelectedLiveData, so
 * observers registered through observe are told after each change. setSelectedItems can also copy
 * the items into a read-only set that callers query through readOnlySelectedItems. When a store
 * clears the model, onCleared drops one count; at zero the sets are emptied and the next create
 * builds a new model.
 */
package com.drarezo.contacts.choose

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.drarezo.contacts.choose.item.SelectedItem
import java.util.concurrent.atomic.AtomicInteger

class SelectedViewModel : ViewModel() {

    /**
     * 用来设置不可移除项
     */
    private val readOnlyData = LinkedHashSet<SelectedItem>()
    val readOnlySelectedItems: Set<SelectedItem>
        get() = readOnlyData
    /**
     * This is the live set itself, so direct edits reach observers only after
     * notifyDataSetChanged.
     */
    val selectedItems: MutableSet<SelectedItem>
        get() = liveData.value
    var canRemove: Boolean = false
        private set

    private val liveData = SelectedLiveData()

    /**
     * Both sets are cleared first so no earlier items remain; with canRemove false, passing [a, b]
     * leaves readOnlyData and the selection both as {a, b}.
     */
    fun setSelectedItems(selectedItemList: Collection<SelectedItem>,canRemove:Boolean=true) {
        readOnlyData.clear()
        liveData.clear()
        if (!canRemove){
            readOnlyData.addAll(selectedItemList)
        }
        this.canRemove = canRemove
        liveData.addSelectedItem(selectedItemList)
    }

    fun addSelectedItem(selectedItem: SelectedItem) {
        liveData.addSelectedItem(selectedItem)
    }

    fun addSelectedItem(selectedItemList: Collection<SelectedItem>) {
        liveData.addSelectedItem(selectedItemList)
    }

    /**
     * 替换单选
     * @param selectedItem
     */
    fun replaceSelectedItem(selectedItem: SelectedItem) {
        liveData.replaceSelectedItem(selectedItem)
    }

    fun removeSelectedItem(selectedItem: SelectedItem) {
        liveData.remove(selectedItem)
    }

    fun notifyDataSetChanged(){
        liveData.notifyDataSetChanged()
    }

    fun observe(owner: LifecycleOwner, observer: Observer<MutableSet<SelectedItem>>) {
        liveData.observe(owner, observer)
    }

    override fun onCleared() {
        SelectedViewModelFactory.getInstance()?.recycle()
    }

    class SelectedViewModelFactory : ViewModelProvider.NewInstanceFactory() {
        companion object {

            private var sInstance: SelectedViewModelFactory? = null

            /**
             * Built on first call and reused afterwards, so counter and viewModel last for the
             * process.
             */
            fun getInstance(): SelectedViewModelFactory? {
                if (sInstance == null) {
                    sInstance = SelectedViewModelFactory()
                }
                return sInstance
            }
        }


        private val counter = AtomicInteger(0)
        private var viewModel: SelectedViewModel? = null
        /**
         * Every call bumps counter, even when the cached model is returned, so each create needs
         * one matching recycle to reach zero.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            counter.incrementAndGet()
            if (viewModel == null) {
                viewModel = SelectedViewModel()
            }
            return viewModel as T
        }

        fun recycle() {
            // Resetting to 0 stops extra recycle calls from driving the count negative; the sets
            // are cleared in place without notifying observers, which empties them for anyone
            // still holding this instance.
            if (counter.decrementAndGet() <= 0) {
                counter.set(0)
                viewModel?.let {
                    it.readOnlyData.clear()
                    it.liveData.value.clear()
                }
                viewModel = null
            }
        }

    }

    companion object {
        @JvmStatic
        fun attachViewModelProvider(activity: FragmentActivity): SelectedViewModel {
            // The factory's create runs only when this activity's store has no SelectedViewModel
            // yet.
            return ViewModelProviders.of(activity, SelectedViewModelFactory.getInstance()).get(SelectedViewModel::class.java)
        }
    }
}
