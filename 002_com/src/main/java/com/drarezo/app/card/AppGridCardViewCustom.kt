/*
 * Shows a card of module tiles in a four-column RecyclerView grid, inside a FrameLayout that
 * onCreateView builds. The card forwards every DataSet call to its nested AppGridAdapter, which
 * owns the moduleList that the card, its data property and removeItem all read. onBind replaces
 * that list only when areItemsTheSame finds a difference. isTagConfig picks one of two modes. When
 * it is 0, the header shows the widget card's name and icon and the grid uses the plain adapter.
 * Otherwise the adapter is wrapped with an add footer, an empty view can replace the grid, and a
 * long press can offer shortcut options, including removal, which posts the new order to the
 * server before dropping the tile locally.
 */
package com.drarezo.app.card

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.app.activity.V5AppCenterActivity
import com.drarezo.http.result.Result
import com.drarezo.start.bean.ShortcutHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.adapter.FooterAdapter
import com.branoro.bean.ModuleUIHelper
import com.branoro.commonui.widget.EllipsizeTextView
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.WidgetCard

import app.eventbus.provider.ChatProvider
import app.eventbus.analytics.EventTracker
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * widgetCard supplies the header title and icon only when isTagConfig is 0; any other value turns
 * on the footer, the empty view and the shortcut options.
 */
class AppGridCardViewCustom (provider: ChatProvider, module: ModuleInfo, val widgetCard: WidgetCard,var isTagConfig:Int) : AbsCardView(provider, module), DataSet<ModuleInfo> {

    /**
     * Created with the card, so data calls made before onCreateView still fill its list;
     * onViewCreated later triggers a full refresh.
     */
    var mAppGridAdapter: AppGridAdapter = AppGridAdapter()


    /**
     * Compares the lists position by position, and the first mismatch returns false. For example,
     * equal sizes and identifiers but one differing seq gives false, so onBind replaces the list.
     * Icon and task count are not compared, so a change to only those does not cause a rebind
     * here.
     */
    override fun areItemsTheSame(data:  ArrayList<ModuleInfo>): Boolean {
        if (mAppGridAdapter.moduleList.size!=data.size){
            return false
        }
        for (i in mAppGridAdapter.moduleList.indices) {
            if (mAppGridAdapter.moduleList[i].identifier!=data[i].identifier){
                return false
            }
            if (mAppGridAdapter.moduleList[i].buildNo!=data[i].buildNo){
                return false
            }
            if (mAppGridAdapter.moduleList[i].oldBuildNo!=data[i].oldBuildNo){
                return false
            }
            if (mAppGridAdapter.moduleList[i].name!=data[i].name){
                return false
            }
            if (mAppGridAdapter.moduleList[i].seq!=data[i].seq){
                return false
            }
        }
        return true
    }
    /**
     * Returns the adapter's own list reference, so callers see and share its contents.
     */
    override val data: ArrayList<ModuleInfo>
        get() = mAppGridAdapter.moduleList

    /**
     * Null until onCreateView assigns container.
     */
    override val view: View?
        get() = container


    /**
     * Hands the caller's list to the adapter by reference and redraws everything, but skips the
     * redraw when areItemsTheSame reports no change.
     */
    override fun onBind(data: ArrayList<ModuleInfo>) {
        if (!areItemsTheSame(data)){
            mAppGridAdapter.moduleList=data
            mAppGridAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val COLUMN_COUNT = 4
    }


    class AppGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AppGridAdapter : RecyclerView.Adapter<AppGridHolder>(), DataSet<ModuleInfo> {



        /**
         * Internal so the enclosing card can reassign it in onBind and pass it to removeItem.
         */
        internal var moduleList: ArrayList<ModuleInfo> = arrayListOf()

        var mOnItemClickListener: ((AppGridHolder, ModuleInfo, Int) -> Unit)? = null


        /**
         * Its Boolean result is returned from the view's long-click listener as the consumed flag.
         */
        var mOnItemLongClickListener: ((AppGridHolder, ModuleInfo, Int) -> Boolean)? = null

        override fun getItemCount(): Int {
            return moduleList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppGridHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.gedc.waychat.R.layout.view_workplace_app_item, parent, false)
            return AppGridHolder(view)
        }

        override fun setData(list: ArrayList<ModuleInfo>) {
            this.moduleList = list
            notifyDataSetChanged()
        }

        /**
         * Modules whose identifier is missing from the map keep their current count. For example,
         * with {"a" to 3}, module a gets 3 and module b is unchanged. Every row is then notified
         * with PAYLOAD_BADGE, so only the badge is rebound.
         */
        override fun updateBadge(map: Map<String, Int>) {
            for (module in moduleList) {
                val taskCount = map[module.getIdentifier()]
                module.setTaskCount(taskCount ?: module.getTaskCount())
            }
            notifyItemRangeChanged(0, moduleList.size, PAYLOAD_BADGE)
        }

        /**
         * indexOf depends on ModuleInfo equality. With no payloads the row is fully rebound;
         * otherwise one change notification is sent per payload.
         */
        override fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {
            val index = moduleList.indexOf(module)
            if (index > -1) {
                moduleList[index] = module
                if (payloads.isNullOrEmpty()) notifyItemChanged(index) else payloads.forEach { notifyItemChanged(index, it) }
            }
        }

        /**
         * The old size is captured before addAll so the inserted range starts there; adding 3
         * items to 5 notifies positions 5 to 7.
         */
        override fun addData(list: List<ModuleInfo>) {
            val i = moduleList.size
            moduleList.addAll(list)
            notifyItemRangeInserted(i, list.size)
        }

        override fun removeData(item: ModuleInfo) {
            // The index is taken before removal because it cannot be looked up afterwards.
            val index = moduleList.indexOf(item)
            if (index > -1) {
                moduleList.remove(item)
                notifyItemRemoved(index)
            }
        }

        override fun addData(item: ModuleInfo) {
            val i = moduleList.size
            moduleList.add(item)
            notifyItemInserted(i)
        }


        /**
         * An empty payload list falls back to the full bind. Otherwise only the first payload is
         * checked, and only PAYLOAD_BADGE changes anything: just the count badge.
         */
        override fun onBindViewHolder(holder: AppGridHolder, position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }
            val module = moduleList[position]
            val o = payloads[0]
            if (o == PAYLOAD_BADGE) {
                if (module.getTaskCount() > 0) {
                    val numTv = holder.itemView.findViewById<TextView>(R.id.num_tv)
                    numTv?.visibility = View.VISIBLE
                    numTv?.setText(module.getTaskCount().toString())
                } else {
                    holder.itemView.findViewById<TextView>(R.id.num_tv)?.visibility = View.GONE
                }
            }
        }

        /**
         * The full bind tags the item view with the module identifier, sets the name and icon,
         * wires clicks and sets the badge.
         */
        override fun onBindViewHolder(holder: AppGridHolder, position: Int) {
            val module = moduleList[position]
            holder.itemView.tag = module.getIdentifier()
            val name = holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv)
            name?.text =  module.getName()
            val icon = holder.itemView.findViewById<ImageView>(R.id.icon_iv)
            GlideUtil.loadModuleIcon(icon, module.getIcon())
            // throttleFirst lets only the first click in each 500 ms window through. The position
            // is read when the click happens, not when the row was bound, so a row that moved
            // still maps to its current module; NO_POSITION is skipped.
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        val pos = holder.adapterPosition
                        if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                            mOnItemClickListener!!.invoke(holder, moduleList[pos], pos)
                        }
                    }
            // Without a listener or a valid position, false is returned, so the long press is not
            // consumed.
            holder.itemView.setOnLongClickListener { v ->
                val pos = holder.adapterPosition
                if (mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION)
                    mOnItemLongClickListener!!.invoke(holder, moduleList[pos], pos)
                else false

            }
            // The badge appears only for a positive task count; zero or a negative count hides it.
            if (module.getTaskCount() > 0) {
                val numTv = holder.itemView.findViewById<TextView>(R.id.num_tv)
                numTv?.visibility = View.VISIBLE
                numTv?.setText(module.getTaskCount().toString())
            } else {
                holder.itemView.findViewById<TextView>(R.id.num_tv)?.visibility = View.GONE
            }
        }

        fun setOnItemClickListener(onItemClickListener: ((AppGridHolder, ModuleInfo, Int) -> Unit)?) {
            this.mOnItemClickListener = onItemClickListener
        }

        fun setOnItemLongClickListener(onItemLongClickListener: ((AppGridHolder, ModuleInfo, Int) -> Boolean)?) {
            mOnItemLongClickListener = onItemLongClickListener
        }

        companion object {

            const val PAYLOAD_BADGE = 1
        }
    }


    /**
     * The container must exist before the finds below; the layout is inflated directly into it.
     */
    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.getContext())
        View.inflate(provider.getContext(), com.gedc.waychat.R.layout.p_app_layout_app_grid_new, container)


        // Local copy of container that the listeners below capture.
        val container = container
        val grid = container!!.findViewById<RecyclerView>(R.id.grid)
        grid.setNestedScrollingEnabled(false)
        // Four columns.
        grid.layoutManager = GridLayoutManager(provider.getContext(), 4)
        // Mode 0 fills the header from widgetCard.
        if (isTagConfig==0){
            val app_grid_title = container!!.findViewById<TextView>(R.id.app_grid_title)
            app_grid_title.text=widgetCard.getName()
            val icon = container.findViewById<ImageView>(R.id.app_work_place_icon_img)
            icon.visibility= View.GONE
            val glide = Glide.with(provider.getContext())
             var requestBuilder: RequestBuilder<Drawable>
             // If the widgetCard icon fails to load, Glide shows the bundled workplace icon
             // instead.
             requestBuilder=glide.load(widgetCard.icon).error(com.gedc.waychat.R.drawable.app_work_place_icon)
            requestBuilder.into(container!!.findViewById<ImageView>(R.id.app_work_place_icon_img))
        }

        // Logs a button_click event with fixed page labels, then clicks add_app so that both
        // entries share one navigation path.
        container!!.findViewById<View>(R.id.app_grid_all).setOnClickListener {
            val exParams = Bundle()
            exParams.putString("module", "工作台")
            exParams.putString("sub_module", "应用中心")
            exParams.putString("page_name", "工作台-应用中心")
            exParams.putString("page_path", "工作台-应用中心")
            exParams.putString("element_content", "应用中心入口")
            EventTracker.track("button_click", exParams)
            container!!.findViewById<View>(R.id.add_app).performClick()
        }

        // The empty view is shown only when the adapter has no items and isTagConfig is not 0; in
        // mode 0 the grid always stays visible. Range-changed notifications, such as badge
        // updates, are not overridden, so they never toggle visibility.
        val emptyDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {

                if (mAppGridAdapter.itemCount <= 0 && isTagConfig!=0) {

                    container!!.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
                    container!!.findViewById<View>(R.id.grid).visibility = View.GONE
                } else {

                    container!!.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
                    container!!.findViewById<View>(R.id.grid).visibility = View.VISIBLE
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onChanged()
            }
        }
        // Run once before registering so the first state is right before any notification.
        emptyDataObserver.onChanged()
        mAppGridAdapter.registerAdapterDataObserver(emptyDataObserver)
        // Module clicks are handled only when the container's context is a FragmentActivity;
        // otherwise nothing happens.
        mAppGridAdapter.setOnItemClickListener { holder1, module, position ->
            val context = container!!.getContext()
            if (context is FragmentActivity) {
                ModuleUIHelper.handleModuleClick(context, module)
            }
        }
        // Always returns true, so a long press is consumed even when no options are shown. The
        // options need both the shortcut flag and a non-zero isTagConfig.
        mAppGridAdapter.setOnItemLongClickListener { holder1, module, _ ->

            if (BuildConfigHelper.fShortCut() && isTagConfig!=0) {
                ShortcutHelper.pinShortcutCompat(provider.getContext(), module, holder1.itemView.findViewById(R.id.icon_iv), object : ShortcutHelper.Companion.OptionCallback {
                    override fun add() {
                        ShortcutHelper.requestAddShortcut(provider.getContext(), module)
                    }

                    override fun detail() {
                        ModuleDetailActivity.start(provider.getContext(), module)
                    }

                    override fun removeSort() {
                        // Removal goes through the server first; see removeItem.
                        removeItem(mAppGridAdapter.moduleList, module)
                    }
                })

            }
            true
        }



        if (isTagConfig!=0) {
            // Wraps the grid adapter with a footer layout whose click logs an event and then
            // forwards to add_app.
            val adapter = FooterAdapter(com.gedc.waychat.R.layout.view_adapter_app_grid_add_new, *arrayOf(mAppGridAdapter))
            adapter.setOnItemClickListener2(object : FooterAdapter.OnItemClickListener {
                override fun onItemClick(v: View) {
                    val exParams = Bundle()
                    exParams.putString("module", "工作台")
                    exParams.putString("sub_module", "应用中心")
                    exParams.putString("page_name", "工作台-应用中心")
                    exParams.putString("page_path", "工作台-应用中心")
                    exParams.putString("element_content", "全部")
                    EventTracker.track("button_click", exParams)
                    container!!.findViewById<View>(R.id.add_app).performClick()
                }
            })

            grid.adapter = adapter
        }else{
            grid.adapter = mAppGridAdapter
        }

        // add_app is the single place that opens V5AppCenterActivity, and the other entries call
        // performClick on it; nothing opens when the container is null.
        container!!.findViewById<TextView>(R.id.add_app).setOnClickListener {
            val context = container?.getContext()
            context?.let {
                V5AppCenterActivity.start(it)
            }
        }
        return container!!
    }

    override fun onViewCreated() {

        // Full refresh so items that arrived before the view existed are drawn.
        mAppGridAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {

    }

    override fun visible(): Boolean {
        return true
    }


    /**
     * These DataSet overrides forward unchanged to the adapter, so card and adapter always act on
     * one list.
     */
    override fun setData(list: ArrayList<ModuleInfo>) {
        mAppGridAdapter.setData(list)
    }

    override fun updateBadge(map: Map<String, Int>) {
        mAppGridAdapter.updateBadge(map)
    }

    override fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {
        mAppGridAdapter.updateModule(module, payloads)
    }

    override fun addData(list: List<ModuleInfo>) {
        mAppGridAdapter.addData(list)
    }

    override fun removeData(item: ModuleInfo) {
        mAppGridAdapter.removeData(item)
    }

    override fun addData(item: ModuleInfo) {
        mAppGridAdapter.addData(item)
    }


    /**
     * Builds the identifiers of newModules in their current order without moveModule; for [a, b,
     * c] with b removed, [a, c] is sent. The request runs on the io scheduler and is bound to the
     * provider lifecycle, and its results arrive on the main thread. Only a successful result
     * removes the tile locally; a failed result or an error shows the same toast and leaves the
     * list unchanged.
     */
    fun removeItem(newModules: List<ModuleInfo>, moveModule: ModuleInfo) {

        val apps = ArrayList<String>()
        val appId = moveModule.identifier
        for (moduleInfo in newModules) {
            if (!TextUtils.equals(appId, moduleInfo.identifier)) {
                apps.add(moduleInfo.identifier)
            }

        }

        val restClient = MapSDK.provideMapRestClient(provider.getContext())

        restClient.sort(apps.toTypedArray())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<Any>> {
                    override fun accept(result: Result<Any>) {
                        if (result.isSuccess) {
                            // Called on success, before the tile is removed from the adapter.
                            ModuleBean.getInstance(provider.getContext()).getWidgetsWithCardInfo()
                            mAppGridAdapter.removeData(moveModule)


                        } else {
                            ToastUtils.showShort(provider.getContext(), provider.getContext().getString(com.gedc.waychat.R.string.p_msg_todo_delete_todo_failed))
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtils.showShort(provider.getContext(), provider.getContext().getString(com.gedc.waychat.R.string.p_msg_todo_delete_todo_failed))
                    }
                })

    }


}
