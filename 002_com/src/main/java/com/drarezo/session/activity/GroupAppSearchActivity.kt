/*
 * Runs a search over group apps and keeps a per-user search history. start() passes the
 * already-added and full app lists as intent extras; onCreate reads them back, and getSearchData
 * merges them, dropping duplicates by widgetId. search() then runs GroupAppBean.search on a
 * background pool and shows the hits in GroupAppAdapter. History lives in an in-memory list,
 * newest first, stored as JSON in user preferences and shown as chips in a flex layout. The
 * adapter's add requests arrive as EventBus events between the register call in onCreate and the
 * unregister call in onDestroy, and add() saves the merged added list through GroupAppBean.save.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.PreferencesBean
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.utils.AppUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupAppSearchActivity : McBaseActivity() {
    /**
     * Each of these view properties calls findViewById on every access instead of caching the
     * view.
     */
    private val all_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.all_list)
    private val empty_view: android.widget.TextView get() = findViewById(R.id.empty_view)
    private val ext_layout: androidx.core.widget.NestedScrollView get() = findViewById(R.id.ext_layout)
    private val history_layout: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.history_layout)
    private val history_list: com.google.android.flexbox.FlexboxLayout get() = findViewById(R.id.history_list)
    private val icon: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.icon)
    private val icon_description: android.widget.TextView get() = findViewById(R.id.icon_description)
    private val label: android.widget.TextView get() = findViewById(R.id.label)
    private val search_view: com.drarezo.widget.McSearchView get() = findViewById(R.id.search_view)
    /**
     * Newest entry sits at index 0 and the list holds at most MAX_HISTORY_COUNT entries; the
     * chips, addHistory and clearHistory all read or change this one list.
     */
    private val history = mutableListOf<String>()
    private lateinit var searchAdapter: GroupAppAdapter
    private lateinit var addedData: ArrayList<GroupAppInfo?>
    private lateinit var allData: ArrayList<GroupAppInfo?>
    private var keyword: String? = null
    private var sid = ""
    private var isEdit = false
    override fun hasActionbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_app_search)
        EventBus.getDefault().register(this)
        search_view.setInputEnable(true)
        search_view.showCancelButton(true)
        // The length filter also applies to text set from code, so a history chip can never put
        // more than MAX_KEYWORD_LENGTH characters into the box.
        search_view.editText.filters = arrayOf(InputFilter.LengthFilter(MAX_KEYWORD_LENGTH))
        search_view.setOnCancelListener {
            onBackPressed()
        }
        // Text change events of the search box
        RxTextView.afterTextChangeEvents(search_view.editText).subscribe { event ->
            val textEmpty = event.view().text.isEmpty()
            ext_layout.visibility = if (textEmpty) View.VISIBLE else View.GONE
            if (textEmpty) {
                empty_view.visibility = View.GONE
            }
            keyword = event.editable().toString()
        }
        search_view.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v.text.isNotEmpty()) {
                    // addHistory reads the query from the edit box itself, so it has to run while
                    // the box still holds the typed text.
                    addHistory()
                    KeyboardUtils.hideSoftInput(v)
                    search(v.text.toString())
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        sid = intent.getStringExtra("sid") ?: ""
        isEdit = intent.getBooleanExtra("isEditMode", false)
        // Missing extras become empty lists, so getSearchData and add() never see null lists.
        addedData = intent.getParcelableArrayListExtra("extra_search_add_data") ?: arrayListOf()
        allData = intent.getParcelableArrayListExtra("extra_search_all_data") ?: arrayListOf()
        searchAdapter = GroupAppAdapter(this, 7, sid, isEdit)
        all_list.layoutManager = LinearLayoutManager(this)
        all_list.adapter = searchAdapter
        all_list.isNestedScrollingEnabled = false
        searchAdapter.refresh(null)
        label.text = getString(R.string.p_search_history)
        icon.setOnClickListener { clearHistory() }
        icon_description.setOnClickListener { clearHistory() }
        getSearchHistory()
        GroupAppBean.create(GroupAppBean.From.SEARCH_PAGE).sid(sid).bind(this)
    }


    /**
     * The constraint set copies the current layout, sets history_group visible or gone depending
     * on whether history is empty, and is then applied inside a delayed transition so the change
     * animates.
     */
    private fun refreshHistoryUI() {
        fillFlexLayout()
        val set = ConstraintSet()
        set.clone(history_layout)
        set.setVisibility(R.id.history_group, View.VISIBLE)
        if (history.isEmpty()) {
            label.setText(R.string.p_search_no_search_history)
            set.setVisibility(R.id.history_group, View.GONE)
        } else {
            label.setText(R.string.p_search_history)
            set.setVisibility(R.id.history_group, View.VISIBLE)
        }
        TransitionManager.beginDelayedTransition(history_layout)
        set.applyTo(history_layout)
    }

    /**
     * Chip TextViews are reused by index and new ones are created with SearchChipStyle only when a
     * child is missing; all children are removed only when history is empty.
     */
    private fun fillFlexLayout() {
        if (history.isNotEmpty()) {
            for (i in 0 until history.size) {
                var textView = history_list.getChildAt(i) as TextView?
                if (textView == null) {
                    val context = ContextThemeWrapper(this@GroupAppSearchActivity.context, R.style.SearchChipStyle)
                    textView = TextView(context)
                    history_list.addView(textView)
                }
                textView.text = history[i]
                textView.setOnClickListener {
                    KeyboardUtils.hideSoftInput(activity)
                    val text = (it as TextView).text
                    // The edit box text must be set before addHistory runs, because addHistory
                    // takes its keyword from the box. For example, with history [a, b] a click on
                    // the chip b searches b and reorders the list to [b, a].
                    search_view.editText.setText(text)
                    // The cursor position is clamped to the filter limit. A 60-character chip text
                    // would put the cursor at 50, the length left in the box after filtering.
                    search_view.editText.setSelection(if (text.length > MAX_KEYWORD_LENGTH) {
                        MAX_KEYWORD_LENGTH
                    } else {
                        text.length
                    })
                    search(text.toString())
                    addHistory()
                }
            }
        } else {
            history_list.removeAllViews()
        }
    }

    private fun getSearchHistory() {
        // The isEmpty flag is read on the calling thread, and stored history is loaded only when
        // nothing is in memory yet. The list itself is filled on the io thread and shown after the
        // switch to the main thread.
        Observable.just(history.isEmpty()).doOnNext {
            if (it) {
                val share = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid)
                val historySet = share.getString("group_app_search_history", null)
                // A missing key and the empty string that clearHistory writes are both treated as
                // no history.
                if (TextUtils.isEmpty(historySet)) {
                    return@doOnNext
                }
                val list = Gson().fromJson<List<String>>(historySet, object : TypeToken<ArrayList<String>>() {}.type)
                if (list.isNotEmpty()) {
                    history.addAll(list)
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : McObserver<Boolean>(context) {
                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                    }

                    // report is overridden with an empty body, so a load failure is only logged by
                    // onFailed.
                    override fun report(context: Context, e: Throwable) {

                    }

                    override fun onSuccess(t: Boolean?) {
                        refreshHistoryUI()
                    }
                })
    }

    /**
     * The keyword moves to the front without duplicates: [a, b, c] with b becomes [b, a, c]. When
     * an insert makes 21 entries, index 20, the oldest, is dropped before the list is saved as
     * JSON.
     */
    private fun addHistory() {
        val keyword = search_view.editText.text.toString()
        history.remove(keyword)
        history.add(0, keyword)
        if (history.size > MAX_HISTORY_COUNT) {
            history.removeAt(MAX_HISTORY_COUNT)
        }
        val share = PreferencesBean.getInstance().getUserPreferences(appContext.lastUid)
        share.edit().putString("group_app_search_history", Gson().toJson(history)).apply()
        refreshHistoryUI()
    }

    private fun clearHistory() {
        history.clear()
        refreshHistoryUI()
        val share = PreferencesBean.getInstance().getUserPreferences(appContext.lastUid)
        // An empty string is stored instead of removing the key; getSearchHistory reads that as no
        // history.
        share.edit().putString("group_app_search_history", "").apply()
    }

    /**
     * The search runs on the chat pool. A non-empty result replaces the adapter contents, while an
     * empty one only swaps the list for the empty view and leaves the old adapter items in place.
     * An error hides the empty view and logs.
     */
    private fun search(keyword: String?) {
        Observable.just(keyword).map {
            GroupAppBean.search(keyword ?: "", getSearchData())
        }.compose(bindToLifecycle())
                .subscribeOn(AppUtil.chatPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        searchAdapter.refresh(it)
                        empty_view.visibility = View.GONE
                        all_list.visibility = View.VISIBLE
                    } else {
                        empty_view.visibility = View.VISIBLE
                        all_list.visibility = View.GONE
                    }
                }, {
                    empty_view.visibility = View.GONE
                    MLog.e(it)
                })
    }

    /**
     * addedData comes first, so the added copy of an app wins over the one in allData. For
     * example, added [X(w1)] with all [X'(w1), Y(w2)] gives [X, Y]. Null entries and null
     * widgetIds are skipped.
     */
    private fun getSearchData(): MutableList<GroupAppInfo> {
        val result = mutableListOf<GroupAppInfo>()
        val clone = arrayListOf<GroupAppInfo?>()
        clone.addAll(addedData)
        clone.addAll(allData)
        val set = mutableSetOf<String>()
        clone.forEach {
            if (null != it && null != it.widgetId) {
                if (!set.contains(it.widgetId)) {
                    result.add(it)
                    set.add(it.widgetId!!)
                }
            }
        }
        return result
    }

    /**
     * info is appended to addedData unless an entry with the same id already exists, and then
     * every non-null added entry is saved together. Each outcome hides the loading dialog; on
     * success the item is marked added, the list is redrawn and the group app page is told to
     * refresh.
     */
    private fun add(info: GroupAppInfo?) {
        showLoading(false)
        val result = mutableListOf<GroupAppInfo>()
        val firstOrNull = addedData.firstOrNull { it?.id == info?.id }
        if (firstOrNull == null) {
            addedData.add(info)
        }
        addedData.forEach {
            if (null != it) {
                result.add(it)
            }
        }
        if (result.isNotEmpty()) {
            GroupAppBean.save(context, sid, result).doOnSubscribe {
                showLoading(false)
            }.subscribe({
                hideTipsDialog()
                if (it.isSuccess) {
                    info?.isAdded = true
                    searchAdapter.notifyDataSetChanged()
                    GroupAppBean.refreshInGroupAppPage(context, sid)
                } else
                    ToastUtils.showShort(context, it.msg)
            }, {
                hideTipsDialog()
                ToastUtils.showShort(context, getString(R.string.p_app_card_net_work_error))
                MLog.e(it)
            })
        } else {
            hideTipsDialog()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN thread mode is needed because add() shows dialogs and updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.SearchAddEvent) {
        add(event.info)
    }

    companion object {
        const val MAX_HISTORY_COUNT = 20
        const val MAX_KEYWORD_LENGTH = 50
        /**
         * The application context is used, and starting an activity from a non-activity context
         * requires FLAG_ACTIVITY_NEW_TASK. The extra keys must match the ones onCreate reads, and
         * observeOn moves the start onto the main thread.
         */
        fun start(sid: String?, isEditMode: Boolean, addedData: ArrayList<GroupAppInfo>, allData: ArrayList<GroupAppInfo>) {
            Observable.just(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val context = ConnectApplication.getInstance()
                        val intent = Intent(context, GroupAppSearchActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("sid", sid)
                        intent.putExtra("isEditMode", isEditMode)
                        intent.putParcelableArrayListExtra("extra_search_add_data", addedData)
                        intent.putParcelableArrayListExtra("extra_search_all_data", allData)
                        context.startActivity(intent)
                    }.subscribe()
        }
    }
}
