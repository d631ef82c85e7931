/*
 * Drives an app-center grid in one of two modes: a full list of category headers and app tiles, or
 * a favourites list whose row 0 is a summary header. setData fills three lists from the same
 * objects: data is what gets displayed, readData is an undo snapshot, and realModuleData keeps
 * only the modules for change checks. getItemViewType classifies each position, onCreateViewHolder
 * and onBindViewHolder dispatch on that type, and payload binds redraw only badges or add/delete
 * icons. The edit flag is shared state: setIsEdit sets it, and so does a FavEditEvent received
 * through the EventBus registration made in init. In favourites mode that flag also changes the
 * item count.
 */
package com.drarezo.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.eventbus.analytics.EventTracker

import com.drarezo.widget.McButton
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders
import com.branoro.adapter.holder.AppCategoryHolder
import com.branoro.adapter.holder.V5AppModuleHolder
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.model.ModuleHeader
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class V5AppCenterAdapter(var context: Context?, var mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter, StickyHeaders, StickyHeaders.ViewSetup {

    companion object {
        /**
         * The favourites header type is returned only for position 0 in MODE_FAV. The empty type
         * is returned for positions beyond the end of data.
         */
        const val VIEW_TYPE_FAV_HEADER = 1
        const val VIEW_TYPE_CATEGORY = 2
        const val VIEW_TYPE_MODULE = 3
        const val VIEW_TYPE_EMPTY = 4
        const val KEY_EDIT = "edit"
        const val KEY_COUNT = "count"
        /**
         * Only these two values are matched in refreshModuleAddOrDelIcon; with any other mode, the
         * add and delete views keep whatever visibility they already had.
         */
        const val MODE_ALL = 1000 //全部应用
        const val MODE_FAV = 1001 //常用应用
        const val COLUMN_NUM = 4
    }

    /**
     * Controls the favourites item count, the visibility of the add/delete icons, whether tile
     * clicks are ignored, and which parts of the favourites header are shown.
     */
    private var isEdit: Boolean = false
    /**
     * Holds category headers (ModuleHeader, itself a ModuleInfo) mixed with plain modules in
     * display order. In MODE_FAV, index 0 is covered by the header row, so favourites are read
     * from index 1 on.
     */
    var data: ArrayList<ModuleInfo> = ArrayList()
    /**
     * Holds the same item objects as data at setData time; resetData copies them back to undo
     * edits.
     */
    var readData: ArrayList<ModuleInfo> = ArrayList();//用于撤销选择
    /**
     * Holds only the modules from the last setData, sorted by descending seq in MODE_FAV;
     * realModuleDataChanged compares against it by identity.
     */
    var realModuleData: ArrayList<ModuleInfo> = ArrayList()

    private var onItemClick: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var onItemTouchListener: OnItemTouchListener? = null

    /**
     * Registering here is what lets onEvent receive FavEditEvent posts, including those from this
     * adapter's own header buttons.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * An ordinary method despite its name: it only reassigns both properties and triggers no
     * rebinding, so the caller must notify afterwards.
     */
    fun `constructor`(context: Context?, mode: Int) {
        this.context = context
        this.mode = mode
    }

    fun setOnItemClickListener(onItemClick: OnItemClickListener?) {
        this.onItemClick = onItemClick
    }

    /**
     * Returns null past the end, and getItemViewType turns that null into VIEW_TYPE_EMPTY.
     */
    fun getItem(position: Int): Any? = if (position >= data.size) null else data[position]

    /**
     * In favourites mode outside editing, only the summary header row is shown. For example, with
     * 6 entries in data the count is 1, and after entering edit mode it becomes 6.
     */
    override fun getItemCount(): Int {
        if (!isEdit && mode == MODE_FAV) {
            return 1
        } else {
            return data.size
        }
    }

    private fun isCategory(item: Any): Boolean {
        return item is ModuleHeader
    }

    /**
     * Headers are excluded explicitly because a ModuleHeader also passes the ModuleInfo check.
     */
    private fun isModule(item: Any): Boolean {
        return item is ModuleInfo && item !is ModuleHeader
    }


    /**
     * Returns 1 for modules and empty cells; categories, the favourites header and any other type
     * get -1.
     */
    fun getItemSpanSize(position: Int): Int {
        var spanSize = -1
        if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            spanSize = -1
        } else if (getItemViewType(position) == VIEW_TYPE_MODULE) {
            spanSize = 1
        } else if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            spanSize = 1
        }
        return spanSize
    }

    /**
     * The favourites check comes first, so data[0] is never classified by its own type in
     * MODE_FAV. An item that is neither a header nor a module falls to RecyclerView's default type
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && mode == MODE_FAV) {
            return VIEW_TYPE_FAV_HEADER
        }
        val item: Any? = getItem(position)
        if (item != null) {
            when {
                isCategory(item) -> {
                    return VIEW_TYPE_CATEGORY
                }
                isModule(item) -> {
                    return VIEW_TYPE_MODULE
                }
                else -> return super.getItemViewType(position)
            }
        } else {
            return VIEW_TYPE_EMPTY
        }

    }

    /**
     * On empty data this returns data itself; otherwise it returns a new list holding only the
     * modules, in display order.
     */
    val modules: List<ModuleInfo>?
        get() {
            if (data.isEmpty()) return data
            val modules = mutableListOf<ModuleInfo>()
            for (moduleInfo in data) {
                if (isModule(moduleInfo)) {
                    modules.add(moduleInfo)
                }
            }
            return modules
        }

    /**
     * Collects module identifiers in the current display order, for example after drags. The !!
     * throws if any module has a null identifier.
     */
    val sort: Array<String>?
        get() {
            val list = mutableListOf<String>()
            for (moduleInfo in data) {
                if (isModule(moduleInfo)) {
                    val identifier: String? = moduleInfo.identifier
                    list.add(identifier!!)
                }
            }
            return list.toTypedArray()
        }


    /**
     * Only category rows stick. The bound check keeps collapsed favourites mode (count 1) from
     * classifying positions that are not shown.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return position < itemCount && getItemViewType(position) == VIEW_TYPE_CATEGORY
    }

    /**
     * indexOf matches with equals and finds the first occurrence; nothing is notified when the
     * module is absent.
     */
    fun notifyItemChanged(moduleInfo: ModuleInfo?) {
        val index = data.indexOf(moduleInfo)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Only the first module with a matching identifier is refreshed. The badge is read from that
     * module's taskCount at bind time, so that field must already hold the new count before this
     * call.
     */
    fun notifyItemTaskCount(identifier: String, count: Int) {
        val len = data.size
        for (i in 0 until len) {
            val obj = data[i]
            if (isModule(obj)) {
                if (TextUtils.equals(obj.identifier, identifier)) {
                    val bundle = Bundle()
                    bundle.putBoolean(KEY_COUNT, true)
                    notifyItemChanged(i, bundle)
                    return
                }
            }
        }
    }

    /**
     * Only payloads[0] is read, as a Bundle. For modules, KEY_COUNT redraws the badge and KEY_EDIT
     * redraws the add/delete icons, leaving the rest of the tile as bound. Every other case does a
     * full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isNotEmpty() && getItem(position) != null) {
            val itemViewType = holder.itemViewType
            if (itemViewType == VIEW_TYPE_CATEGORY) {
                onBindViewHolder(holder, position)
            } else if (itemViewType == VIEW_TYPE_MODULE) {
                val bundle = payloads[0] as Bundle
                val item: Any = getItem(position)!!
                val module = item as ModuleInfo
                val holderModule = holder as V5AppModuleHolder
                if (bundle.getBoolean(KEY_COUNT)) {
                    val taskCount = module.taskCount
                    if (taskCount > 0) {
                        holderModule.numView.apply {
                            visibility = View.VISIBLE
                            // The badge is capped: a count of 150 shows "99+", a count of 7 shows
                            // "7", and 0 or less hides it.
                            if (taskCount > 99) {
                                text = "99+"
                            } else {
                                text = taskCount.toString()
                            }
                        }

                    } else {
                        holderModule.numView.visibility = View.GONE
                    }
                }
                if (bundle.getBoolean(KEY_EDIT)) {
                    refreshModuleAddOrDelIcon(holderModule, module)
                }
            } else {
                onBindViewHolder(holder, position)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Empty cells reuse the app tile layout and get a placeholder icon at bind time. Unknown
     * types, including the default 0, fall back to the category layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_FAV_HEADER -> {
                val view = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.p_app_center_fav_header, parent, false)
                return FavHolder(view)
            }
            VIEW_TYPE_CATEGORY -> {
                val categoryView = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.view_workplace_app_category, parent, false)
                return AppCategoryHolder(categoryView)
            }
            VIEW_TYPE_MODULE -> {
                val moduleView = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.view_workplace_app_item, parent, false)
                return V5AppModuleHolder(moduleView)
            }
            VIEW_TYPE_EMPTY -> {
                val emptyView = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.view_workplace_app_item, parent, false)
                return V5AppModuleHolder(emptyView)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.view_workplace_app_category, parent, false)
                return AppCategoryHolder(view)
            }
        }

    }

    /**
     * Posted by the favourites header's settings and add buttons to switch into edit mode.
     */
    class FavEditEvent(var editMode: Boolean) //切换编辑状态的EventBus事件

    /**
     * Needs a full refresh, because in MODE_FAV the item count jumps between 1 and data.size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: FavEditEvent) {
        isEdit = event.editMode
        notifyDataSetChanged()
    }


    /**
     * The entry is taken out at fromPosition and put back at toPosition only when it is a module,
     * which shifts the entries in between. Returning true reports the move as accepted.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val toItem = data.removeAt(fromPosition)
        if (isModule(toItem)) {
            data.add(toPosition, toItem)
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {}

    /**
     * In a staggered grid, category headers are made full-span here because span sizes are not
     * consulted there.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            if (isStickyHeader(holder.layoutPosition)) {
                params.isFullSpan = true
            }
        }
    }


    /**
     * Compares by identity and order: if the same modules are merely reordered, or one is swapped
     * for an equal copy, the result is still true.
     */
    fun realModuleDataChanged(): Boolean {
        val moduleInfos = modules
        if (moduleInfos == null || moduleInfos.size != realModuleData.size) return true
        val size = moduleInfos.size
        for (index in 0 until size) {
            val newObj = moduleInfos[index]
            val oldObj = realModuleData[index]
            if (newObj !== oldObj) {
                return true
            }
        }
        return false
    }

    /**
     * When the removed module is the only one under its header (the row before it is a category
     * and the row after it is not a module), both rows go. For example, with data [H1, A, H2, B],
     * removing 3 deletes index 2 twice, which takes out H2 and then B (B has shifted down to 2),
     * and notifies the range (2, 2).
     */
    @Synchronized
    fun removeModule(position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_MODULE) {
            if (position > 0 && getItemViewType(position + 1) != VIEW_TYPE_MODULE && getItemViewType(position - 1) == VIEW_TYPE_CATEGORY) {
                data.removeAt(position - 1)
                data.removeAt(position - 1)
                notifyItemRangeRemoved(position - 1, 2)
            } else {
                data.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Clicks are throttled to one per 500 ms, and tile clicks are dropped while editing. The
     * position is read from adapterPosition at click time, so it reflects later moves.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun renderModuleView(holder: V5AppModuleHolder, position: Int, module: ModuleInfo) {
        holder.itemView.tag = module.identifier
        holder.nameView.text = module.name
        GlideUtil.loadModuleIcon(holder.iconView, module.icon)
        refreshModuleAddOrDelIcon(holder, module)
        refreshUpdateState(holder, module)
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (!isEdit) {
                        onItemClick?.onItemClick(holder.itemView, holder.adapterPosition, module)
                    }
                })

        RxView.clicks(holder.deleteView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The current displayType is saved into arg1 before the callback so that
                    // resetDisplayType can restore it on cancel.
                    module.arg1 = module.displayType
                    onItemClick?.onItemClick(holder.deleteView, holder.adapterPosition, module)
                }

        RxView.clicks(holder.addView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    module.arg1 = module.displayType
                    onItemClick?.onItemClick(holder.addView, holder.adapterPosition, module)
                }

        holder.itemView.setOnLongClickListener {
            onItemLongClickListener?.onItemLongClick(holder)
            true
        }

        val taskCount = module.taskCount
        if (taskCount > 0) {
            holder.numView.apply {
                visibility = View.VISIBLE
                if (taskCount > 99) {
                    text = "99+"
                } else {
                    text = taskCount.toString()
                }
            }

        } else {
            holder.numView.visibility = View.GONE
        }

        // Returning false lets the touch continue to the click and long-click handling; only
        // ACTION_DOWN is reported.
        holder.itemView.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                onItemTouchListener?.onItemTouch(holder)
            }
            false
        }
    }

    /**
     * In favourites mode, only deletable modules get a delete icon, and only while editing. In
     * all-apps mode, only non-favourites get an add icon while editing. The other icon is always
     * hidden.
     */
    private fun refreshModuleAddOrDelIcon(holder: V5AppModuleHolder, module: ModuleInfo) {
        when (mode) {
            MODE_FAV -> {
                if (module.isDeletable && isEdit) {
                    holder.deleteView.visibility = View.VISIBLE
                } else {
                    holder.deleteView.visibility = View.GONE
                }
                holder.addView.visibility = View.GONE
            }
            MODE_ALL -> {
                if (!module.isFavorite && isEdit) {
                    holder.addView.visibility = View.VISIBLE
                } else {
                    holder.addView.visibility = View.GONE
                }
                holder.deleteView.visibility = View.GONE
            }
        }
    }


    /**
     * While editing, or while the module is busy, the hint views keep their previous state.
     * Otherwise widgetType 1 hides both hints, other types show the download hint when
     * ModuleUIHelper says so, and the update view is always hidden.
     */
    private fun refreshUpdateState(holder: V5AppModuleHolder, module: ModuleInfo) {
        if (isEdit) {
            return
        }
        if (module.isBusy) {
            return
        }
        //widgetType为1时不显示下载和更新提示
        if (module.widgetType == 1) {
            holder.needDownloadView?.visibility = View.GONE
            holder.updateView?.visibility = View.GONE
        } else {
            if (ModuleUIHelper.needDownload(holder.itemView.context, module)) {
                holder.needDownloadView?.visibility = View.VISIBLE
            } else {
                holder.needDownloadView?.visibility = View.GONE
            }
            holder.updateView?.visibility = View.GONE
        }
    }

    private fun renderCategoryView(holder: AppCategoryHolder, position: Int, category: ModuleHeader) {
        holder.titleView.text = category.category
        // A null tip is shown as an empty string, which clears text left over from a recycled
        // view.
        val tips = category.tips ?: ""
        holder.tipsView?.text = tips
    }

    /**
     * Favourites mode needs a full refresh because the item count changes. Elsewhere the KEY_EDIT
     * payload over every row redraws only the icons in the payload bind. No FavEditEvent is posted
     * from here.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        if (mode == MODE_FAV) {
            notifyDataSetChanged()
            return
        }
        val bundle = Bundle()
        bundle.putBoolean(KEY_EDIT, true)
        notifyItemRangeChanged(0, itemCount, bundle)
    }

    /**
     * Null entries are skipped. Each kept item has arg1 set to -1, meaning no saved displayType,
     * and the same object is shared by data, readData and, for modules, realModuleData.
     */
    fun setData(list: List<ModuleInfo?>?) {
        data.clear()
        realModuleData.clear()
        readData.clear()
        if (list != null) {
            for (item in list) {
                if (item != null) {
                    item.arg1 = -1
                    data.add(item)
                    readData.add(item)
                    if (isModule(item)) {
                        realModuleData.add(item)
                    }
                }
            }
        }
        if (mode == MODE_FAV) {
            // The comparator subtracts seq values, giving descending order: items with seq 3 and 7
            // end up as 7, then 3.
            realModuleData.sortWith(Comparator { o1, o2 -> o2.seq - o1.seq })
        }
        notifyDataSetChanged()
    }

    override fun setupStickyHeaderView(stickyHeader: View?) {
        // The stuck header is raised to elevation 10 and set back to 0 on teardown; a null view
        // throws through !!.
        ViewCompat.setElevation(stickyHeader!!, 10f)
    }

    override fun teardownStickyHeaderView(stickyHeader: View?) {
        ViewCompat.setElevation(stickyHeader!!, 0f)
    }

    /**
     * Restores saved displayTypes first, then refills data from the snapshot. It sends no
     * notification, and realModuleData is left unchanged, so the caller must refresh.
     */
    fun resetData() {
        data.clear()

        resetDisplayTypeBeforeDone()

        data.addAll(readData)
    }

    /**
     * The three lists share item objects, so after the first pass sets arg1 to -1, the later
     * passes leave those items untouched.
     */
    fun resetDisplayTypeBeforeDone() {
        for (module in data) {
            resetDisplayType(module)
        }

        for (module in readData) {
            resetDisplayType(module)//用于撤销选择
        }

        for (module in realModuleData) {
            resetDisplayType(module)
        }
    }

    /**
     * 是否将app加入到“常用应用”或“从常用应用”删除  操作改变了app的displayType，
     * 所以需要用app.arg1临时保存displayType样式
     * 某些操作(取消)需要重置displayType
     * @param module
     */
    private fun resetDisplayType(module: ModuleInfo) {
        // -1 is the marker for no saved value, so displayType changes only after an add or delete
        // click has stored one.
        if (module.arg1 != -1) {
            module.displayType = module.arg1
        }
        module.arg1 = -1
    }

    class FavHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * In edit mode only the common_msg text is shown. Otherwise favCount is data.size - 1, because
     * data[0] is the header's slot. Click listeners are attached again on every bind.
     */
    @SuppressLint("SetTextI18n")
    private fun renderFavHeader(holder: FavHolder, position: Int) {
        if (isEdit) {
            holder.itemView.findViewById<TextView>(R.id.fav_common).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.fav_title_rl).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.fav_layout).visibility = View.GONE
            holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.set_layout).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.common_msg).visibility = View.VISIBLE

        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.fav_title_rl).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.fav_common).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.fav_layout).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.common_msg).visibility = View.GONE

            //进入常用应用编辑状态
            holder.itemView.findViewById<RelativeLayout>(R.id.set_layout).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("module", "工作台")
                bundle.putString("sub_module", "应用中心")
                bundle.putString("detail_module", "常用应用")
                bundle.putString("page_name", "工作台-应用中心")
                bundle.putString("page_path", "工作台-应用中心")
                bundle.putString("element_content", "常用应用-设置")
                // Sends a "button_click" tracking event with fixed page labels before switching to
                // edit mode.
                EventTracker.track("button_click", bundle)
                EventBus.getDefault().post(FavEditEvent(true))
            }
            holder.itemView.findViewById<McButton>(R.id.btn_add).setOnClickListener {
                EventBus.getDefault().post(FavEditEvent(true))
            }

            // For example, with data.size 10 there are 9 favourites: eight icons from data[1..8]
            // and a "+1" label.
            val favCount = data.size - 1
            val imageViews = arrayOf<ImageView>(
                    holder.itemView.findViewById(R.id.fav_iv1),
                    holder.itemView.findViewById(R.id.fav_iv2),
                    holder.itemView.findViewById(R.id.fav_iv3),
                    holder.itemView.findViewById(R.id.fav_iv4),
                    holder.itemView.findViewById(R.id.fav_iv5),
                    holder.itemView.findViewById(R.id.fav_iv6),
                    holder.itemView.findViewById(R.id.fav_iv7),
                    holder.itemView.findViewById(R.id.fav_iv8))
                    .asList()

            holder.itemView.findViewById<TextView>(R.id.fav_common).text = "${context?.getString(com.gedc.waychat.R.string.p_app_workplace_fav_title)}（${favCount}）"

            // With no favourites, all eight slots show the placeholder and only the add button
            // remains among the header controls.
            if (favCount <= 0) {
                imageViews.forEach {
                    it.visibility = View.VISIBLE
                    GlideUtil.loadFromResId(it, com.gedc.waychat.R.drawable.p_app_workplace_empty_placeholder)
                }
                holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.fav_layout).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.set_layout).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.fav_count).visibility = View.GONE

            } else if (favCount < 8) {
                imageViews.forEachIndexed { index, imageView ->
                    val pos = index + 1
                    // Slots beyond the count are made INVISIBLE rather than GONE, so the row keeps
                    // its spacing. For example, with favCount 3, slots 0 to 2 show data[1..3].
                    if (index <= favCount - 1) {
                        imageView.visibility = View.VISIBLE
                        val module = data[pos]
                        GlideUtil.loadModuleIcon(imageView, module.icon)
                    } else {
                        imageView.visibility = View.INVISIBLE
                    }
                }
                holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.fav_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.set_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.fav_count).visibility = View.GONE

            } else {
                imageViews.forEachIndexed { index, imageView ->
                    val pos = index + 1
                    imageView.visibility = View.VISIBLE
                    val module = data[pos]
                    GlideUtil.loadModuleIcon(imageView, module.icon)
                }
                holder.itemView.findViewById<TextView>(R.id.fav_count).apply {
                    // The label shows how many favourites do not fit the eight icons: 11
                    // favourites gives "+3".
                    text = "+${favCount - 8}"
                }
                holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.fav_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.set_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.fav_count).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The type is recomputed from the position rather than taken from the holder. The favourites
     * header ignores the item, and an unknown type binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val any: Any? = getItem(position)
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            VIEW_TYPE_FAV_HEADER -> {
                renderFavHeader(holder as FavHolder, position)
            }
            VIEW_TYPE_CATEGORY -> {
                val categoryHolder = holder as AppCategoryHolder
                val category = any as ModuleHeader
                renderCategoryView(categoryHolder, position, category)
            }
            VIEW_TYPE_MODULE -> {
                val viewHolder = holder as V5AppModuleHolder
                val module = any as ModuleInfo
                renderModuleView(viewHolder, position, module)
            }
            VIEW_TYPE_EMPTY -> {
                val viewHolder = holder as V5AppModuleHolder
                viewHolder.iconView.setImageResource(com.gedc.waychat.R.drawable.p_app_workplace_empty_placeholder)
            }
        }
    }

    interface OnItemClickListener {
        /**
         * The view argument is itemView, deleteView or addView, which lets the listener tell a
         * tile open apart from an add or delete action.
         */
        fun onItemClick(view: View?, pos: Int, module: ModuleInfo?)

    }

    interface OnItemLongClickListener {
        fun onItemLongClick(holder: V5AppModuleHolder?)
    }

    interface OnItemTouchListener {
        fun onItemTouch(holder: V5AppModuleHolder?)
    }
}
