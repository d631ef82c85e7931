/*
 * Loads the red packet cover list page by page for BaseListPresenter. Each page builds a JSON body
 * from the page number and size, posts it through the LMCoverBean REST client, and unwraps the
 * response with ExtractDataFunction.
 */
package com.branoro.luckymoney.presenter

import android.content.Context

import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMCoverBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMCoverInfo

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class LMCoverListPresenter(context: Context, callback: Callback) : BaseListPresenter<LMCoverInfo, LMCoverListPresenter.Callback>(context, callback) {
    init {
        // Sets twelve covers per page before any page is requested.
        pageSize = 12
    }

    interface Callback : BaseListPresenter.Callback<LMCoverInfo>

    override fun createListObservable(pageNum: Int, pageSize: Int): Observable<CommonListInfo<LMCoverInfo>>? {
        /**
         * fromCallable builds the JSON only on subscription; concatMap turns that single string
         * into the network request and passes on its result in order.
         */
        return Observable.fromCallable(PageParamsCallable(pageNum, pageSize))
                .concatMap{
                    val bean: LMCoverBean = LMCoverBean.getInstance(applicationContext)
                    bean.restClient.getRedPackCoverList(
                            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), it))
                }
                .map(ExtractDataFunction.instance)
    }
}
