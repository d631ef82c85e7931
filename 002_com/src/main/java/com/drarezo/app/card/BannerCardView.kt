/*
 * Shows an advertisement banner card. onCreateView inflates the banner layout hidden and wires the
 * click handling. onViewCreated, also reached through onRefresh, sends two sources through
 * handlerBannerData: the ad page cached in preferences, and the server's page, which is written to
 * that cache before it is shown. Each result, when display is allowed, is filtered to ads inside
 * their time window and flattened to one BannerItem per media. refreshBanners then either fills
 * the adapter and shows the layout, or hides the layout.
 */
package com.drarezo.app.card

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import app.eventbus.rx.transformer.ResultTransformer
import app.eventbus.provider.ChatProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.ChatBubbleLayout
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.McPreferences
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.model.AdPage
import com.branoro.map.sdk.model.AdPage.Advertisement
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.rest.result.MapObserver
import com.branoro.widget.banner.BannerViewOne
import com.branoro.widget.banner.BannerViewOneAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

internal class BannerCardView(provider: ChatProvider, module: ModuleInfo) : AbsCardView(provider, module) {

    private var bannerAdapter: BannerViewOneAdapter? = null

    /**
     * Binding to the provider's lifecycle ties the subscription to the host, and results arrive on
     * the main thread because refreshBanners touches views.
     */
    private fun handlerBannerData(bannerObservable: Observable<Result<AdPage>>) {
        bannerObservable.compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MapObserver<Result<AdPage>>() {
                    override fun onSuccess(result: Result<AdPage>) {
                        // When display is off, or the build hides banners, nothing changes and the
                        // banner keeps its current state.
                        if (result.data.isAdDisplay && !BuildConfigHelper.fDefaultHideAppBanner()){

                            //过滤时间超出范围的广告
                            val advertisements = ArrayList<Advertisement>()
                            val currentTimeMillis = System.currentTimeMillis()
                            result.data.adList.forEach {
                                // Both bounds are exclusive and compared with currentTimeMillis:
                                // with startTime 1000 and endTime 5000, an ad is kept at 3000 and
                                // dropped at 5000.
                                if (currentTimeMillis > it.startTime.toLong() && it.endTime.toLong() > currentTimeMillis) {
                                    advertisements.add(it)
                                }
                            }
                            this@BannerCardView.refreshBanners(advertisements)
                        }
                    }

                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }
                })

    }


    private fun refreshBanners(advertisements: ArrayList<Advertisement>) {
        val datasources = ArrayList<BannerViewOneAdapter.BannerItem>()
        // The list returned by map is discarded; only the side effect counts. An ad with three
        // medias yields three items that share the ad's title, and an ad with no medias yields
        // none.
        advertisements.map { ad ->
            ad.medias.forEach {
                BannerViewOneAdapter.BannerItem().apply {
                    url = it.url
                    link = it.link
                    type = it.type
                    title = ad.title
                    datasources.add(this)
                }
            }
        }
        // An empty list hides the layout but leaves the adapter's old items, so visible() still
        // reports the earlier count.
        if (datasources.isEmpty()){
            container!!.findViewById<ChatBubbleLayout>(R.id.banner_layout).isGone = true
        } else {
            // Runs only after onCreateView, since container is dereferenced with !! here.
            bannerAdapter?.setData(datasources)
            container!!.findViewById<ChatBubbleLayout>(R.id.banner_layout).isGone = false
        }
    }

    override fun onDestroy() {

    }

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.context)
        View.inflate(provider.context, com.gedc.waychat.R.layout.p_workplace_card_banner,container)
        container?.setBackgroundColor(Color.WHITE)
        // Kept hidden until a non-empty list arrives.
        container?.findViewById<ChatBubbleLayout>(R.id.banner_layout)?.isGone = true
        container?.findViewById<BannerViewOne>(R.id.banner)?.initial(10 * 1000)
        container?.findViewById<BannerViewOne>(R.id.banner)?.setOvalLayout(container!!.findViewById<LinearLayout>(R.id.indicator), com.gedc.waychat.R.layout.view_banner_item, com.gedc.waychat.R.id.banner_item_v, com.gedc.waychat.R.drawable.banner_focused_bg, com.gedc.waychat.R.drawable.banner_normal_bg)
         bannerAdapter = BannerViewOneAdapter(null)
        container?.findViewById<BannerViewOne>(R.id.banner)?.setMyOnClickListener { v ->
            if (v.tag != null) {
                val holder = v.tag as BannerViewOneAdapter.BannerItem
                // Type 2 treats link as a module identifier; every other type treats it as a web
                // URL.
                if (holder.type == 2) {
                    //按模块标识打开
                    if (!TextUtils.isEmpty(holder.link)) {
                        WebHelper.intent(provider.context)
                                .identifier(holder.link)
                                .from(From.MAIN)
                                .userAgent(UserAgentType.AppStore)
                                .extra(holder.extra)
                                .start()
                    }
                } else {
                    //普通网页
                    if (!TextUtils.isEmpty(holder.link)) {
                        if (TextUtils.isEmpty(holder.title)) {
                            // The fallback is written into the item itself, so it persists for
                            // later clicks.
                            holder.title = "广告"
                        }
                        WebHelper.intent(provider.context)
                                .url(holder.link)
                                .from(From.WEB)
                                .userAgent(UserAgentType.AppStore)
                                .title(holder.title)
                                .start()
                    }
                }
            }
        }
        // The adapter is attached to the banner only after the click listener has been set.
        bannerAdapter?.setBannerView(container?.findViewById<BannerViewOne>(R.id.banner))
        return container?: FrameLayout(provider.context)
    }
    override fun onRefresh() {
        onViewCreated()
    }
    /**
     * The card counts as visible once the adapter holds at least one item.
     */
    override fun visible(): Boolean {
        return (bannerAdapter?.count ?: 0) > 0
    }


    override fun onViewCreated() {
        //先读取本地缓存的广告，再请求服务器并更新缓存
        var cacheObservable = Observable.fromCallable {
            McPreferences.newInstance(MucSdk.empId(), 2).getString("user_app_ad", "")
        }.subscribeOn(Schedulers.io()).filter {
            !TextUtils.isEmpty(it)
        }.map {
            Gson().fromJson<Result<AdPage>>(it, object : TypeToken<Result<AdPage>>() {}.type)
        }
        // Both subscriptions run at once on the io scheduler, so whichever result reaches the main
        // thread last decides what stays shown.
        handlerBannerData(cacheObservable)
        // Each result that passes the transformer is serialized and stored under the same key that
        // the cache read above parses back as Result<AdPage>.
        val bannerObservable = MamSdk.restClient().homePage.subscribeOn(Schedulers.io()).compose(ResultTransformer<AdPage>()).map {
            McPreferences.newInstance(MucSdk.empId(), 2).putString("user_app_ad", Gson().toJson(it))
            it
        }
        handlerBannerData(bannerObservable)
    }

    override fun equals(other: Any?): Boolean {
        // Any CardView with the same widget id and identifier counts as equal, whatever its class.
        return other is CardView && id() == other.id() && identifier() == other.identifier()
    }
}
