/*
 * A developer screen that lists the current employee's contact groups in a RecyclerView with
 * pull-to-refresh, where each row's delete button removes its group. getGroupData is the one load
 * path. It runs at startup, on every pull-to-refresh and after each removal, and it hides the
 * refresh spinner when its request ends. The inner adapter holds the list and passes child clicks,
 * with the row position at click time, to the listener set in onCreate. The toolbar's add item
 * only shows the spinner.
 */
package com.drarezo.dev.uikit.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drarezo.muc.api.MucSdk
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.model.ContactGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContactsDemoActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.activity_contact_demo)
        title = "联系人分组测试"

        adapter = Adapter()
        findViewById<RecyclerView>(R.id.group_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.group_list).adapter = adapter
        // The lambda's adapter parameter shadows the field, so the item lookup goes through
        // this.adapter, which is the activity's field.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == com.gedc.waychat.R.id.btn_delete) {
                val call = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                call.isRefreshing = true
                // This subscription has no observeOn, so getGroupData starts on an io thread.
                // getGroupData switches to the main thread itself before it touches any view. If
                // the position is out of range, getItem returns null and a null id is sent.
                Organization.getInstance(this).orgClient.removeGroup(MucSdk.appKey(), this.adapter.getItem(position)?.id).subscribeOn(Schedulers.io()).subscribe { getGroupData() }
            }
        }

        // The spinner is shown before the first load, and doOnTerminate in getGroupData clears it.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true

        getGroupData()

        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { getGroupData() }
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Consumes the click and only turns the spinner on.
                com.gedc.waychat.R.id.dev_add -> {
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
                    return@setOnMenuItemClickListener true
                }

            }

            // Any other menu item is left to the default handling.
            return@setOnMenuItemClickListener false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clears whatever the menu already holds, so only the items from this menu resource
        // appear.
        menu?.clear()
        menuInflater.inflate(com.gedc.waychat.R.menu.p_dev_contacts_demo, menu)

        return true
    }

    private fun getGroupData() {
        Organization.getInstance(this)
                .orgClient.listContactsGroupByEmpId
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // doOnTerminate runs on both completion and error, so the spinner is hidden
                    // whichever way the request ends.
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                .subscribe { it ->
                    if (it.isSuccess) {
                        // A successful result replaces the whole list. A failed one keeps the old
                        // rows and shows the message.
                        adapter.setData(it.data)
                    } else {
                        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }
    }

    /**
     * No views are cached here; each bind looks them up again on itemView.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Assigned at the start of onCreate, before the first load can call setData. Any earlier
     * access throws.
     */
    lateinit var adapter: Adapter

    inner class Adapter : RecyclerView.Adapter<Holder>() {
        private var mData: List<ContactGroup> = mutableListOf()
        private var mOnItemChildClickListener: ((Adapter, View, Int) -> Unit)? = null

        fun getItem(position: Int): ContactGroup? {
            // getOrNull turns an out-of-range position into null, for example NO_POSITION (-1)
            // from a row that has already been removed.
            return mData.getOrNull(position)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setData(data: List<ContactGroup>) {
            this.mData = data
            // Rebinds every row, because the new list replaces the old one wholesale.
            notifyDataSetChanged()
        }

        fun setOnItemChildClickListener(mOnItemChildClickListener: ((Adapter, View, Int) -> Unit)?) {
            this.mOnItemChildClickListener = mOnItemChildClickListener
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val data = mData[position]
            holder.itemView.findViewById<TextView>(R.id.name).text = data.name
            // adapterPosition is read when the click happens, not at bind time, so the position
            // follows later changes to the list. The safe call skips rows whose layout has no
            // delete button.
            holder.itemView.findViewById<View>(com.gedc.waychat.R.id.btn_delete)?.setOnClickListener { v ->
                mOnItemChildClickListener?.invoke(this@Adapter, v, holder.adapterPosition)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val rootView = LayoutInflater.from(parent.context).inflate(com.gedc.waychat.R.layout.p_dev_item_list, parent, false)
            return Holder(rootView)
        }

    }
}
