/*
 * Fetches the user's pending to-do messages from the server at most once every two days, unless a
 * sync is forced, and tells registered listeners how it went. The time of the last successful sync
 * is kept in local cache under a key that includes the current username. syncIfNeeded gates sync
 * on that timestamp. sync runs the REST call on an IO thread, stores accepted results in
 * MessageStore, notifies every ImTodoMsgSyncListener and only then records the new sync time.
 */
package com.drarezo.im.core

import android.content.Context
import android.text.TextUtils
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MiMRequestBean
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.model.ImBizMessage
import com.drarezo.im.rest.ImResult
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.eventbus.im.api.manager.LocalCache
import app.eventbus.im.api.manager.MessageStore
import app.im.notice.ListenerRegistry

class ImTodoMsgSync private constructor() {

    /**
     * 如果需要，就拉取服务器中待办消息
     */
    fun syncIfNeeded(mContext: Context) {
        if (shouldSync())
            sync(mContext)
    }


    /**
     * 是否需要主动拉取服务器待办消息
     */
    fun shouldSync(): Boolean {
        // The stored value is epoch milliseconds as a string. For example, a value from one day
        // ago gives 86,400,000 ms elapsed, below the 172,800,000 ms limit, so the result is false;
        // a missing value means sync is due.
        return try {
            //读取上次同步时间
            val lastSyncTime = LocalCache.getInstance().getLocalCommon("user_sync_todo_msg_time_" + MIMClient.getUsername())

            //如果为空 或者 已经过了2天了，就需要同步
            if (TextUtils.isEmpty(lastSyncTime) || (System.currentTimeMillis() - lastSyncTime.toLong()) >= 2 * 24 * 60 * 60 * 1000) {
                return true
            }
            false
        } catch (e: Exception) {
            MLog.d(e)
            // A stored value that does not parse as a Long, or any other error, counts as due
            // rather than skipping the sync.
            true
        }
    }

    /**
     * 强制执行一次，获取服务器待办消息
     */
    fun forceSync(mContext: Context) {
        try {
            // Writes "0" under the per-user key and then syncs whatever the timestamp says.
            LocalCache.getInstance().saveLocal("user_sync_todo_msg_time_" + MIMClient.getUsername(), "0")
            sync(mContext)
        } catch (e: Exception) {
            MLog.d(e)
        }
    }

    /**
     * The sync time is only updated on an accepted response, so a failed call leaves syncIfNeeded
     * due again on its next call.
     */
    fun sync(mContext: Context) {
        MiMRequestBean.getInstance().restClient.todoList
                .subscribeOn(Schedulers.io())
                .subscribe(object : McObserver<ImResult<List<ImBizMessage>>>(mContext) {
                    override fun onFailed(throwable: Throwable) {
                        MLog.d(javaClass.simpleName + ":onFailed")
                        ListenerRegistry.getInstance().getListeners(ImTodoMsgSyncListener::class.java)
                            .all().dispatch(Consumer<ImListener> { l ->
                                (l as ImTodoMsgSyncListener).failed()
                            })
                    }

                    override fun onSuccess(imResult: ImResult<List<ImBizMessage>>) {
                        MLog.d(javaClass.simpleName + ":success")
                        var list: List<ImBizMessage>? = null
                        val data = imResult.data
                        // A response is accepted when it reports success, has non-null data, and
                        // its first element is not null. An empty list is accepted as "nothing
                        // pending" and is still stored and dispatched.
                        if (imResult.isSuccess && data != null) {
                            //3 判空 null = 啥都没有
                            if (data.isNotEmpty() && data[0] == null) {
                                //说明error了
                            } else {
                                list = data
                                MessageStore.getInstance().createOrUpdateWhenTodoSync(data)
                            }
                        }
                        // Rejected responses go through onFailed, so listeners get failed() and
                        // the timestamp stays unchanged.
                        if (list == null) {
                            onFailed(Exception("server error"))
                        } else {
                            //回调
                            ListenerRegistry.getInstance().getListeners(ImTodoMsgSyncListener::class.java)
                                .all().dispatch(Consumer<ImListener> { listener ->
                                    (listener as ImTodoMsgSyncListener).success(list)
                                })
                            //更新成功时间
                            LocalCache.getInstance().saveLocalCommon("user_sync_todo_msg_time_" + MIMClient.getUsername(), System.currentTimeMillis().toString())
                        }
                    }

                    // Left empty so that failures of this call are not reported by the observer.
                    override fun report(context: Context, throwable: Throwable) {
                        //不上报错误
                    }
                })
    }

    companion object {
        @Volatile
        private var instance: ImTodoMsgSync? = null

        @JvmStatic
        val instanceOrCreate: ImTodoMsgSync?
            get() {
                // Double-checked locking: the @Volatile field plus the second null check inside
                // the lock stop two threads from each creating an instance.
                if (instance == null) {
                    synchronized(ImTodoMsgSync::class.java) {
                        if (instance == null) {
                            instance = ImTodoMsgSync()
                        }
                    }
                }
                return instance
            }
    }
}
