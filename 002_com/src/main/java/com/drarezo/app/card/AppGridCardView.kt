/*
 * Shows app modules as a four-column grid card, with a footer item and an empty placeholder that
 * both lead to V5AppCenterActivity. The card hands every DataSet call to its nested adapter, which
 * owns the module list. onBind replaces that list only when some position differs in identifier,
 * buildNo, oldBuildNo, name or seq. Badge counts arrive as a PAYLOAD_BADGE partial update, so only
 * the count view is rebound. onCreateView builds the view, installs the click handlers and
 * registers an observer that switches between the grid and the empty view as items are set,
 * inserted or removed.
 */
package com.drarezo.app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.provider.ChatProvider
import com.jakewharton.rxbinding2.view.RxView
import com.drarezo.app.activity.V5AppCenterActivity
import com.branoro.adapter.FooterAdapter
import com.branoro.bean.ModuleUIHelper
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.widget.EllipsizeTextView
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.model.ModuleInfo
import com.drarezo.start.bean.ShortcutHelper
import com.drarezo.util.BuildConfigHelper
import java.util.concurrent.TimeUnit

/**
 * 功能: 应用栏相关布局
 */


class AppGridCardView(
    provider: ChatProvider,
    module: ModuleInfo
) :
    AbsCardView(provider, module), DataSet<ModuleInfo> {

    companion object {
        /**
         * Span count for the GridLayoutManager, so nine modules lay out as rows of 4, 4 and 1.
         */
        const val COLUMN_COUNT = 4
    }

    class AppGridHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    class AppGridAdapter : RecyclerView.Adapter<AppGridHolder>(), DataSet<ModuleInfo> {

        companion object {
            /**
             * Passed by updateBadge; the payload-aware onBindViewHolder reads it as "refresh only
             * the count view", and ignores any other payload value.
             */
            const val PAYLOAD_BADGE = 1
        }

        /**
         * setData assigns the caller's list here rather than copying it, so later changes to that
         * list change what the adapter shows.
         */
        internal var moduleList = arrayListOf<ModuleInfo>()

        /**
         * Receives the module looked up at click time through adapterPosition, not the position at
         * bind time.
         */
        var mOnItemClickListener: ((holder: AppGridHolder, module: ModuleInfo, pos: Int) -> Unit)? =
            null
        var mOnItemLongClickListener: ((holder: AppGridHolder,  module: ModuleInfo, pos: Int) -> Boolean)? =
            null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AppGridHolder {
            return AppGridHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.gedc.waychat.R.layout.view_workplace_app_item, parent, false)
            )
        }

        override fun onBindViewHolder(
            holder: AppGridHolder,
            position: Int
        ) {
            val module = moduleList[position]
            holder.itemView.tag = module.identifier
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = module.name
            holder.itemView.findViewById<ImageView>(R.id.icon_iv).also {
                GlideUtil.loadModuleIcon(it, module.icon)
            }

            // throttleFirst passes the first click and drops further clicks for 500 ms, so a quick
            // double tap opens a module once.
            RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The item may have moved since binding, so the position is read when the
                    // click happens; NO_POSITION means the holder is being removed or rebound, and
                    // the click is dropped.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener?.invoke(holder, moduleList[pos], pos)
                    }
                }

            holder.itemView.setOnLongClickListener {
                val pos = holder.adapterPosition
                // Returning false leaves the long press unhandled when the position is unknown or
                // no listener is set.
                if (pos == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                return@setOnLongClickListener mOnItemLongClickListener?.invoke(holder, moduleList[pos], pos) ?: false
            }

            // A count of zero or less hides the badge with GONE, so it takes no space.
            if (module.taskCount > 0) {
                holder.itemView.findViewById<TextView>(R.id.num_tv).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.num_tv).setText(module.taskCount.toString())
            } else {
                holder.itemView.findViewById<TextView>(R.id.num_tv).visibility = View.GONE
            }
        }

        override fun onBindViewHolder(
            holder: AppGridHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // With no payloads this does a full bind. Otherwise only the first payload is checked.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                val item = moduleList[position]
                when (payloads[0]) {
                    PAYLOAD_BADGE -> {
                        if (item.taskCount > 0) {
                            holder.itemView.findViewById<TextView>(R.id.num_tv).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.num_tv)
                                .setText(item.taskCount.toString())
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.num_tv).visibility = View.GONE
                        }
                    }
                }

            }

        }

        override fun getItemCount(): Int {
            return moduleList.size
        }

        override fun setData(list: ArrayList<ModuleInfo>) {
            moduleList = list
            // A whole-set change reaches the card's observer as onChanged, which decides between
            // the grid and the empty view.
            notifyDataSetChanged()
        }

        override fun addData(item: ModuleInfo) {
            // The size before adding is the new item's index; with 3 items the new one is inserted
            // at 3.
            val oldSize = moduleList.size
            moduleList.add(item)
            notifyItemInserted(oldSize)
        }

        override fun addData(list: List<ModuleInfo>) {
            val oldSize = moduleList.size
            moduleList.addAll(list)
            // The range starts at the old end and spans list.size items; an empty list sends a
            // zero-length insert.
            notifyItemRangeInserted(oldSize, list.size)
        }

        override fun removeData(item: ModuleInfo) {
            // indexOf and remove both match the first equal element, so the index taken before
            // removal is the slot that disappears.
            val position = moduleList.indexOf(item)
            if (position > -1) {
                moduleList.remove(item)
                notifyItemRemoved(position)
            }
        }

        fun setOnItemClickListener(l: ((holder: AppGridHolder, module: ModuleInfo, pos: Int) -> Unit)?) {
            mOnItemClickListener = l
        }

        fun setOnItemLongClickListener(l: ((holder: AppGridHolder, module: ModuleInfo, pos: Int) -> Boolean)?) {
            mOnItemLongClickListener = l
        }

        override fun updateBadge(map: Map<String, Int>) {
            // Modules missing from the map keep their count; with map {"a" to 3}, only module "a"
            // changes to 3.
            moduleList.forEach {
                it.taskCount = map.get(it.identifier) ?: it.taskCount
            }
            // Every item is notified with PAYLOAD_BADGE, so only badges rebind. The card's
            // observer has no range-changed handler, so the empty view is not re-checked here.
            notifyItemRangeChanged(0, moduleList.size, PAYLOAD_BADGE)
        }

        override fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {
            // Matches by equals; if no module matches, nothing is replaced. Each payload sends its
            // own notifyItemChanged.
            val index = moduleList.indexOf(module)
            if (index > -1) {
                moduleList[index] = module
                if (payloads.isNullOrEmpty()) notifyItemChanged(index)
                else payloads.forEach { notifyItemChanged(index, it) }
            }
        }

    }


    /**
     * Created with the card, so DataSet calls made before onCreateView still store their data.
     */
    var mAppGridAdapter: AppGridAdapter = AppGridAdapter()

    /**
     * Compares position by position, so the same modules in another order count as different. A
     * size mismatch returns false at once. taskCount is not compared; badges change through
     * updateBadge.
     */
    override fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        if (mAppGridAdapter.moduleList.size == data.size) {
            for (i in 0 until mAppGridAdapter.moduleList.size) {
                if (
                    !(mAppGridAdapter.moduleList[i].identifier == data[i].identifier &&
                            mAppGridAdapter.moduleList[i].buildNo == data[i].buildNo &&
                            mAppGridAdapter.moduleList[i].oldBuildNo == data[i].oldBuildNo &&
                            mAppGridAdapter.moduleList[i].name == data[i].name &&
                            mAppGridAdapter.moduleList[i].seq == data[i].seq)
                ) {
                    return false
                }
            }
            return true
        }
        return false

    }

    override fun updateBadge(map: Map<String, Int>) {
        mAppGridAdapter.updateBadge(map)
    }

    override fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {
        mAppGridAdapter.updateModule(module, payloads)
    }

    override fun onBind(data: ArrayList<ModuleInfo>) {
        // Skipping an unchanged list avoids a full redraw of the grid.
        if (areItemsTheSame(data).not()) {
            mAppGridAdapter.setData(data)
        }
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    override val data: ArrayList<ModuleInfo>
        get() = mAppGridAdapter.moduleList

    override fun setData(list: ArrayList<ModuleInfo>) {
        mAppGridAdapter.setData(list)
    }

    override fun addData(item: ModuleInfo) {
        mAppGridAdapter.addData(item)
    }

    override fun addData(list: List<ModuleInfo>) {
        mAppGridAdapter.addData(list)
    }

    override fun removeData(item: ModuleInfo) {
        mAppGridAdapter.removeData(item)
    }


    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container =
            FrameLayout(provider.context).also {
                View.inflate(provider.context, com.gedc.waychat.R.layout.p_app_layout_app_grid, it)
            }

        container!!.findViewById<RecyclerView>(R.id.grid).also {
            it.isNestedScrollingEnabled = false
        }

        container!!.findViewById<RecyclerView>(R.id.grid).also {
            it.layoutManager =
                    GridLayoutManager(provider.context, COLUMN_COUNT)
        }

        mAppGridAdapter.apply {
            // Shows the grid when there are items and the empty view when there are none. Inserts
            // and removals are sent to onChanged so the check runs after those too.
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    if (itemCount > 0) {
                        container!!.findViewById<ConstraintLayout>(R.id.empty_view)?.visibility = View.GONE
                        container!!.findViewById<RecyclerView>(R.id.grid).visibility = View.VISIBLE
                    } else {
                        container!!.findViewById<ConstraintLayout>(R.id.empty_view)?.visibility = View.VISIBLE
                        container!!.findViewById<RecyclerView>(R.id.grid).visibility = View.GONE
                    }
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    onChanged()
                }

            }.apply {
                // Runs once before registering so visibility matches the current count, which may
                // be zero before any data arrives.
                onChanged()
                registerAdapterDataObserver(this)
            }
        }.apply {
            setOnItemClickListener { holder, module, _ ->
                if (container!!.context is FragmentActivity) {
                    ModuleUIHelper.handleModuleClick(container!!.context as FragmentActivity, module)
                }
            }
            setOnItemLongClickListener { holder, module, _ ->
                if (BuildConfigHelper.fShortCut()) {
                    ShortcutHelper.pinShortcutCompat(
                        provider.context,
                        module,
                        holder.itemView.findViewById<ImageView>(R.id.icon_iv),
                        null
                    )
                } else {
                    // The edit-tips dialog's positive button reuses empty_view's click handler,
                    // which opens V5AppCenterActivity.
                    if (container!!.context is FragmentActivity) {
                        val dialog = AlertDialog.Builder(container!!.context)
                            .setTitle(com.gedc.waychat.R.string.p_app_warm_tips)
                            .setMessage(com.gedc.waychat.R.string.p_app_workplace_to_edit_tips)
                            .setPositiveButton(com.gedc.waychat.R.string.p_app_go) { _, _ ->
                                container!!.findViewById<ConstraintLayout>(R.id.empty_view).performClick()
                            }
                            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                            .create()
                        McDialogFragment.newInstance(dialog)
                            .show((container!!.context as FragmentActivity).supportFragmentManager)
                    }
                }
                // Always consumes the long press, even when no dialog is shown.
                true
            }
        }

        container!!.findViewById<RecyclerView>(R.id.grid).also {
            // FooterAdapter wraps the grid adapter with a footer layout. A click on the footer
            // triggers empty_view's click, so the footer and the placeholder open the same screen.
            it.adapter =
                FooterAdapter(
                    com.gedc.waychat.R.layout.view_adapter_app_grid_add_v5,
                    *arrayOf<RecyclerView.Adapter<*>>(mAppGridAdapter)
                ).also {
                    it.setOnItemClickListener2(FooterAdapter.OnItemClickListener { _ ->
                        container!!.findViewById<ConstraintLayout>(R.id.empty_view).performClick()
                    })
                }
        }

        //空布局
        container!!.findViewById<ConstraintLayout>(R.id.empty_view).setOnClickListener { _ ->
            V5AppCenterActivity.start(provider.context)
        }


        return container!!
    }

    override fun onViewCreated() {
        // Rebinds every item once the view exists, so data set earlier is drawn.
        mAppGridAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {

    }


    /**
     * The card reports itself visible whatever the item count; an empty list shows the placeholder
     * instead.
     */
    override fun visible() = true

}
