/*
 * Wraps session list loading behind a builder and ties it to a lifecycle. build registers the
 * loader as an observer, ON_START reloads, and ON_DESTROY unregisters it from ImSessionCore and
 * releases the delegate. The work itself goes to either SessionCursorLoader or
 * SessionDirectUpdate, chosen by useCursorLoader. A static prepare call can fill a one-shot cache
 * that the next constructed loader passes to onPrepare before any regular load.
 */
package com.drarezo.im.api.loader

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.core.ImSessionCore
import app.db.DatabaseManager

/**
 * 获取会话列表简单包装类
 *
 * 调用 prepare() 会把会话列表预先加载到缓存 preparedList 中。
 *
 *
 * <h4>内部逻辑</h4>
 *
 *  *  此工具类构建时, 如果调用过prepare(), 那么预缓存列表有值，首先回调一次onPrepare(...)通知上层, 然后清空缓存。
 *
 *  *  当调用onContentChanged()时重新加载会话列表
 *
 */
class SessionLoader private constructor(var builder: Builder) : LifecycleObserver {

    companion object {

        /**
         * Shared by every instance. Only the first SessionLoader built after prepare sees it,
         * because init clears it.
         */
        private var preparedList: List<IMSession>? = null

        /**
         * Always queries the ALL filter with aid type 0, whatever filter the later loader uses. It
         * runs synchronously on the caller's thread.
         */
        private fun fetchInitList(): List<IMSession> {
            val preparedQuery = SessionQuery.createQuery(SessionFilterType.ALL, 0)
            val database = DatabaseManager.getDatabase()
            val sessionList = database.sessionDao.query(preparedQuery)
            //解析消息
            for (session in sessionList) {
                SessionQuery.decorate(session)
            }
            return sessionList
        }

        fun builder(context: Context): Builder {
            // Keeps the application context, so the builder does not hold an Activity.
            return Builder(context.applicationContext)
        }

        /**
         * 预先加载会话列表到缓存
         */
        fun prepare() {
            preparedList = fetchInitList()
        }
    }

    var loader: BaseLoader? = null

    init {
        preparedList?.let {
            // Passes a copy, so the listener can keep the list after the cache is cleared.
            // loaderListener must be set before build, or this lateinit access throws.
            builder.loaderListener.onPrepare(it.toList())
            //避免引用
            preparedList = null
        }
        loader = if (builder.cursorLoaderMode) {
            SessionCursorLoader(builder)
        } else {
            SessionDirectUpdate(builder)
        }
    }

    /**
     * 切换会话列表的查询类型
     */
    fun load(filterType: SessionFilterType) {
        loader?.load(filterType)
    }

    /**
     * 重新加载会话列表
     */
    fun onContentChanged() {
        loader?.load()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Reloads on every start, so coming back to the screen refreshes the list.
        onContentChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes the loader from ImSessionCore first, then release disposes any load still
        // running.
        ImSessionCore.getLazyInstance().removeSessionLoader(this@SessionLoader)
        loader?.release()
    }


    class Builder(var context: Context) {
        // 此变量由useCursorLoader()设置 默认为false
        var cursorLoaderMode: Boolean = false
        lateinit var loaderListener: SessionLoaderListener
        /**
         * Must be set before the first load, because SessionDirectUpdate reads it when building
         * the query.
         */
        lateinit var filterType: SessionFilterType
        var aidType: Int = 0
        lateinit var fragment: Fragment

        /**
         * @param fragment 使用CursorLoader模式时需要的Fragment
         */
        fun useCursorLoader(fragment: Fragment): Builder {
            this.cursorLoaderMode = true
            this.fragment = fragment
            return this
        }

        fun listener(loaderListener: SessionLoaderListener): Builder {
            this.loaderListener = loaderListener
            return this
        }

        fun filterType(filterType: SessionFilterType): Builder {
            this.filterType = filterType
            return this
        }

        fun aidType(aidType: Int): Builder {
            this.aidType = aidType
            return this
        }

        /**
         * @param lifecycle 绑定的生命周期
         */
        fun build(lifecycle: Lifecycle): SessionLoader {
            return SessionLoader(this).also {
                lifecycle.addObserver(it)
            }
        }
    }
}
