/*
 * Builds the workplace screen as a stack of card views from the local module database and keeps
 * per-module task badges in step with remote counts. handleData reads every module on an IO
 * thread, sorts them into banner, app grid, card pager and empty-state cards, and hands the list
 * to the scaffold. It then calls getTaskCount, which fetches each module's count through
 * GetTaskCount, saves it as a badge in the DAO and updates both the scaffold and the main tab
 * badge. EventBus events drive rebuilds, single-module updates and badge refreshes between
 * registration in doOnViewCreated and unregistration in onDestroyView.
 */
package com.drarezo.app.workplace

import com.gedc.waychat.R

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarezo.app.activity.CardEditActivityCustom as CardEditActivity
import com.drarezo.app.card.AppGridCardView
import com.drarezo.app.card.BannerCardView
import com.drarezo.app.card.CardPagerView
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.card.CardView
import com.drarezo.app.card.EmptyCardView
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.main.MainTabHelper
import com.drarezo.mam.MamSdk
import com.drarezo.search.V5SearchActivity
import com.drarezo.util.ResUtils
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.jakewharton.rxbinding2.view.RxView
import com.drarezo.statusbar.StatusBarHelper
import app.eventbus.analytics.EventTracker
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class WorkplaceFragmentV5 : McLazyFragment() {
    /**
     * These getters run findViewById on every access; the two requireView ones throw when no view
     * exists, while scaffold yields null, so scaffold calls become no-ops after the view is gone.
     */
    private val btn_more: androidx.appcompat.widget.AppCompatImageButton get() = requireView().findViewById(R.id.btn_more)
    private val refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
    private val scaffold: com.drarezo.app.card.CardScaffold? get() = view?.findViewById(R.id.scaffold)
    /**
     * Set when a rebuild event arrives while the fragment is not resumed, so onResume runs
     * handleData once instead of rebuilding in the background.
     */
    private var mShouldDoRefreshData = false

    /**
     * Stays true until the first handleData run, so ModuleBean.fixState runs at most once per
     * fragment instance.
     */
    private var fixState = true

    /**
     * Drops modules without a taskCountUrl, requests each remaining URL and re-emits the same
     * ModuleInfo with taskCount filled in.
     */
    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {
        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream.filter {
                !TextUtils.isEmpty(it.taskCountUrl)
            }.flatMap { info ->
                val taskUrl = info.taskCountUrl
                // For example "/task?a=1" gets "&" and "/task" gets "?".
                val join = if (taskUrl.contains("?")) "&" else "?"
                val url = getTaskCountUrl(taskUrl, join)
                // A failed request is swapped for Result.empty(), so one bad URL does not end the
                // stream; the filter below then decides whether it counts.
                return@flatMap MamSdk.restClient().getFromUrl(url)
                    .onErrorResumeNext(Observable.just(Result.empty()))
                    .filter {
                        MLog.i("GetTaskCount:$it")
                        return@filter it.isSuccess || it.code == 1 || it.code == 0
                    }.map {
                        val json = JSONObject(it.toString())
                        val data = json.optJSONObject("data")

                        // The count comes from data.count when present, otherwise data.data;
                        // optInt gives 0 for a missing or non-numeric value. For example
                        // {"data":{"count":5}} gives 5, {"data":{"data":3}} gives 3, and no data
                        // object gives 0.
                        val taskCount: Int = if (data == null) {
                            0
                        } else {
                            if (data.has("count")) data.optInt("count") else data.optInt("data")
                        }

                        // The incoming ModuleInfo is changed in place and passed on.
                        info.taskCount = taskCount
                        info
                    }
            }
        }

    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(
            com.gedc.waychat.R.layout.p_app_fragment_workplace_v5,
            container,
            false
        )
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        // Inserts a status bar spacer as the first child: grey on Lollipop up to before M, white
        // on other versions from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                (view as ViewGroup).addView(StatusBarHelper.createStatusBarView(activity, Color.rgb(189, 189, 189)), 0)
            } else {
                (view as ViewGroup).addView(StatusBarHelper.createStatusBarView(activity, Color.WHITE), 0)
            }
        }

        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(view.context, com.branoro.oss.R.attr.colorPrimary));
        // The refresh spinner is cleared only in handleData's onFinal.
        refresh_layout.setOnRefreshListener { fetchData() }

        // throttleFirst lets at most one search launch through per second of repeated taps.
        RxView.clicks(btn_more).throttleFirst(1, TimeUnit.SECONDS).subscribe { clickSearch() }
        getTaskCount()
        EventBus.getDefault().register(this)
    }

    @McAspect
    private fun getTaskCountUrl(taskUrl: String, join: String) = "${taskUrl}${join}"


    override fun fetchData() {
        ModuleBean.getInstance(context).getWidgetsWithCardInfo()
    }

    private fun clickSearch() {
        EventTracker.track("workplace_enter_search", null)
        V5SearchActivity.IntentBuilder(context).tabPosition(6).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        // Rebuilding is done only while resumed; otherwise it is deferred to onResume.
        if (isResumed) {
            handleData()
        } else {
            mShouldDoRefreshData = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (mShouldDoRefreshData) {
            mShouldDoRefreshData = false
            handleData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The first load is skipped because doOnViewCreated already requested the counts.
            if (!isFirstLoad) {
                getTaskCount()
            }
        }
        scaffold?.setUserVisibleHint(isVisibleToUser)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Only events whose state equals 3 reach the scaffold; all others are ignored.
        if (event.state == 3) {
            scaffold?.let {
                it.updateModule(event.moduleInfo)
            }

        }
    }

    private fun handleData() {
        Observable.fromCallable {
            if (fixState){
                ModuleBean.getInstance(context!!).fixState()
                fixState = false
            }
            ModuleDao.getInstance(
                context!!
            ).queryAll()
        }.map {
            val result = ArrayList<CardView>()

            val favoriteApp = ArrayList<ModuleInfo>()
            val appCard = ArrayList<ModuleInfo>()
            var gc: AppGridCardView? = null
            // Order matters: the ad identifier makes a banner and the app identifier makes the
            // grid, with a later grid module replacing gc. Favourite cards go to the pager and,
            // when not hidden, also to the grid. Plain favourites go to the grid only.
            for (info in it) {
                if (info.identifier == "com.drarezo.native.ad") {
                    result.add(
                        BannerCardView(
                            this@WorkplaceFragmentV5,
                            info
                        )
                    )
                } else if (info.identifier == "com.drarezo.native.app") {
                    gc = AppGridCardView(this@WorkplaceFragmentV5, info)
                    result.add(gc)
                } else if (info.isFavCard) {
                    appCard.add(info)
                    if (!info.isHidden) {
                        favoriteApp.add(info)
                    }
                } else if (info.isFavorite) {
                    favoriteApp.add(info)
                }
            }


            // The favourite list is sorted by seq, highest first, and used only when a grid module
            // exists.
            if (null != gc) {
                if (favoriteApp.size > 1) {
                    favoriteApp.sortByDescending { info -> info.seq }
                }
                gc.setData(favoriteApp)
            }

            // The pager is always added, even with no cards; the empty card is added in addition
            // when there are none.
            val pagerView = CardPagerView(this@WorkplaceFragmentV5, appCard)

            pagerView.setOnAddButtonClickListener {
                startActivity(Intent(activity, CardEditActivity::class.java))
            }

            result.add(pagerView)

            if (appCard.isEmpty()) {
                result.add(EmptyCardView(this@WorkplaceFragmentV5))
            }

            // Reversal puts later entries first, so [banner, grid, pager, empty] shows as [empty,
            // pager, grid, banner].
            result.reverse()

            return@map result
        }.subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<ArrayList<CardView>>(context) {
                override fun onSuccess(result: ArrayList<CardView>) {
                    scaffold?.setData(result)

                    // Badges are refreshed after setData so the new card views receive the counts.
                    getTaskCount()
                }

                override fun onFailed(e: Throwable?) {
                    MLog.e(e)
                }

                override fun onFinal() {
                    refresh_layout.setRefreshing(false)
                }

                // The empty body means failures here are only logged by onFailed.
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: RefreshModuleTaskCountEvent) {
        // Refreshes the badge of the single module named by the event.
        getTaskCount(event.identifier)
    }

    /**
     * 获取未处理工作数
     */
    private fun getTaskCount(identifier: String? = null) {
        // A non-empty identifier queries that one module; null or empty queries all favourites.
        Observable.fromCallable {

            if (!TextUtils.isEmpty(identifier)) {
                return@fromCallable listOf(
                    ModuleDao.getInstance(context!!).queryForIdentifier(
                        identifier
                    )
                )
            } else {
                return@fromCallable ModuleDao.getInstance(context!!).queryForFavorite()
            }
        }.subscribeOn(Schedulers.io()).concatMap {
            // concatMap flattens the list into one emission per module, in query order.
            return@concatMap Observable.fromIterable(it)
        }.compose(GetTaskCount()).doOnNext {
            val dao = ModuleDao.getInstance(context!!)
            // Saves the badge on the background thread before the switch to the main thread.
            dao.updateBadgeCount(it.identifier, it.taskCount)
        }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).toList().subscribe({
            val map = HashMap<String, Int>()
            var count = 0
            for (info in it) {
                count += info.taskCount
                map[info.identifier] = info.taskCount
            }
            scaffold?.updateBadge(map)

            MainTabHelper.getBadge(this)?.setBadgeNumber(count)
        }) {
            MLog.e(it)
        }


    }


    override fun onDestroyView() {
        // Unregistering here matches registration in doOnViewCreated, so events stop before the
        // view is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }


}
