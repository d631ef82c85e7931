/*
 * Shows one tag's workplace cards and keeps their task-count badges current. handleData loads the
 * user's card layout from the map REST client and caches it as JSON in ConfigBean, and loadCache
 * replays that cache when the request fails. loadData turns the WidgetCard records into CardView
 * instances using modules looked up in ModuleDao, and initView hands the list to the CardScaffold.
 * getTaskCount runs modules through GetTaskCount, stores each count as a badge, and pushes the
 * per-module and total badges to the scaffold and the parent tab. EventBus events, subscribed from
 * onCreate until onDestroy, trigger module updates, badge refreshes, reloads and showing or hiding
 * the edit card.
 */
package com.drarezo.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.eventbus.rx.transformer.ResultTransformer
import com.google.gson.Gson
import com.drarezo.app.card.AbsCardView
import com.drarezo.app.card.AppGridCardViewCustom
import com.drarezo.app.card.BannerCardViewCustom
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.card.CardView
import com.drarezo.app.card.EditCardView
import com.drarezo.app.card.EmptyCardLineView
import com.drarezo.app.card.EmptyCardViewCustom
import com.drarezo.app.card.WeexCardView
import com.drarezo.app.custom.CustomProvider
import com.drarezo.app.event.TagCardEvent
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.MainTabHelper
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.ResUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagWidget
import com.branoro.map.sdk.model.UserTagInfo
import com.branoro.map.sdk.model.WidgetCard
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AppFragmentCustom : McLazyFragment() {
    /**
     * Read from the arguments; passed to getUserTagCard and to EditCardView.
     */
    private var configId: String? = null
    /**
     * Read from the arguments; supplies tagIdentifier and the starting isEdit value, and
     * TagCardEvent is matched against its tag.
     */
    private var userTagInfo: UserTagInfo? = null
    private var tagIdentifier: String? = null
    /**
     * Keyed by card.cardIndex and cleared on each loadData, so a later card with the same index
     * replaces the earlier one; RefreshModuleEvent scans it for grid cards.
     */
    private val absCardViewMap = HashMap<Int, AbsCardView>()
    /**
     * When it is 1 and userTagInfo is set, loadData appends an EditCardView; the server response
     * and TagCardEvent overwrite it.
     */
    private var isEdit = 0
    /**
     * Ids of every type 0 and type 1 card seen by loadData, including cards that produced no view;
     * handed to EditCardView.
     */
    private val ids = ArrayList<String>()
    private var editCardView: CardView? = null
    /**
     * Both are overwritten by each platformType 1 card in loadData, so the last such card wins;
     * getNativeAppList reads them.
     */
    private var isTagConfig = 1
    private var tagWidget: List<TagWidget> = ArrayList()
    /**
     * True until the first handleData run calls ModuleBean.fixState, so that call happens once per
     * fragment instance.
     */
    private  var fixState = true

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(com.gedc.waychat.R.layout.p_app_fragment_workplace_v5_custom, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setColorSchemeColors(ResUtils.getAttrColor(view.context, com.branoro.oss.R.attr.colorPrimary))

        // Pull-to-refresh only asks ModuleBean to reload widgets; the spinner is cleared only in
        // initView.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            ModuleBean.getInstance(ConnectApplication.getInstance()).getWidgetsWithCardInfo()
        }
    }

    override fun fetchData() {
        // Keeps the current isEdit when userTagInfo is null.
        isEdit = userTagInfo?.isEdit ?: isEdit
        handleData()
        getTaskCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written by newInstance.
        arguments?.let {
            configId = it.getString(ARG_CONFIG_ID)
            userTagInfo = it.getSerializable(ARG_USER_TAG_INFO) as UserTagInfo?
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 模块状态为 3 时更新卡片中的模块
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Only events with state 3 reach the scaffold, and the state is copied onto the module
        // first.
        if (event.state == 3) {
            event.moduleInfo.state = event.state
            view?.findViewById<CardScaffold>(R.id.scaffold)?.updateModule(event.moduleInfo)
        }
    }

    /**
     * 每次切换为可见时（非首次加载）都更新未读数用于显示红点
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The first load is skipped because fetchData already counts tasks then.
        if (isVisibleToUser && !isFirstLoad) {
            getTaskCount()
        }
        view?.findViewById<CardScaffold>(R.id.scaffold)?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * For each module with a non-empty taskCountUrl, fetches an auth code and then the count.
     * call.execute blocks, so this must run off the main thread; getTaskCount places it on the io
     * scheduler. A module whose count request is rejected by the filter emits nothing, so other
     * modules still get counted.
     */
    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {
        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream.filter { moduleInfo: ModuleInfo -> !TextUtils.isEmpty(moduleInfo.taskCountUrl) }
                .flatMap { moduleInfo ->
                    val appKey = ConnectApplication.getInstance().baseAppKey
                    val uid = MucSdk.uid()
                    // The last password is DES-encrypted with the app key before it is sent.
                    val password = AlgorithmUtils.DES.encryptString(appKey, MucSdk.getInstance().lastPassword())
                    // Stays empty when the response is unsuccessful. If the body lacks the key it
                    // becomes null, and the string template in getTaskCountUrl writes that as the
                    // text null.
                    var authCode: String? = ""
                    val call = CustomProvider.getInstance().provideCustomClient(requireContext())
                        .getAuthCode2(uid, password, "", MucSdk.accessToken())
                    val response = call.execute()
                    if (response.isSuccessful) {
                        val result = response.body()
                        authCode = result?.data?.get("authCode")
                    }

                    // For example, "h/x" gets "?" and "h/x?a=1" gets "&", so the query parameters
                    // join correctly.
                    val link = if (moduleInfo.taskCountUrl.contains("?")) "&" else "?"
                    val url = getTaskCountUrl(moduleInfo.taskCountUrl, link, authCode)

                    // A failed request becomes Result.empty(), so the error does not end the whole
                    // count stream.
                    MamSdk.restClient()
                        .getFromUrl(url)
                        .onErrorResumeNext(Observable.just(Result.empty()))
                        .filter { result ->
                            MLog.i("GetTaskCount:$result")
                            // Accepts a success flag or a code of 1 or 0; anything else drops the
                            // module.
                            result.isSuccess || result.code == 1 || result.code == 0
                        }
                        .map { result ->
                            val data = JSONObject(result.toString()).optJSONObject("data")
                            val count = if (data != null) {
                                if (data.has("count")) {
                                    data.optInt("count")
                                } else {
                                    data.optInt("data")
                                }
                            } else {
                                0
                            }
                            moduleInfo.taskCount = count
                            moduleInfo
                        }
                }
        }
    }

    @McAspect
    fun getTaskCountUrl(taskCountUrl: String, link: String, authCode: String?): String {
        // For example, "u?x=1" with link "&", token T and code A gives
        // "u?x=1&accessToken=T&authCode=A".
        return taskCountUrl + link + "accessToken=" + MucSdk.accessToken() + "&authCode=${authCode}"
    }

    private fun handleData() {
        // Refreshed on each call because it forms the cache key used here and in loadCache.
        tagIdentifier = userTagInfo?.tagIdentifier
        Observable.fromCallable {
            if (fixState) {
                val moduleBean = ModuleBean.getInstance(requireContext())
                moduleBean.fixState()
                fixState = false
            }
            // The Boolean is ignored by concatMap; it only sequences fixState before the request.
            fixState
        }
            .concatMap {
                MapSDK.provideMapRestClient(context)
                    .getUserTagCard(configId, tagIdentifier)
            }
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    val data = result.data
                    val cards = data.cards
                    isEdit = data.isEdit
                    // With tag "t1" the key is "userCard_t1", which is the key loadCache reads
                    // back.
                    ConfigBean.getInstance().config("userCard_$tagIdentifier", Gson().toJson(cards), true)
                    initView(loadData(cards))
                } else {
                    // A failed result and a thrown error both fall back to the cached cards.
                    loadCache(tagIdentifier)
                }
            }, {
                loadCache(tagIdentifier)
            })
    }

    /**
     * Always stops the refresh spinner. A non-empty list is shown and triggers a badge refresh; an
     * empty list or an error shows a single empty card instead.
     */
    private fun initView(observable: Observable<ArrayList<CardView>>) {
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cardViews: ArrayList<CardView> ->
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.setRefreshing(false)
                if (cardViews.size > 0) {
                    view?.findViewById<CardScaffold>(R.id.scaffold)?.setData(cardViews)
                    getTaskCount()
                } else {
                    cardViews.add(EmptyCardViewCustom(this, com.gedc.waychat.R.layout.p_app_empty_card_view))
                    view?.findViewById<CardScaffold>(R.id.scaffold)?.setData(cardViews)
                }
            }) { throwable: Throwable ->
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.setRefreshing(false)
                val cardViews = ArrayList<CardView>()
                cardViews.add(EmptyCardViewCustom(this, com.gedc.waychat.R.layout.p_app_empty_card_view))
                view?.findViewById<CardScaffold>(R.id.scaffold)?.setData(cardViews)
                MLog.e(throwable.message)
            }
    }

    /**
     * Reads the cached JSON on the io thread; a missing or empty entry yields an empty list, for
     * which loadData adds an empty card. bindToLifecycle stops delivery once the lifecycle ends.
     */
    private fun loadCache(tagIdentifier: String?) {
        Observable.fromCallable {
            val list = ConfigBean.getInstance().get("userCard_$tagIdentifier", "", true)
            if (!TextUtils.isEmpty(list)) {
                return@fromCallable Gson().fromJson(list, Array<WidgetCard>::class.java).toList()
            }
            return@fromCallable ArrayList<WidgetCard>()
        }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe { widgetCards: List<WidgetCard> ->
                initView(loadData(widgetCards))
            }
    }

    /**
     * Builds the list in a fixed order: a leading EmptyCardLineView, one view per usable card in
     * input order, then an optional edit card. It runs on the caller's thread, which is the main
     * thread from handleData and the io thread from loadCache, so the ModuleDao lookups run there
     * too.
     */
    private fun loadData(userCards: List<WidgetCard>): Observable<ArrayList<CardView>> {
        val cards = ArrayList<CardView>()
        val cards2 = ArrayList<WidgetCard>()
        // The loop works on this copy, not on the caller's list.
        cards2.addAll(userCards)

        ids.clear()
        absCardViewMap.clear()

        cards.add(EmptyCardLineView(this, "com.drarezo.native.EmptyCardLineView"))
        for (card in cards2) {
            // For card type 1, the card is shown only if a module matches its widgetId.
            if (card.cardType == 1) {
                val moduleInfo: ModuleInfo?
                moduleInfo = ModuleDao.getInstance(requireContext()).queryForWidgetId(card.widgetId)
                if (moduleInfo != null) {
                    val weexCardView = WeexCardView(this, moduleInfo)
                    cards.add(weexCardView)
                    absCardViewMap[card.cardIndex] = weexCardView
                }
                ids.add(card.id)
            } else if (card.cardType == 0) {
                if (card.platformType == 1) {
                    isTagConfig = card.isTagConfig
                    tagWidget = card.tagWidgets
                    // When isTagConfig is 0, the grid uses a fresh module with the native app
                    // identifier and is built only if the tag has widgets. Otherwise it needs the
                    // stored native app module.
                    if (isTagConfig == 0) {
                        if (card.tagWidgets.isNotEmpty()) {
                            val moduleInfo = ModuleInfo()
                            moduleInfo.identifier = "com.drarezo.native.app"
                            val view = AppGridCardViewCustom(this, moduleInfo, card, isTagConfig)
                            getNativeAppList(view)
                            cards.add(view)
                            absCardViewMap[card.cardIndex] = view
                        }
                    } else {
                        val moduleInfo = ModuleDao.getInstance(requireContext()).queryForIdentifier("com.drarezo.native.app")
                        if (moduleInfo != null) {
                            val view = AppGridCardViewCustom(this, moduleInfo, card, isTagConfig)
                            getNativeAppList(view)
                            cards.add(view)
                            absCardViewMap[card.cardIndex] = view
                        }
                    }
                }

                if (card.platformType == 2) {
                    val moduleInfo: ModuleInfo? = ModuleDao.getInstance(requireContext()).queryForIdentifier("com.drarezo.native.ad")
                    if (moduleInfo != null) {
                        // The banner is built only when tagIdentifier is non-null.
                        val view = tagIdentifier?.let {
                            BannerCardViewCustom(this, moduleInfo, it)
                        }
                        if (view != null) {
                            absCardViewMap[card.cardIndex] = view
                            cards.add(view)
                        }
                    }


                }
                ids.add(card.id)
            }
        }
        if (cards2.isEmpty()) {
            val cardView = EmptyCardViewCustom(this, com.gedc.waychat.R.layout.p_app_empty_card_view)
            cards.add(cardView)
            // The map was just cleared and no card was added, so this key is always 0.
            absCardViewMap[absCardViewMap.size] = cardView
        }
        absCardViewMap.toSortedMap()

        if (isEdit == 1 && userTagInfo != null) {
            editCardView = EditCardView(this, userTagInfo!!, configId, ids)
            cards.add(editCardView!!)
        }
        return Observable.just(cards)
    }

    /**
     * When isTagConfig is 0, each tag widget is looked up and missing ones are dropped; if none
     * are found, the grid keeps its old data. Otherwise the grid gets all favourite, non-hidden
     * modules, even an empty list. Both lists are sorted by seq descending, so seq 1, 3, 2 becomes
     * 3, 2, 1.
     */
    private fun getNativeAppList(appGridCardViewCustom: AppGridCardViewCustom) {
        val modules = ArrayList<ModuleInfo>()
        if (isTagConfig == 0) {
            tagWidget.forEach {
                val moduleInfo = ModuleDao.getInstance(requireContext()).queryForIdentifier(it.widgetIdentifier)
                if (moduleInfo != null) modules.add(moduleInfo)
            }
            if (modules.isNotEmpty()) {
                if (modules.size > 1) modules.sortByDescending { it.seq }
                appGridCardViewCustom.setData(modules)
            }
        } else {
            val list: MutableList<ModuleInfo> = ModuleDao.getInstance(requireContext()).queryAll()
            for (module in list) {
                if (module.isFavorite && !module.isHidden) {
                    modules.add(module)
                }
            }
            if (modules.size > 1) modules.sortByDescending { it.seq }
            appGridCardViewCustom.setData(modules)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        // Recounts only the module named in the event.
        getTaskCount(event.identifier)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        // Refills existing grids from the database before fetchData reloads the cards and counts.
        for ((_, value) in absCardViewMap) {
            if (value is AppGridCardViewCustom) {
                getNativeAppList(value)
            }
        }
        fetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagCardEvent) {
        // Only events for this fragment's tag apply.
        if (TextUtils.equals(userTagInfo?.tagIdentifier, event.getTagIdentifier())) {
            isEdit = if (event.isShowEdit) 1 else 0
            // Showing the edit card needs a full reload through handleData; hiding it removes only
            // the last EditCardView built.
            if (event.isShowEdit) {
                handleData()
            } else {
                val editCardView = this.editCardView
                if (editCardView != null) {
                    requireView().findViewById<CardScaffold>(R.id.scaffold)?.removeData(editCardView)
                }
            }
        }

    }

    private fun getTaskCount(identifier: String? = null) {
        Observable.fromCallable {
            // A null or empty identifier counts every favourite module; otherwise only the named
            // module is counted.
            if (TextUtils.isEmpty(identifier)) {
                return@fromCallable ModuleDao.getInstance(requireContext()).queryForFavorite()
            } else {
                val moduleInfo = ModuleDao.getInstance(requireContext()).queryForIdentifier(identifier)
                return@fromCallable mutableListOf(moduleInfo)
            }
        }
            .subscribeOn(Schedulers.io())
            .concatMap {
                Observable.fromIterable(it)
            }
            .compose(GetTaskCount())
            .doOnNext { moduleInfo: ModuleInfo ->

                ModuleDao.getInstance(requireContext()).updateBadgeCount(moduleInfo.identifier, moduleInfo.taskCount)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            // after toList: a count cut short by the lifecycle (the home screen paused) ends in the error
            // handler, not in an empty list that would set the Workplace tab's badge to 0
            .compose(bindToLifecycle())
            .subscribe({ moduleInfos: List<ModuleInfo> ->
                val map = HashMap<String, Int>()
                // For example, counts a=2 and b=5 give map {a=2, b=5} and a total of 7 on the
                // parent tab badge.
                var totalBadge = 0
                for (info in moduleInfos) {
                    totalBadge += info.taskCount
                    map[info.identifier] = info.taskCount
                }

                requireView().findViewById<CardScaffold>(R.id.scaffold)?.updateBadge(map)
                MainTabHelper.getBadge(parentFragment)?.setBadgeNumber(totalBadge)
            }) { throwable: Throwable ->
                MLog.e(throwable)
            }
    }

    companion object {
        const val ARG_CONFIG_ID = "configId"
        const val ARG_USER_TAG_INFO = "userTagInfo"

        /**
         * Stores both values in the arguments so that onCreate can read them back, including after
         * the fragment is recreated.
         */
        fun newInstance(configId: String?, userTagInfo: UserTagInfo?): AppFragmentCustom {
            val fragment = AppFragmentCustom()
            val args = Bundle()
            args.putString(ARG_CONFIG_ID, configId)
            args.putSerializable(ARG_USER_TAG_INFO, userTagInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
