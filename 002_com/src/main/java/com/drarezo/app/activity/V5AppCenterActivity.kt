/*
 * Shows an app-center screen with two grids of modules: an editable favourites grid that can be
 * reordered by drag, and an all-apps grid grouped under category headers, with a tab strip and a
 * category popup for jumping between groups. Module rows are read from the local database on an IO
 * thread, sorted and given headers by appendHeader, then split by refreshView between the two
 * adapters; a RefreshModuleEvent repeats that load. Edit mode follows the FavEditEvent posted on
 * the EventBus, which rebuilds the toolbar menu; while it is on, taps add or remove favourites and
 * record card widgets in addFavCards and delFavCards. Done runs doUpdate to save, and back runs
 * doCancel, which may ask whether to save or discard. Tab selection and list scrolling drive each
 * other, kept from looping by the scrollMode and tabSelectMode flags, each switched off for a
 * short delay.
 */
package com.drarezo.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.drarezo.app.adapter.V5AppCenterAdapter
import com.drarezo.app.pop.CategoryBean
import com.drarezo.app.pop.CategorySelectPop
import com.drarezo.contacts.utils.AppBarStateChangeListener
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.search.V5SearchActivity
import com.branoro.activity.McBaseActivity
import com.branoro.bean.AppBean
import com.branoro.bean.ModuleUIHelper
import com.branoro.fragment.McDialogFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.model.ModuleHeader
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.rest.result.MapObserver
import com.branoro.type.AppSortMode
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback

import app.eventbus.analytics.EventTracker
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.SQLException
import java.util.concurrent.TimeUnit


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Must stay registered with the EventBus from the end of onCreate until onDestroy, since edit mode
 * and data reloads arrive only as events.
 */
class V5AppCenterActivity : McBaseActivity() {
    /**
     * Each read of these view properties calls findViewById again, so they only work after
     * setContentView in onCreate and cost a lookup per access.
     */
    private val all_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.all_list)
    private val app_bar_layout: com.google.android.material.appbar.AppBarLayout get() = findViewById(R.id.app_bar_layout)
    private val empty_layout: com.drarezo.widget.McEmptyLayout get() = findViewById(R.id.empty_layout)
    private val fav_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.fav_list)
    private val more_btn: android.widget.ImageView get() = findViewById(R.id.more_btn)
    private val more_rl: android.widget.RelativeLayout get() = findViewById(R.id.more_rl)
    private val search_bar_tv: android.widget.TextView get() = findViewById(R.id.search_bar_tv)
    private val tab_layout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tab_layout)

    /**
     * True while favourites are being edited; it changes what taps do in both grids, enables
     * long-press drag, makes back ask before leaving and decides whether the done menu is
     * inflated.
     */
    private var editMode = false
    private lateinit var favAdapter: V5AppCenterAdapter
    private lateinit var allAdapter: V5AppCenterAdapter
    /**
     * Set true when the app bar reports COLLAPSED and false when it reports EXPANDED; the category
     * button uses it to choose between showing the popup at once or after a delay.
     */
    private var isExpanded=false
    /**
     * Second phase of smoothMoveToPosition: when the target lies below the visible rows, the first
     * scroll only brings it into view, and the idle-scroll listener finishes the move to
     * mToPosition.
     */
    private var mShouldScroll = false
    private var mToPosition: Int = 0
    /**
     * Maps the adapter index of each category header to its tab index; with headers at 0, 5 and 12
     * it holds 0→0, 5→1, 12→2.
     */
    private var tabPositionMap=LinkedHashMap<Int,Int>()
    /**
     * One CategoryBean per header, in list order, holding its adapter position and selection flag
     * for the popup; while it is empty, refreshView knows the tabs have not been built yet.
     */
    private var tabPositionList=ArrayList<CategoryBean>()
    /**
     * Switched off for 500 ms after a scroll selects a tab, so onTabSelected does not scroll the
     * list back to that category's header.
     */
    private var tabSelectMode=true;
    /**
     * Switched off for 1000 ms after a tab scrolls the list, so the idle-scroll handler does not
     * pick a tab from a list still moving.
     */
    private var scrollMode=true

    companion object {
        /**
         * Observable.empty completes at once and delivers completion on the main thread, so
         * doFinally starts the activity there whatever thread the caller is on.
         */
        fun start(context: Context) {
            Observable.empty<Any>()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    val intent = Intent(context, V5AppCenterActivity::class.java)
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, since there is no task to attach it to.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
                .subscribe()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_app_center_activity)
        setToolbarTitle(R.string.p_app_center)
        // throttleFirst drops repeat taps within 500 ms, and bindToLifecycle ends each click
        // stream with the activity.
        RxView.clicks(getNavigationButton()).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
            .doOnNext {
                onBackPressed()

            }
            .subscribe()
        RxView.clicks(search_bar_tv).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
            .doOnNext {


                // Analytics labels for the search-bar tap, sent before opening search on tab
                // position 6.
                val bundle = Bundle()
                bundle.putString("module","工作台")
                bundle.putString("sub_module", "应用中心")
                bundle.putString("detail_module", "应用搜索")

                bundle.putString("page_name", "应用中心")
                bundle.putString("page_path", "工作台-应用中心")

                bundle.putString("reffer_name", "工作台")
                bundle.putString("reffer", "工作台")

                bundle.putString("element_content", "应用中心-应用搜索")
                EventTracker.track("search_bar_click", bundle)




                V5SearchActivity.IntentBuilder(getContext()).tabPosition(6).start()
            }
            .subscribe()
        RxView.clicks(more_rl).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
            .doOnNext {
                // Collapses the app bar without animation so the tab strip, which anchors the
                // popup, sits at the top first.
                app_bar_layout.setExpanded(false, false)
                // Picking a category in the popup selects the matching tab, which triggers
                // onTabSelected and scrolls the list to that header.
                val pop = CategorySelectPop(this, tabPositionList, object : CategorySelectPop.OnSelectPopClickListener {
                    override fun onSelect(i: Int) {
                        tab_layout.selectTab(tab_layout.getTabAt(i))

                    }
                })
                // isExpanded true means the bar already reported collapsed, so the popup can show
                // now; otherwise it waits 100 ms for the collapse to lay out.
                if (isExpanded)
                    pop.showPopupWindow(tab_layout)
                else
                    app_bar_layout.postDelayed(object : Runnable {
                        override fun run() {
                            pop.showPopupWindow(tab_layout)
                        }
                    }, 100)

                // The arrow icon shows the open state while the popup is up; onBeforeDismiss puts
                // back the closed icon.
                more_btn.setImageResource(R.drawable.p_app_work_place_show)
                pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onBeforeDismiss(): Boolean {
                        more_btn.setImageResource(R.drawable.p_app_work_place_hide)

                        return super.onBeforeDismiss()
                    }

                    override fun onDismiss() {

                    }
                })
                // Records an analytics event each time the category popup is shown.
                pop.setOnPopupWindowShowListener(BasePopupWindow.OnPopupWindowShowListener {


                    val bundle = Bundle()
                    bundle.putString("module","工作台")
                    bundle.putString("sub_module", "应用中心")
                    bundle.putString("detail_module", "分类面板")
                    bundle.putString("page_name", "应用中心")
                    bundle.putString("page_path", "工作台-应用中心")

                    bundle.putString("reffer_name", "工作台")
                    bundle.putString("reffer", "工作台")

                    bundle.putString("element_content", "分类面板-入口按钮")
                    EventTracker.track("button_click", bundle)





                })


            }
            .subscribe()


        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                // The flag is the opposite of the state name: EXPANDED stores false and COLLAPSED
                // stores true, which is how the category button reads it.
                if (state === AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    isExpanded = false

                } else if (state === AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    isExpanded = true

                }
            }

        })
        // afterView creates both adapters before the EventBus registration, so a
        // RefreshModuleEvent reaching refreshView never finds them uninitialised.
        afterView();
        EventBus.getDefault().register(this)

    }

    /**
     * Unregistering before super.onDestroy stops events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Builds both grids, wires their tap handlers and drag support, starts the first data load and
     * adds the scroll-to-tab syncing; the favourites adapter is attached later, by refreshView.
     */
    private fun afterView() {

        favAdapter = V5AppCenterAdapter(this@V5AppCenterActivity, 1001)
        val favManager = GridLayoutManager(this@V5AppCenterActivity, 4)
        // Uses the adapter's span size unless it is negative or wider than the 4 columns, in which
        // case the item fills the row; a span of -1 or 6 becomes 4.
        favManager.spanSizeLookup=object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanSize = favAdapter.getItemSpanSize(position)
                return if (spanSize < 0 || spanSize > favManager.spanCount) {
                    favManager.spanCount
                } else {
                    spanSize
                }
            }
        }
        favAdapter.setOnItemClickListener(object : V5AppCenterAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, pos: Int, item: ModuleInfo?) {
                // In edit mode only taps on the delete icon act; other taps on favourites do
                // nothing.
                if (editMode){
                    if (view?.id ==R.id.del_iv && item!=null) {
                        // Favourites that are not cards are removed here with display type 3; card
                        // favourites are left to cardHandlerDel, which removes them and queues a
                        // card deletion.
                        if (!item.isFavCard() && favAdapter.data.contains(item)){
                            item.setDisplayType(3)
                            favAdapter.data.removeAt(pos)
                            favAdapter.notifyDataSetChanged()
                            favAdapter.notifyItemChanged(item)
                        }
                        // Refreshes the same item in the all-apps grid so its add or remove icon
                        // follows the change.
                        allAdapter.notifyItemChanged(item)
                        cardHandlerDel(item, pos)
                    }
                }else {
                    // Outside edit mode a tap opens the module; a null item here throws.
                    ModuleUIHelper.handleModuleClick(this@V5AppCenterActivity, item!!)
                }
            }
        })
        fav_list.layoutManager = favManager
        fav_list.isNestedScrollingEnabled=false
        // Items whose getItem is null get no movement flags, so they can be neither dragged nor
        // swiped, and long-press dragging works only in edit mode.
        var callback=object :SimpleItemTouchHelperCallback(favAdapter){
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if (favAdapter.getItem(viewHolder.adapterPosition) == null) {
                    makeMovementFlags(0, 0)
                } else {
                    super.getMovementFlags(recyclerView, viewHolder)
                }
            }

            override fun isLongPressDragEnabled(): Boolean {
                return editMode
            }
        }

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(fav_list)


        allAdapter = V5AppCenterAdapter(this@V5AppCenterActivity, 1000)
        val allManager = GridLayoutManager(this@V5AppCenterActivity, 4)
        allManager.spanSizeLookup=object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanSize = allAdapter.getItemSpanSize(position)
                return if (spanSize < 0 || spanSize > allManager.spanCount) {
                    allManager.spanCount
                } else {
                    spanSize
                }
            }
        }
        allAdapter.setOnItemClickListener(object : V5AppCenterAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, pos: Int, item: ModuleInfo?) {
                if (editMode){
                    // In edit mode only taps on the add icon act; a module not yet in favourites
                    // is appended with display type 2, and cardHandlerOnAdd queues it when it is a
                    // card.
                    if (view?.id ==R.id.add_iv && item!=null) {
                        if (!favAdapter.data.contains(item)){
                            item.setDisplayType(2)
                            favAdapter.data.add(item)
                            favAdapter.notifyItemInserted(favAdapter.getItemCount())
                            favAdapter.notifyItemChanged(item)
                        }
                        allAdapter.notifyItemChanged(item)
                        cardHandlerOnAdd(item)
                    }
                }else {
                    ModuleUIHelper.handleModuleClick(this@V5AppCenterActivity, item!!)
                }
            }
        })
        all_list.layoutManager = allManager
        all_list.adapter = allAdapter

        // The loading dialog shown here is hidden by hideTipsDialog in handleAppData's doFinally,
        // on success or failure.
        showLoading()
        handleAppData()


        ModuleBean.getInstance(MapSDK.getContext()).getWidgetsWithCardInfo()



        all_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Work happens only when scrolling settles: either the second phase of a jump, or
                // choosing the tab for the category now at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mShouldScroll) {
                        mShouldScroll = false
                        smoothMoveToPosition(all_list, this@V5AppCenterActivity.mToPosition)
                    }
                    else{
                        if (scrollMode){
                            // The cast holds because GridLayoutManager extends
                            // LinearLayoutManager.
                            var manager = recyclerView.layoutManager!! as LinearLayoutManager
                            for (index in 0 until tabPositionList.size) {
                                if (index+1<tabPositionList.size){

                                    // Compares each header position with the next one; with
                                    // headers at 0, 5 and 12 and first visible item 7, the value 8
                                    // lies in 5..12, so the tab for header 5, tab 1, is selected.
                                    if (manager.findFirstVisibleItemPosition()+1>=tabPositionList[index].position &&
                                            manager.findFirstVisibleItemPosition()+1<=tabPositionList[index+1].position){
                                        tabSelectMode=false

                                        // tabSelectMode is cleared first so this selection does
                                        // not scroll the list, and restored 500 ms later.
                                        tab_layout.selectTab(tab_layout.getTabAt(tabPositionMap.get(tabPositionList[index].position)!!))
                                        tab_layout.postDelayed(object : Runnable {
                                            override fun run() {
                                                tabSelectMode=true

                                            }

                                        }, 500)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // A swipe analytics event is recorded on every settle, including settles after
                    // tab jumps.
                    val bundle = Bundle()
                    bundle.putString("module","工作台")
                    bundle.putString("sub_module", "应用中心")

                    bundle.putString("page_name", "工作台-应用中心")
                    bundle.putString("page_path", "工作台-应用中心")

                    EventTracker.track("swipe_gesture", bundle)
                }
            }
        })

    }

    /**
     * In edit mode back goes through doCancel, which may discard changes or ask about saving;
     * otherwise it closes the screen.
     */
    public override fun onBackPressed() {
        if (editMode) {
            doCancel()
        } else {
            finish()
        }
    }

    /**
     * The done menu exists only in edit mode; invalidateOptionsMenu in the FavEditEvent handler
     * makes this run again when the mode changes.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (editMode)
            menuInflater.inflate(R.menu.p_app_center_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        toolbar?.let {
            // Posted to the toolbar so the action view from the menu exists before its text,
            // colour and style are set; the title and search bar visibility are switched here too.
            it.post {
                val actionDone = toolbar?.findViewById<TextView>(R.id.action_done)
                actionDone?.setTextColor(Color.parseColor("#178FE6"))
                actionDone?.setTypeface(null, Typeface.NORMAL)
                actionDone?.invalidate()
                if (editMode) {
                    actionDone?.text = getString(com.branoro.wrap.R.string.action_done)
                    setToolbarTitle(R.string.p_app_workplace_fav_title)
                    search_bar_tv.visibility= View.GONE
                } else {
                    actionDone?.text =  ""
                    setToolbarTitle(R.string.p_app_center)
                    search_bar_tv.visibility= View.VISIBLE
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Brings an adapter position to the top of the list. With rows 10–20 visible, target 5 uses
     * smoothScrollToPosition, target 15 scrolls by the top of child 5, and target 30 scrolls until
     * it appears and sets mShouldScroll so the idle listener calls this again to lift it to the
     * top.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(mRecyclerView.childCount - 1)
        )
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Guards getChildAt, which would return null for an index outside the attached
            // children.
            if (movePosition in 0..(mRecyclerView.childCount - 1)) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    /**
     * The FavEditEvent is the single signal for entering or leaving edit mode here; the menu is
     * rebuilt so the done action appears or disappears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: V5AppCenterAdapter.FavEditEvent) {
        editMode = event.editMode
        invalidateOptionsMenu()
    }

    /**
     * Done saves through doUpdate only while editing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            if (editMode) {
                doUpdate()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Any module refresh reloads the data from the database and redraws both grids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent?) {
        handleAppData()
    }

    /**
     * Returns an empty list for null or empty input and the modules unchanged unless the sort mode
     * is CATEGORY_YES. Otherwise it sorts by category sequence, then seqShopping, and puts a
     * ModuleHeader before each category run: X(seq 1) holding A and C and Y(seq 2) holding B give
     * [header X, A, C, header Y, B].
     */
    private fun appendHeader(modules: MutableList<ModuleInfo>?): List<ModuleInfo> {
        if (modules == null || modules.isEmpty()) {
            return ArrayList()
        }
        if (AppBean.getInstance().mode != AppSortMode.CATEGORY_YES) {
            return modules
        }
        //按照category排序
        val categroySeq = HashMap<String, Int>()
        // If reading categories fails, the error is logged and sorting goes on with whatever
        // sequences were read.
        try {
            val categories = ModuleBean.getInstance(this@V5AppCenterActivity).category()
            for (category in categories) {
                categroySeq[category.name] = category.seq
            }
        } catch (e: SQLException) {
            MLog.e(e)
        }

        modules.sortWith(Comparator { m1, m2 ->
            val res = if (TextUtils.equals(m1.categoryName, m2.categoryName)) {
                // Same category: ascending seqShopping; different categories: ascending category
                // seq, with names missing from the map counted as 0.
                m1.seqShopping - m2.seqShopping
            } else {
                val seq1 = categroySeq[m1.categoryName] ?: 0
                val seq2 = categroySeq[m2.categoryName] ?: 0
                seq1 - seq2
            }
            res
        })
        // A header is added whenever the category name differs from the previous module's; a first
        // module with a null category name gets none, since TextUtils.equals treats two nulls as
        // equal.
        var lastCategroyName:String?=null
        val result=ArrayList<ModuleInfo>()
        for (moduleInfo in modules) {
            if (!TextUtils.equals(moduleInfo.categoryName,lastCategroyName)){
                lastCategroyName=moduleInfo.categoryName
                result.add(ModuleHeader(lastCategroyName))
            }
            result.add(moduleInfo)
        }
        return result

    }

    private fun handleAppData() {
        // The query and appendHeader run on the IO scheduler; only refreshView and the error
        // handler run on the main thread, after observeOn.
        Flowable.fromCallable {
            val modules = ModuleDao.getInstance(this@V5AppCenterActivity).queryForEffective()
            modules.toMutableList()
        }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .map {
                appendHeader(it)
            }
            .doFinally {
                hideTipsDialog()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshView(it)
            }, {
                // Any failure in the query or sorting shows the empty layout instead of the grids.
                showEmptyLayout()
                MLog.e(it)
            })
    }

    /**
     * Splits the loaded list between the grids and builds the category tabs on the first non-empty
     * load only.
     */
    private fun refreshView(allList: List<ModuleInfo>) {
        if (allList.isEmpty()) {
            showEmptyLayout()
            return
        } else {
            empty_layout.visibility = View.GONE
            app_bar_layout.visibility = View.VISIBLE
            all_list.visibility = View.VISIBLE
            // Favourites exclude headers and are sorted by descending getSeq, so seq 5 comes
            // before seq 3, then a title header with the drag hint is put at index 0.
            var favList = ArrayList<ModuleInfo>()
            for (moduleInfo in allList) {
                if (moduleInfo.isFavorite && moduleInfo !is ModuleHeader){
                    favList.add(moduleInfo)
                }

            }
            favList.sortWith(Comparator { m1, m2 ->
                return@Comparator m2.getSeq() - m1.getSeq()
            })

            favList.add(0,ModuleHeader(getString(R.string.p_app_workplace_fav_title),getString(R.string.p_app_workplace_drag_tips)))
            favAdapter.setData(favList)

            allAdapter.setData(allList)

            // Tabs, the tab map and the popup list are built only while tabPositionList is empty,
            // so later reloads refresh both adapters but keep the first load's category positions.
            if (tabPositionList.size==0){
                tab_layout.removeAllTabs()
                tab_layout.setTabTextColors(
                    ContextCompat.getColor(this, R.color.p_app_tab_bg),
                    ContextCompat.getColor(this, R.color.p_app_tab_state)
                )
                var tabIndex=0
                // tabIndex counts headers: headers at list indices 0, 5 and 12 become tabs 0, 1
                // and 2, and only the first is marked selected.
                allList.forEachIndexed { index, moduleInfo ->
                    if (moduleInfo is ModuleHeader){
                        tabPositionMap.put(index,tabIndex)
                        var cateGoryBean= CategoryBean()
                        cateGoryBean.name=moduleInfo.category
                        cateGoryBean.position=index
                        cateGoryBean.isSelect=(tabIndex==0)
                        tabPositionList.add(cateGoryBean)

                        tab_layout.addTab(tab_layout.newTab())
                        val tab = tab_layout.getTabAt(tabIndex++)
                        tab?.text = cateGoryBean.name

                    }
                }
                // The favourites grid gets its adapter here, on the first load with data.
                if (fav_list.adapter == null) {
                    fav_list.adapter = favAdapter
                }

                //tab click
                var tabCount=tab_layout.getTabCount()
                // Each tab view records an analytics event carrying the tab's text when tapped.
                for (i in 0 until tabCount) {
                    val view = (tab_layout.getTabAt(i))
                    view?.view?.setOnClickListener {

                        var bundle = Bundle()
                        bundle.putString("module","工作台")
                        bundle.putString("sub_module", "应用中心")
                        bundle.putString("detail_module", "分类导航")
                        bundle.putString("page_name", "应用中心")
                        bundle.putString("page_path", "工作台-应用中心")
                        bundle.putString("reffer_name", "工作台")
                        bundle.putString("reffer", "工作台")
                        bundle.putString("element_content", view.text.toString())
                        EventTracker.track("button_click", bundle)

                    }

                }

                // Added inside the build-once block, so only one selection listener is attached.
                tab_layout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    // Marks only the chosen category as selected for the popup; when the selection
                    // came from the user rather than from scroll syncing, it scrolls the list to
                    // that header and pauses scroll syncing for 1 s.
                    override fun onTabSelected(tab: TabLayout.Tab?) {

                        tabPositionList.forEach {
                            it.isSelect=false
                        }
                        tabPositionList.get(tab!!.position).isSelect=true
                        if (tabSelectMode){
                            smoothMoveToPosition(all_list,tabPositionList.get(tab!!.position).position)
                            scrollMode=false
                            tab_layout.postDelayed(object : Runnable {
                                override fun run() {
                                    scrollMode=true

                                }
                            }, 1000)
                        }

                    }

                })
            }

        }
    }

    /**
     * Hides both the list and the app bar, so the tabs and search bar disappear along with the
     * grid.
     */
    private fun showEmptyLayout() {
        all_list.visibility = View.GONE
        app_bar_layout.visibility = View.GONE
        empty_layout.visibility = View.VISIBLE
        empty_layout.setStateAppearance(0, R.string.no_app, R.drawable.p_app_card_empty)
    }

    /**
     * Records the submit event, then saves only if the favourites adapter reports a real change;
     * otherwise it just leaves edit mode through the FavEditEvent.
     */
    private fun doUpdate() {
        val bundle = Bundle()
        bundle.putString("module","工作台")
        bundle.putString("sub_module", "应用中心")
        bundle.putString("detail_module", "常用应用")

        bundle.putString("page_name", "工作台-应用中心")
        bundle.putString("page_path", "工作台-应用中心")


        bundle.putString("element_content", "常用应用-设置提交")
        EventTracker.track("button_click", bundle)




        if (favAdapter.realModuleDataChanged()) {
            favAdapter.resetDisplayTypeBeforeDone()
            // Saves the favourites on the IO scheduler with the loading dialog, then concatMap
            // sends the queued card deletions and additions.
            ModuleBean.getInstance(this@V5AppCenterActivity)
                .updateFavorite(favAdapter.modules,favAdapter.realModuleData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .doOnTerminate { hideTipsDialog() }
                .compose(bindToLifecycle())
                .concatMap {
                    val fav=ArrayList<Observable<out Any>>()
                    // Widget ids become strings passed as varargs, one request per direction, so
                    // two removed cards become a single delete call with two ids.
                    if (delFavCards.isNotEmpty()){
                        val members=Array<String?>(delFavCards.size){
                            delFavCards.get(it).getWidgetId().toString()
                        }
                        fav.add(MapSDK.provideMapRestClient(this@V5AppCenterActivity).delFavCard(*members))
                    }
                    if (addFavCards.isNotEmpty()){
                        val members=Array<String?>(addFavCards.size){
                            addFavCards[it].getWidgetId().toString()
                        }
                        fav.add(MapSDK.provideMapRestClient(this@V5AppCenterActivity).addFavCard(*members))
                    }
                    // Without queued card changes the result of updateFavorite passes straight
                    // through; otherwise zip waits for every card request and emits the first
                    // one's Result.
                    if (fav.isEmpty()){
                        Observable.just(it)
                    }else{
                        Observable.zip(fav,{
                            it[0] as Result<*>
                        })
                    }
                }
                .subscribe(object : MapObserver<Result<*>>() {
                    // On failure the error is logged and the dialog hidden; edit mode stays on, so
                    // the user can try again or cancel.
                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                        hideTipsDialog()
                    }

                    override fun onSuccess(resp: Result<*>?) {
                        MLog.d("updateSort: " + resp, *arrayOfNulls(0))
                        // editMode is cleared at once, and the posted event also rebuilds the menu
                        // and leaves edit mode wherever else it is observed.
                        editMode = false
                        EventBus.getDefault().post(V5AppCenterAdapter.FavEditEvent(false))
                        ModuleBean.getInstance(MapSDK.getContext()).getWidgetsWithCardInfo()
                    }

                    override fun showToast(throwable: Throwable): Boolean {
                        return true
                    }
                })
        } else {
            EventBus.getDefault().post(V5AppCenterAdapter.FavEditEvent(false))
        }
    }

    /**
     * Drops queued card changes, asks both adapters to reset their data, then leaves edit mode.
     */
    private fun resetAdapter(){
        addFavCards.clear()
        delFavCards.clear()
        favAdapter.resetData()
        allAdapter.resetData()
        EventBus.getDefault().post(V5AppCenterAdapter.FavEditEvent(false))
    }

    /**
     * With no real change it quietly discards edit state; otherwise a dialog offers saving through
     * doUpdate or discarding through resetAdapter. Returns true only when the dialog is shown.
     */
    private fun doCancel():Boolean {
        var handle=false
        if (!favAdapter.realModuleDataChanged()) {
            resetAdapter()
        } else {
            val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.p_app_warm_tips)
                .setMessage(R.string.p_app_workplace_delete_tips)
                .setPositiveButton(R.string.save) { dialog, which ->
                    doUpdate()
                }
                .setNegativeButton(com.branoro.wrap.R.string.cancel) { dialog, which ->
                    resetAdapter()
                }
                .create()
            val fragment = McDialogFragment.newInstance(dialog)
            fragment.show(getSupportFragmentManager())
            handle=true
        }
        return handle
    }


    private fun setTabLayoutView(){
        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.sd_view_rename_edit, null, false)
    }

    /**
     * Card widgets queued for adding to or removing from the card favourites; doUpdate sends them
     * after the favourites are saved.
     */
    private val addFavCards=ArrayList<ModuleInfo>()
    private val delFavCards=ArrayList<ModuleInfo>()
    /**
     * Removing a card that was queued for adding only cancels that addition; a card already marked
     * isFavCard is queued for deletion and removed from the favourites grid here.
     */
    private fun cardHandlerDel(item: ModuleInfo, pos:Int){
        if (addFavCards.contains(item)){
            addFavCards.remove(item)
        }
        if (item.isFavCard()){
            delFavCards.add(item)
            if (favAdapter.data.contains(item)){
                item.setDisplayType(3)
                favAdapter.data.removeAt(pos)
                favAdapter.notifyDataSetChanged()
                favAdapter.notifyItemChanged(item)
            }
        }
    }
    /**
     * Re-adding a card queued for deletion only cancels that deletion, because a card favourite
     * fails the check below; only shown cards that are not yet card favourites are queued for
     * adding.
     */
    private fun cardHandlerOnAdd(item: ModuleInfo){
        if (delFavCards.contains(item)){
            delFavCards.remove(item)
        }
        if (!item.isFavCard()&& item.isShowCard()){
            addFavCards.add(item)
        }
    }
}
