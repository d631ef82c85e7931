/*
 * Runs one page request for a list screen. A subclass returns an Observable from
 * createListObservable. loadData subscribes to it on IO threads, ties it to the owner's lifecycle
 * and delivers the result on the main thread to the callback target. loadPage fetches a page to
 * append, and refresh reloads currPageIndex to replace the list.
 */
package com.branoro.luckymoney.base

import android.content.Context
import app.ui.base.ContextOwner
import com.branoro.luckymoney.model.CommonListInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseListPresenter<M, V : BaseListPresenter.Callback<M>>(context: Context, callback: V) : ContextOwner<V>(context, callback) {
    /**
     * 得到当前页数
     */
    /**
     * 设置当前第几页
     */
    var currPageIndex = 1

    /**
     * 得到页面条目数
     */
    /**
     * 设置分页数量
     */
    var pageSize = 10

    /**
     * 加载数据基础方法
     * @param pageIndex 页数
     * @param isRefresh 是否是刷新
     */
    open fun loadData(pageIndex:Int, isRefresh:Boolean) {
        // If createListObservable returns null, which is the default, the safe-call chain does
        // nothing and no callback fires.
        createListObservable(pageIndex,pageSize)?.subscribeOn(Schedulers.io())?.compose(bindLifecycle())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<CommonListInfo<M>> {
            override fun onError(e: Throwable) {
                // The callback is skipped when the owner no longer has a target.
                if (target != null) {
                    (target as Callback<M>).onLoadDataFailed(pageIndex,isRefresh)
                }
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            // Each emitted item reaches onLoadDataFinish, so an Observable that emits twice during
            // a load-more appends twice.
            override fun onNext(t: CommonListInfo<M>) {
                if (target != null) {
                    (target as Callback<M>).onLoadDataFinish(t,pageIndex,isRefresh)
                }
            }
        })
    }

    /**
     *
     * @param page 加载指定页
     */
    open fun loadPage(page: Int) {
        loadData(page, false)
    }

    /**
     * 刷新页面
     */
    open fun refresh() {
        // currPageIndex starts at 1 and is changed only by outside code, not by loadData.
        loadData(currPageIndex, true)
    }

    /**
     * 创建加载用的被观察者
     * @param pageIndex 页数
     * @param pageSize 页面条目数
     */
    open fun createListObservable(pageIndex: Int, pageSize: Int): Observable<CommonListInfo<M>>? {
        // A subclass must override this, or loading never starts.
        return null
    }

    //回调接口
    interface Callback<M> {
        /**
         * 当数据加载完成
         */
        fun onLoadDataFinish(datas: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean)

        /**
         * 当页面加载失败
         */
        fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean)
    }


}
