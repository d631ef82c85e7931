/*
 * Loads the session list straight from the database on ImSessionCore's IO scheduler, decorates
 * each row, and hands the list to the builder's listener on the main thread. Before delivery it
 * compares each session's stored language with the current app language and asks the first
 * registered SessionUpdateListener to refresh the sessions that differ. Each load cancels the one
 * before it. The builder is shared with SessionLoader, so filter changes persist for later
 * reloads.
 */
package com.drarezo.im.api.loader

import android.annotation.SuppressLint
import app.db.ImSqliteOpenHelper
import app.im.notice.ListenerRegistry
import app.eventbus.im.core.util.AppLogger
import com.drarezo.im.api.listener.SessionUpdateListener
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.util.LocaleHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale

class SessionDirectUpdate(var builder: SessionLoader.Builder) : BaseLoader {

    /**
     * Subscription of the latest load. Disposing it in load and release keeps a stale query from
     * reaching onFinished.
     */
    var disposable: Disposable? = null

    private fun loadList(): List<IMSession> {
        val preparedQuery = SessionQuery.createQuery(builder.filterType, builder.aidType)
        val helper = ImSqliteOpenHelper.getInstance()
        val sessions = helper.sessionDao.query(preparedQuery)
        for (session in sessions) {
            SessionQuery.decorate(session)
        }

        return sessions
    }

    @SuppressLint("CheckResult")
    override fun load() {
        disposable?.dispose()
        // The query, decoration and language check all run on the IO thread. Errors are only
        // logged at debug level, so the listener gets no callback when a load fails.
        disposable = Observable.fromCallable { loadList() }
                .subscribeOn(ImSessionCore.getLazyInstance().getIoScheduler())
                .doOnNext { sessions ->
                    val listenerList = ListenerRegistry.getInstance().getListeners(SessionUpdateListener::class.java)
                    // Only the first registered listener is notified, and with none registered the
                    // language check changes nothing.
                    val listener: SessionUpdateListener? = listenerList.firstOrNull()
                    val currentLanguage = LocaleHelper.getLanguage(builder.context)

                    // 从数据库中取出的session 如果语言跟当前语言不一样 通知监听器更新
                    for (session in sessions) {
                        val localLanguage = session.extraMap[Locale::class.java.simpleName] as String?
                        if (currentLanguage != localLanguage) {
                            if (session.message != null && listener != null) {
                                listener.updateOnLocaleChange(session, session.message)
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    builder.loaderListener.onFinished(0, it)
                }, {
                    AppLogger.getInstance().d(it?.message)
                })
    }

    override fun release() {
        disposable?.dispose()

    }

    override fun load(filterType: SessionFilterType) {
        // Stored on the shared builder, so later plain load calls, such as the one from
        // onContentChanged, keep this filter.
        builder.filterType = filterType
        load()
    }
}
