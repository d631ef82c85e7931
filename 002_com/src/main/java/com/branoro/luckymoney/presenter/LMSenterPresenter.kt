/*
 * Shows the red envelopes the current user sent in a chosen year, plus statistics for that year.
 * The statistics request goes out first in refresh. When it succeeds or fails, loadBaseStatistics
 * runs the base class refresh so the list reloads. loadData asks for one page of sent envelopes.
 * Each request reads lastUid from the application context and the year held by this presenter.
 * Requests are turned into a sorted key map by LMBean on an IO thread, sent with the rest client,
 * and their replies are handled on the main thread.
 */
package com.branoro.luckymoney.presenter

import android.content.Context
import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetRedEnvelopeByJidInfo
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.rest.request.GetRedEnvelopeByJidRequest
import com.branoro.luckymoney.rest.request.GetRedEnvelopeStatisticalRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import java.util.concurrent.Callable

class LMSenterPresenter(context: Context, callback: Callback) : BaseListPresenter<LMData, LMSenterPresenter.Callback>(context, callback) {

     /**
      * Comes from casting applicationContext in init, so an application that is not a
      * RedPacketContext makes construction throw ClassCastException.
      */
     var redPacketContext: RedPacketContext

     /**
      * Null until setYear stores a value. Requests read it at the moment they are built.
      */
     private var year: String? = null


    init {
        redPacketContext = applicationContext as RedPacketContext
    }

    private fun loadBaseStatistics() {
        // Calling through super reaches BaseListPresenter's refresh and skips the override here,
        // so no second statistics request is started.
        super.refresh()
    }



    public override fun loadData(pageIndex: Int, isRefresh: Boolean) {
        val getStatisticalBySentIdRequest = GetRedEnvelopeByJidRequest()
        getStatisticalBySentIdRequest!!.jid = redPacketContext.lastUid
        getStatisticalBySentIdRequest!!.year = year
        getStatisticalBySentIdRequest!!.pageIndex = pageIndex.toString()
        // Page index and size go out as strings. The size is whatever the base class holds, since
        // this presenter does not change it.
        getStatisticalBySentIdRequest!!.pageSize = pageSize.toString()
        Observable.fromCallable<TreeMap<String, String>> { LMBean.getInstance(applicationContext).createTreeMap(getStatisticalBySentIdRequest!!) }
                .subscribeOn(Schedulers.io())
                .concatMap<LMGetRedEnvelopeByJidInfo>(Function<TreeMap<String, String>, Observable<LMGetRedEnvelopeByJidInfo>> { maps -> LMBean.getInstance(applicationContext).getRestClient().getRedEnvelopeByJid(maps) })
                .compose(bindLifecycle<LMGetRedEnvelopeByJidInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<LMGetRedEnvelopeByJidInfo>(applicationContext) {
                    override fun report(context: Context, e: Throwable) {

                    }

                    // A null reply marks the page as failed. Otherwise data is written to JSON and
                    // read back by CommonListInfo.objectFromData as a list of LMData.
                    override fun onSuccess(getStatisticalBySentIdInfo: LMGetRedEnvelopeByJidInfo?) {
                        if (target != null) {
                            if (getStatisticalBySentIdInfo == null) {
                                target!!.onLoadDataFailed(pageIndex, isRefresh)
                            } else {
                                val gson = Gson()
                                target!!.onLoadDataFinish(CommonListInfo.objectFromData(gson.toJson(getStatisticalBySentIdInfo.data), LMData::class.java), pageIndex, isRefresh)
                            }
                        }
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e("GetRedEnvelopeInfo error:" + e.message)
                        if (target != null) {
                            target!!.onLoadDataFailed(pageIndex, isRefresh)
                        }
                    }

                    override fun onFinal() {

                    }
                })
    }


    /**
     * Fetches the statistics first and reloads the list once that call succeeds or fails. The
     * response is read as LMGetStatisticalByReceivedIdInfo, so both presenters hand the same Data
     * type to their Callback.
     */
    override fun refresh() {
        // Only jid and year are sent for the statistics, without page fields.
        val getStatisticalBySentIdRequest = GetRedEnvelopeStatisticalRequest()
        getStatisticalBySentIdRequest!!.jid = redPacketContext.lastUid
        getStatisticalBySentIdRequest!!.year = year
        Observable.fromCallable(Callable<TreeMap<String, String>> { LMBean.getInstance(applicationContext).createTreeMap(getStatisticalBySentIdRequest!!) })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .concatMap<LMGetStatisticalByReceivedIdInfo>(Function<TreeMap<String, String>, Observable<LMGetStatisticalByReceivedIdInfo>> { maps -> LMBean.getInstance(applicationContext).getRestClient().getRedEnvelopeStatisticalByJid(maps) })
                .compose(bindLifecycle<LMGetStatisticalByReceivedIdInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<LMGetStatisticalByReceivedIdInfo>(applicationContext) {
                    override fun report(context: Context, e: Throwable) {

                    }

                    override fun onSuccess(mGetStatisticalByReceivedIdInfo: LMGetStatisticalByReceivedIdInfo?) {
                        // The list reload is started first and runs whether or not isSuccess
                        // holds. The Callback gets the statistics Data only when the reply is
                        // non-null and isSuccess is true.
                        loadBaseStatistics()
                        if (mGetStatisticalByReceivedIdInfo != null && mGetStatisticalByReceivedIdInfo.isSuccess) {
                            target.loadDataSuccess(mGetStatisticalByReceivedIdInfo.data)
                        }
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e("GetStatisticalBySentIdInfo error:" + e.message)
                        loadBaseStatistics()
                    }
                })

    }

    /**
     * Only stores the year. It takes effect on the next refresh or loadData.
     */
    fun setYear(currYearStr: String) {
        year = currYearStr
    }


    /**
     * loadDataSuccess takes the same Data type as LMReceivedPresenter's Callback, separate from
     * the list pages.
     */
    interface Callback : BaseListPresenter.Callback<LMData> {
        fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?)
    }
}
