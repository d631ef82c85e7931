/*
 * Shows the subscribed services in a grouped, collapsible sticky-header list with a search row,
 * pull-to-refresh and an empty-state view. onCreate finds the views, calls init to build the
 * adapter and header-click handling, registers with EventBus, then afterViews wires search, footer
 * and refresh and asks ServiceBean to load. EventBus events drive later updates: subscription
 * changes either re-read the local database through handleDataLocal or reload through ServiceBean,
 * a refresh failure shows an empty list, and a disable event removes one row. refreshView pushes
 * data into the adapter on the UI thread and toggles the empty layout.
 */
package com.branoro.serviceno

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.branoro.serviceno.adapter.ServiceGroupAdapter
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServiceDao
import com.branoro.serviceno.event.ServiceDisableEvent
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent
import com.branoro.serviceno.event.SubscribeRefreshFailEvent
import com.branoro.serviceno.info.ServiceInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.jakewharton.rxbinding2.widget.RxTextView
import app.eventbus.analytics.EventTracker
import app.webview.WebviewQrcodeHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class ServiceGroupActivity : BaseActivity<BaseApplication>() {


    /**
     * Assigned in onCreate before init runs, because init and afterViews both dereference it.
     */
    lateinit var stickyListHeadersListView: ExpandableStickyListHeadersListView
    private lateinit var adapter: ServiceGroupAdapter
    internal var service_group_footer: String? = null
    /**
     * Toolbar title, read from resources in onCreate before afterViews uses it.
     */
    internal var service_list: String? = null


    /**
     * Search row added as the list's first header; it holds et_search, ll_search and the clear
     * button.
     */
    private var headerView: View? = null
    private var footer_tv: TextView? = null
    private var et_search: EditText? = null
    private var ll_search: View? = null

    /**
     * Assigned in onCreate; hideTipsDialog uses it, so tips must not be hidden before onCreate
     * sets it.
     */
    internal lateinit var refreshLayout: SmartRefreshLayout

    lateinit var inflater: LayoutInflater
    /**
     * Set from ServiceBean.getInstance() in init; handlerData and the refresh listener use !!, so
     * both need init to have run.
     */
    private var serviceBean: ServiceBean? = null


    /**
     * Only starts a load through ServiceBean; nothing in this method updates the list itself.
     */
    private fun handlerData() {
        serviceBean!!.loadService()
    }

    /**
     * Hides the keyboard and the search field, clears its text and resets the filter so the full
     * list shows again.
     */
    private fun closeSearch() {
        KeyboardUtils.hideSoftInput(this)
        headerView!!.clearFocus()
        et_search!!.visibility = View.GONE
        et_search!!.setText("")
        // Filters at once instead of waiting for the debounced text stream, which would only see
        // the cleared text 500 ms later.
        filterServiceNo("")
    }

    /**
     * 从本地数据库重新加载列表
     * */
    private fun handleDataLocal() {
        // This method is also called from the BACKGROUND event handler, so the adapter call is
        // posted to the UI thread.
        runOnUiThread { adapter.closeOpenedLayout() }
        // With no subscribeOn, the query runs on the thread that subscribes, which is the caller's
        // thread.
        Observable.fromCallable {
            val list = ServiceDao(this@ServiceGroupActivity).queryAll()
            // Sorts by businessType through ServiceInfoComparator; lists of zero or one entry are
            // returned unsorted.
            if (list.size > 1) {
                list.sortWith(ServiceInfoComparator())
            }
            list
        }
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.refreshView(it) }, ErrorLogger.instance)
    }

    /**
     * Needs inflater and adapter from init, and the views found in onCreate.
     */
    internal fun afterViews() {

        setToolbarTitle(service_list)
        disableToolbarElevation()
        this.headerView = inflater.inflate(R.layout.sn_view_search, null)
        // The search row is 56 dp tall: at a density of 3 that is 168 px. The -1 width is
        // MATCH_PARENT.
        val iSms = SizeUtils.dp2px(this@ServiceGroupActivity, 56F)
        val layoutParams = AbsListView.LayoutParams(-1, iSms)
        this.et_search = this.headerView!!.findViewById(R.id.et_search) as EditText
        this.ll_search = this.headerView!!.findViewById(R.id.ll_search)

        this.headerView!!.layoutParams = layoutParams
        // Tapping the row reveals the search field, focuses it and asks for the soft keyboard.
        this.headerView!!.setOnClickListener(View.OnClickListener {
            this@ServiceGroupActivity.et_search!!.visibility = View.VISIBLE
            this@ServiceGroupActivity.et_search!!.requestFocus()
            val inputManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(et_search, 2)
        })
        // Shows the clear button only while the field has text. The button is looked up through
        // the activity, so it is found once the header is attached to the list.
        this.et_search!!.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    this@ServiceGroupActivity.findViewById<View>(R.id.clear).visibility = View.VISIBLE
                } else {
                    this@ServiceGroupActivity.findViewById<View>(R.id.clear).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // skipInitialValue stops a filter run on subscription. debounce waits for 500 ms of quiet:
        // typing "a" then "b" quickly filters once, with "ab". Debounce emits off the main thread,
        // hence the observeOn before touching the adapter.
        RxTextView.textChanges(et_search!!).skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence -> filterServiceNo(charSequence.toString()) }

        // For key code 4 the search is closed the same way as closeSearch, except that focus moves
        // to ll_search, and the event is consumed. Other keys return false and pass through.
        this.et_search!!.setOnKeyListener(View.OnKeyListener { view, iKeyCode, keyEvent ->
            if (iKeyCode == 4) {
                this@ServiceGroupActivity.et_search!!.visibility = View.GONE
                this@ServiceGroupActivity.et_search!!.setText("")
                this@ServiceGroupActivity.ll_search!!.requestFocus()
                this@ServiceGroupActivity.filterServiceNo("")
                return@OnKeyListener true
            }
            false
        })
        // Clearing the text lets the watcher hide this button and the debounced stream reset the
        // filter.
        this@ServiceGroupActivity.headerView?.findViewById<View>(R.id.clear)?.setOnClickListener { et_search?.setText("") }

        val footView = this.inflater.inflate(R.layout.view_service_group_footer, null)
        this.footer_tv = footView.findViewById(R.id.footer_tv)

        // Header and footer are added before setAdapter.
        stickyListHeadersListView!!.addHeaderView(this@ServiceGroupActivity.headerView)
        stickyListHeadersListView!!.addFooterView(footView)
        stickyListHeadersListView!!.setAdapter(adapter)


        this.refreshLayout.setEnableRefresh(true)
        this.refreshLayout.setEnableOverScrollBounce(false)
        this.refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setRefreshHeader(LottiePullRefreshHeader(context))
        // Pull-to-refresh first closes search so the reload shows the unfiltered list. The spinner
        // is stopped later through hideTipsDialog.
        this.refreshLayout.setOnRefreshListener {
            this@ServiceGroupActivity.closeSearch()
            this@ServiceGroupActivity.serviceBean!!.loadService()
        }

        // Hands the adapter to the empty layout.
        val findViewById = findViewById<McEmptyLayout>(R.id.empty_layout)
        findViewById.bindAdapter(adapter)

        // The first load starts last, after all listeners are in place.
        this.handlerData()
    }


    /**
     * Hides the footer text; it runs after every data change and every filter.
     */
    private fun refreshFooter(){
        this.footer_tv?.visibility = View.GONE
    }

    /**
     * Called both from the Rx main-thread observer and from event handlers. runOnUiThread runs at
     * once when already on the UI thread. hideTipsDialog also stops the refresh animations.
     */
    private fun refreshView(collection: Collection<ServiceInfo>) {
        this.hideTipsDialog()
        this@ServiceGroupActivity.runOnUiThread(Runnable {
            adapter.setData(collection)
            adapter.notifyDataSetChanged()
            refreshFooter()
            // A count of zero after setData shows the empty layout; otherwise it is hidden.
            if (adapter.getCount() <= 0) {
                this@ServiceGroupActivity.findViewById<View>(R.id.empty_layout)?.visibility = View.VISIBLE
                return@Runnable
            }
            this@ServiceGroupActivity.findViewById<View>(R.id.empty_layout)?.visibility = View.GONE
        })

    }

    /**
     * An empty key is used throughout to reset the filter.
     */
    private fun filterServiceNo(key: String) {
        adapter.filter(key)
        refreshFooter()
    }

    private fun toAddServiceNoPage() {
        EventTracker.track("contacts_enter_subscription_addServiceAccount",null)
        startActivity(Intent(this@ServiceGroupActivity, ServiceAddActivity::class.java))
    }

    /**
     * Runs on an EventBus background thread. DELETE and REFRESH re-read the local database, ADD
     * reloads through ServiceBean, and a null or any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceSubscribeChangeEvent) {
        val action = event.action
        if (action != null) {
            when (action) {
                ServiceSubscribeChangeEvent.Action.DELETE, ServiceSubscribeChangeEvent.Action.REFRESH -> this.handleDataLocal()
                ServiceSubscribeChangeEvent.Action.ADD -> this.handlerData()
                else -> {
                }
            }
        }
    }

    /**
     * Ends the refresh and shows an empty list, which makes refreshView show the empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeRefreshFailEvent) {
        this.hideTipsDialog()
        this.refreshView(emptyList())
    }

    /**
     * Linear search for the first item whose sid matches the event's service. If none matches,
     * position stays -1 and is passed as it is to removeItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceDisableEvent) {
        val items = adapter.items
        val size = items.size
        var position = -1
        val sid = event.serviceInfo.sid
        for (i in 0 until size) {
            if (sid == items[i].sid) {
                position = i
                break
            }
        }
        this.adapter.removeItem(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * The finally block makes sure WebviewQrcodeHelper gets the join point even if Emojix.wrapView
     * throws.
     */
    override fun afterCreateView(view: View?) {
        val point = Factory.makeJP(afterCreateViewPoint, this, this, view)
        try {
            Emojix.wrapView(view)
        } finally {
            WebviewQrcodeHelper.getInstance().onAfterCreateView(point)
        }
    }

    /**
     * Besides the base behaviour, ends the refresh and load-more animations after 500 ms.
     */
    override fun hideTipsDialog() {
        super.hideTipsDialog()
        this.refreshLayout.finishRefresh(500)
        this.refreshLayout.finishLoadMore(500)
    }

    /**
     * Must run after onCreate has found stickyListHeadersListView and before afterViews, which
     * uses the inflater and adapter made here.
     */
    private fun init() {
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.adapter = ServiceGroupAdapter()
        adapter.setServiceAction(object : ServiceGroupAdapter.ServiceAction {
            // headerId!! throws if the adapter passes null.
            override fun isHeaderCollapsed(headerId: Long?): Boolean {
               return stickyListHeadersListView!!.isHeaderCollapsed(headerId!!)
            }

            // Opens ServiceChatActivity for the tapped service, passing its sid under "sid"; a
            // null info is ignored.
            override fun onClick(info: ServiceInfo?) {
                if(info==null){
                    return
                }
                val sn_intent = Intent(this@ServiceGroupActivity, ServiceChatActivity::class.java)
                sn_intent.putExtra("sid", info.sid)
                this@ServiceGroupActivity.startActivity(sn_intent)
            }



            // Shows UnSubscribeFragment for the chosen service; a null info is ignored.
            override fun onDel(info: ServiceInfo?) {
                if(info==null){
                    return
                }
                UnSubscribeFragment.newInstance()
                        .setCurSubscribeInfo(info)
                        .show(activity)
            }
        })

        serviceBean = ServiceBean.getInstance()
        // Header taps toggle collapse state. Both branches set the same arrow image, so only the
        // rotation shows the state: 0 when expanded and -90 when collapsed.
        stickyListHeadersListView!!.setOnHeaderClickListener(object : StickyListHeadersListView.OnHeaderClickListener {
            override fun onHeaderClick(listView: StickyListHeadersListView?, header: View?, itemPosition: Int, headerId: Long, currentlySticky: Boolean) {
                if (this@ServiceGroupActivity.stickyListHeadersListView.isHeaderCollapsed(headerId)) {
                    this@ServiceGroupActivity.stickyListHeadersListView.expand(headerId)
                    val arrowIv = header?.findViewById(R.id.arrow) as ImageView?
                    if (arrowIv != null) {
                        arrowIv.setImageResource(R.drawable.p_contacts_arrow_open)
                    }
                    arrowIv?.rotation = 0f
                } else {
                    this@ServiceGroupActivity.stickyListHeadersListView.collapse(headerId)
                    val arrowIv = header?.findViewById(R.id.arrow) as ImageView?
                    if (arrowIv != null) {
                        arrowIv.setImageResource(R.drawable.p_contacts_arrow_open)
                    }
                    arrowIv?.rotation = -90f
                }
            }

            fun b(listView: StickyListHeadersListView?, header: View?, itemPosition: Int, headerId: Long, currentlySticky: Boolean): Boolean {
                return false
            }
        })

    }

    /**
     * Order matters: views are found before init dereferences them, and EventBus registration
     * comes before afterViews starts the first load, so its result events are received.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_group)

        this.refreshLayout = findViewById(R.id.pull_refresh_layout)
        stickyListHeadersListView = findViewById(R.id.list_view)

        this.service_group_footer = getString(R.string.service_group_footer)
        this.service_list = getString(R.string.service_list)
        init()
        EventBus.getDefault().register(this)
        afterViews()
    }

    /**
     * Unregisters first, so no EventBus handler runs while the activity is being torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The add item appears unless the launching intent sets EXTRA_ENABLE_SUBSCRIPT to false; a
     * missing extra counts as true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (intent.getBooleanExtra(EXTRA_ENABLE_SUBSCRIPT, true)) {
            menuInflater.inflate(R.menu.service_add, menu)
        }
        return true
    }

    /**
     * The add item records a tracking event and opens ServiceAddActivity; other items go to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.add) {
            this.toAddServiceNoPage()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides the keyboard so it does not stay open after the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    companion object {
        /**
         * Intent extra key written by start and read in onCreateOptionsMenu.
         */
        const val EXTRA_ENABLE_SUBSCRIPT = "enableSubscript"

        @JvmField
        val afterCreateViewPoint: JoinPoint.StaticPart = Factory("ServiceGroupActivity.kt", ServiceGroupActivity::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("4", "afterCreateView", "com.branoro.serviceno.ServiceGroupActivity", "android.view.View", "view", "", "void"), 266)
        }

        /**
         * Launches this screen; enableSubscript controls whether the add menu item is shown.
         */
        public fun start(context: Context,enableSubscript :Boolean) {
            val intent = Intent(context, ServiceGroupActivity::class.java)
            intent.putExtra(EXTRA_ENABLE_SUBSCRIPT,enableSubscript)
            context.startActivity(intent)
        }
    }


}
