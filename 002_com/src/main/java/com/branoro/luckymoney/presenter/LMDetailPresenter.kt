/*
 * Loads the detail rows of one red envelope, chosen by redEnvelopeId, as a paged list. loadData
 * builds a request and turns it into a sorted key map through LMBean on an IO thread. It sends the
 * map with the rest client and returns the result on the main thread. A response reaches the
 * Callback twice: whole through loadDataSuccess, then as detail rows through onLoadDataFinish. A
 * null response or an error goes to onLoadDataFailed.
 */
package com.branoro.luckymoney.presenter

import android.content.Context
import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.branoro.luckymoney.activity.BaseRpActivity
import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.model.RedEnvelopeDtlsList
import com.branoro.luckymoney.rest.request.GetRedEnvelopeRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * activity supplies lastUid, which is sent as jid on every request.
 */
class LMDetailPresenter(val redEnvelopeId: Int, baseRpActivity: BaseRpActivity, context: Context, callback: Callback) : BaseListPresenter<RedEnvelopeDtlsList, LMDetailPresenter.Callback>(context, callback) {
    var activity: BaseRpActivity= baseRpActivity


    init {
        // Each request asks for up to 500 detail rows, sent as dtlPageSize.
        pageSize = 500;
    }

    public override fun loadData(pageIndex: Int, isRefresh: Boolean) {
        val getRedEnvelopeRequest = GetRedEnvelopeRequest()
        // All fields are sent as strings, for example pageIndex 1 with pageSize 500 gives
        // dtlPageIndex "1" and dtlPageSize "500".
        getRedEnvelopeRequest!!.rid = redEnvelopeId.toString()
        getRedEnvelopeRequest!!.dtlPageIndex = pageIndex.toString()
        getRedEnvelopeRequest!!.dtlPageSize = pageSize.toString()
        getRedEnvelopeRequest!!.jid = activity.lastUid
        // Building the map inside fromCallable runs it on the IO scheduler set below rather than
        // on the caller's thread.
        Observable.fromCallable<TreeMap<String, String>> { LMBean.getInstance(applicationContext).createTreeMap(getRedEnvelopeRequest!!) }
                .subscribeOn(Schedulers.io())
                .concatMap<LMRedEnvelopeInfo>(Function<TreeMap<String, String>, Observable<LMRedEnvelopeInfo>> { maps -> LMBean.getInstance(applicationContext).getRestClient().getRedEnvelope(maps) })
                .compose(bindLifecycle<LMRedEnvelopeInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<LMRedEnvelopeInfo>(applicationContext) {
                    override fun report(context: Context, e: Throwable) {

                    }

                    override fun onSuccess(getRedEnvelopeInfo: LMRedEnvelopeInfo?) {
                        if (target != null) {
                            if (getRedEnvelopeInfo == null) {
                                target!!.onLoadDataFailed(pageIndex, isRefresh)
                            } else {
                                // Detail rows are written back to JSON and parsed by
                                // CommonListInfo.objectFromData into a RedEnvelopeDtlsList list.
                                val gson = Gson()
                                target.loadDataSuccess(getRedEnvelopeInfo);
                                target!!.onLoadDataFinish(CommonListInfo.objectFromData(gson.toJson(getRedEnvelopeInfo.data?.redEnvelopeDtls), RedEnvelopeDtlsList::class.java), pageIndex, isRefresh)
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
     * Adds loadDataSuccess, which gets the whole envelope info before its rows reach
     * onLoadDataFinish.
     */
    interface Callback : BaseListPresenter.Callback<RedEnvelopeDtlsList> {
        fun loadDataSuccess(lmRedEnvelopeInfo: LMRedEnvelopeInfo?)
    }
}
