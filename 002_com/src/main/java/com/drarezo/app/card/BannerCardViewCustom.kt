/*
 * Shows advertisements for one tag as a rotating banner inside a card, and keeps the banner hidden
 * until there is something to show. onCreateView builds the view, hides the banner and sets up
 * click handling. onViewCreated, which onRefresh also calls, starts two independent loads: one
 * reads a JSON ad page cached in preferences, the other fetches the page from the REST client and
 * writes it back to that cache. Both loads go through handlerBannerData, which keeps only ads
 * whose time window contains the current time and passes them to refreshBanners to build banner
 * items. onCreateView must run before any load completes, because refreshBanners dereferences
 * container with !!.
 */
package com.drarezo.app.card

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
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
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.rest.result.MapObserver
import com.branoro.widget.banner.BannerViewOne
import com.branoro.widget.banner.BannerViewOneAdapter
import app.eventbus.rx.transformer.ResultTransformer
import app.eventbus.provider.ChatProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 自定义云卡片
 */
class BannerCardViewCustom(provider: ChatProvider, module: ModuleInfo, var tagIdentifier: String) : AbsCardView(provider, module) {

    var bannerAdapter: BannerViewOneAdapter? = null

    override fun equals(other: Any?): Boolean {
        // Two cards are equal when id() and identifier() match; tagIdentifier and the loaded
        // banner items are not compared.
        return other is CardView && id() == other.id() && identifier() == other.identifier()
    }

    override val view: View?
        get() = container

    /**
     * Called to initial card's view.
     */
    override fun onCreateView(controller: CardController): View {
        this.controller = controller

        container = FrameLayout(provider.context)
        View.inflate(provider.context, com.gedc.waychat.R.layout.p_workplace_card_banner, container)
        // The banner stays hidden until refreshBanners has at least one item to show.
        container!!.findViewById<ChatBubbleLayout>(R.id.banner_layout).setVisibility(View.GONE)  //默认隐藏

        container!!.findViewById<BannerViewOne>(R.id.banner).initial(10000)
        container!!.findViewById<BannerViewOne>(R.id.banner).setOvalLayout(container!!.findViewById<LinearLayout>(R.id.indicator),
                com.gedc.waychat.R.layout.view_banner_item, com.gedc.waychat.R.id.banner_item_v,
                com.gedc.waychat.R.drawable.banner_focused_bg, com.gedc.waychat.R.drawable.banner_normal_bg)

        bannerAdapter = BannerViewOneAdapter(null)

        // The tapped view's tag carries its BannerItem. Type 2 opens an app by identifier with its
        // extra, and any other type opens the link as a web page with a fallback title. Items with
        // an empty link do nothing.
        container!!.findViewById<BannerViewOne>(R.id.banner).setMyOnClickListener { view ->
            val data = view.tag as BannerViewOneAdapter.BannerItem?
            if (data != null) {
                if (data.type != 2) {//广告
                    if (!TextUtils.isEmpty(data.link)) {
                        if (TextUtils.isEmpty(data.title)) {
                            data.title = "广告"
                        }
                        WebHelper.intent(provider.context)
                                .url(data.link)
                                .from(From.WEB)
                                .userAgent(UserAgentType.AppStore)
                                .title(data.title)
                                .start()
                    }
                } else {//应用
                    if (!TextUtils.isEmpty(data.link)) {
                        WebHelper.intent(provider.context)
                                .identifier(data.link)
                                .from(From.MAIN)
                                .userAgent(UserAgentType.AppStore)
                                .extra(data.extra)
                                .start()
                    }
                }

            }
        }

        bannerAdapter?.setBannerView(container!!.findViewById<BannerViewOne>(R.id.banner))

        return container!!
    }

    /**
     * A refresh re-runs both the cached load and the network load.
     */
    override fun onRefresh() {
        this.onViewCreated()
    }

    /**
     * Called to initial view's data.
     */
    override fun onViewCreated() {

        // Reads the cached page on the io thread. An empty string means nothing is cached, and the
        // filter stops it before the Gson parse, so onSuccess is not called.
        Observable.fromCallable { McPreferences.newInstance(MucSdk.empId(), 2).getString("user_app_ad", "") }
                .subscribeOn(Schedulers.io())
                .filter { t -> !TextUtils.isEmpty(t) }
                .map { t ->
                    val result: Result<AdPage> = Gson().fromJson(t, object : TypeToken<Result<AdPage>>() {

                    }.type)
                    return@map result
                }
                .let { handlerBannerData(it) }

        // Each network result that passes ResultTransformer is serialized into the same
        // preferences key, so the next load can show it before the network answers. The two
        // streams are independent, so the banner can be refreshed twice, and the result that
        // arrives last decides what is shown.
        MamSdk.restClient().tagPage(tagIdentifier)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .map { result ->
                    McPreferences.newInstance(MucSdk.empId(), 2).putString("user_app_ad", Gson().toJson(result))
                    return@map result
                }
                .let { handlerBannerData(it) }
    }

    private fun handlerBannerData(observable: Observable<Result<AdPage>>) {

        // Ties the subscription to the provider's lifecycle and delivers results on the main
        // thread, because refreshBanners changes views.
        observable.compose<Result<AdPage>>(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MapObserver<Result<AdPage>>() {
                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }

                    override fun onSuccess(result: Result<AdPage>) {
                        // If ad display is off or the build hides app banners, nothing is changed
                        // and the banner keeps its previous state.
                        if (result.data.isAdDisplay && !BuildConfigHelper.fDefaultHideAppBanner()) {
                            val bannerAds = ArrayList<AdPage.Advertisement>()
                            val curTime = System.currentTimeMillis()
                            // The time window is strict: with startTime 1000 and endTime 2000, the
                            // ad is kept only when the current time is between 1001 and 1999 ms.
                            result.data.adList.forEach { ad ->
                                if (curTime > ad.startTime.toLong() && ad.endTime.toLong() > curTime) {
                                    bannerAds.add(ad)
                                }
                            }
                            refreshBanners(bannerAds)
                        }
                    }

                })
    }

    private fun refreshBanners(advertisements: ArrayList<AdPage.Advertisement>) {
        val bannerDatas = ArrayList<BannerViewOneAdapter.BannerItem>()
        // Each media of each ad becomes one slide that carries the ad's title, so an ad with three
        // media gives three slides and an ad with none gives no slides.
        advertisements.map { advert ->
            advert.medias.forEach { media ->
                val banner = BannerViewOneAdapter.BannerItem()
                banner.url = media.url
                banner.link = media.link
                banner.type = media.type
                banner.title = advert.title
                bannerDatas.add(banner)
            }
        }

        // An empty list only hides the layout; the adapter keeps the items it was given before.
        if (bannerDatas.isEmpty()) {
            container!!.findViewById<ChatBubbleLayout>(R.id.banner_layout).setVisibility(View.GONE)
        } else {
            bannerAdapter?.setData(bannerDatas)
            container!!.findViewById<ChatBubbleLayout>(R.id.banner_layout).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reports whether the adapter holds items; the count is 0 until setData has run with a
     * non-empty list.
     */
    override fun visible(): Boolean {
        return (bannerAdapter?.count ?: 0) > 0
    }

    /**
     * Called to destroy view.
     */
    override fun onDestroy() {}

}
