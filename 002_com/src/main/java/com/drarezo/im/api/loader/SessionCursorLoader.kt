/*
 * Loads IMSession rows through an ORMLite cipher cursor loader and delivers them as lists to
 * builder.loaderListener. The class is both the Loader and its own LoaderCallbacks: construction
 * registers it with the fragment's LoaderManager, using the filter type's value as the loader id.
 * The first finished cursor is parsed at once, and later ones pass through a 200 ms throttle on
 * SessionLoaderObservable. Parsing runs on the IO scheduler and results arrive on the main thread.
 * Errors rebuild the DAO and restart the loader, and release() destroys the loader and disposes
 * the subscription.
 */
package com.drarezo.im.api.loader

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.j256.ormlite.android.AndroidCipherCompiledStatement
import com.j256.ormlite.android.compat.OrmLiteCipherCursorLoader
import com.j256.ormlite.stmt.StatementBuilder
import app.eventbus.im.api.manager.SessionManager2
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.core.ImSessionCore
import app.db.ImDatabase as IUserHelper
import app.db.ImSqliteOpenHelper as ImSQLiteOpenHelper
import com.tencent.wcdb.Cursor
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SessionCursorLoader(builder: SessionLoader.Builder) : OrmLiteCipherCursorLoader<IMSession>(builder.fragment.context, ImSQLiteOpenHelper.getHelper().sessionDao, null), LoaderManager.LoaderCallbacks<Cursor>, BaseLoader {

    var builder = builder
    private var loaderManager: LoaderManager = builder.fragment.loaderManager
    private var parsingCursor = false
    private var firstLoad = false
    private var hasRegistered = false

    companion object {
        /**
         * Filled by prepare() with all sessions. The next loader constructed passes a copy to
         * onPrepare and then clears it, so only one loader sees each prepared list.
         */
        var preparedList: MutableList<IMSession>? = null

        private fun fetchInitList(): MutableList<IMSession> {
            return IUserHelper.get().sessionDao.query(SessionQuery.createQuery(SessionFilterType.ALL, 0))
        }

        fun prepare() {
            this.preparedList = fetchInitList()
        }
    }

    private var disposable = CompositeDisposable()

    /**
     * 使用RxJava管理回调
     */
    private var loaderObservable = SessionLoaderObservable()

    init {
        firstLoad = true
        // toList copies the list so the listener keeps its snapshot after the shared field is set
        // to null.
        preparedList?.toList()?.let {
            this.builder.loaderListener.onPrepare(it)
            preparedList = null
        }
        if (!hasRegistered) {
            hasRegistered = true
            loaderManager.initLoader(this.builder.filterType.value, null, this)
        }
        // throttleLast keeps only the newest cursor in each 200 ms window. For example, cursors
        // arriving at 0, 50 and 150 ms lead to a single parse of the 150 ms cursor.
        disposable.add(loaderObservable.throttleLast(200, TimeUnit.MILLISECONDS).doOnNext {
            parse(it.loader, it.data)
        }
                .subscribeOn(ImSessionCore.lazyInstance.ioScheduler)
                .subscribe())
        setQuery(SessionQuery.createQuery(this.builder.filterType, this.builder.aidType))
    }

    private fun checkDaoAvailable() {
        // The DAO is replaced when it is null, when its connection source or table name is
        // missing, or when its read-only connection is closed.
        dao?.let { daoExist ->
            if (daoExist.connectionSource == null || ImTextUtils.isEmpty(daoExist.tableName)
                    || daoExist.connectionSource.getReadOnlyConnection(daoExist.tableName).isClosed) {
                dao = null
                dao = ImSQLiteOpenHelper.getHelper().getDao(IMSession::class.java)
            }
        } ?: let {
            dao = null
            dao = ImSQLiteOpenHelper.getHelper().getDao(IMSession::class.java)
        }
    }

    private fun checkLoaderAvailable() {
        // The loader id is the filter type's value. A missing or abandoned loader is restarted
        // with this instance as its callbacks.
        val loader = loaderManager.getLoader<Cursor>(builder.filterType.value)
        if (null == loader || loader.isAbandoned) {
            loaderManager.restartLoader(builder.filterType.value, null, this@SessionCursorLoader)
        }
    }

    @SuppressLint("CheckResult")
    private fun parse(loader: Loader<Cursor>, data: Cursor?) {
        // A cursor is skipped while another parse is running, when it came from a loader for a
        // different filter, or when it is already closed.
        Flowable.just(data!!).filter {
            !parsingCursor && loader.id == builder.filterType.value && !it.isClosed
        }.map {
            // Set here and cleared in doFinally, so a cursor that overlaps a running parse is
            // dropped here; doFinally then parses the loader's newest cursor.
            parsingCursor = true
            val list = arrayListOf<IMSession>()
            if (it.count > 0) {
                if (it.moveToFirst()) {
                    do {
                        list.add(SessionQuery.parseCursor(it))
                    } while (it.moveToNext())
                }
            }
            list
        }.subscribeOn(ImSessionCore.lazyInstance.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    parsingCursor = false
                    (cursor as? Cursor)?.takeIf { it !== data && !it.isClosed }?.let { parse(loader, it) }
                }.subscribe(Consumer<List<IMSession>> {
                    if (null != it) {
                        builder.loaderListener.onFinished(loader.id, it)
                    }
                }, Consumer<Throwable> {
                    // Any error in the chain revalidates the DAO and the loader, so that the next
                    // load has a working connection and a registered loader.
                    checkDaoAvailable()
                    checkLoaderAvailable()
                })
    }

    override fun load() {
    }

    /**
     * The loader is destroyed under the old id and registered again under the new one. The query
     * is then rebuilt for the new filter, and SessionManager2 is notified.
     */
    override fun load(filterType: SessionFilterType) {
        loaderManager.destroyLoader(builder.filterType.value)
        builder.filterType = filterType
        loaderManager.initLoader(builder.filterType.value, null, this@SessionCursorLoader)
        setQuery(SessionQuery.createQuery(filterType, builder.aidType))
        SessionManager2.get().notifyChanged()
    }

    /**
     * The loader and DAO are checked before the parent reacts to the change.
     */
    override fun onContentChanged() {
        checkLoaderAvailable()
        checkDaoAvailable()
        super.onContentChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = this as Loader<Cursor>

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Only the first cursor bypasses the throttle, so the initial list appears without the 200
        // ms delay.
        if (firstLoad) {
            firstLoad = false
            parse(loader, data)
        } else {
            loaderObservable.notifyChange(loader, data)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Resets for other loader ids are ignored.
        if (loader.id == builder.filterType.value) {
            builder.loaderListener.onReset(loader.id)
        }
    }

    override fun release() {
        loaderManager.destroyLoader(builder.filterType.value)
        disposable.dispose()
    }

    /**
     * 拦截loadInBackground，出现运行时异常时重建查询并直接获取cursor
     */
    override fun loadInBackground(): android.database.Cursor? {
        // On a RuntimeException, the loader check is posted to the main thread because this method
        // runs in the background. The DAO and query are then rebuilt, and the SELECT is compiled
        // directly on a read-only connection. Its cursor is stored in the cursor field and
        // returned.
        return try {
            super.loadInBackground()
        } catch (e: RuntimeException) {
            AndroidSchedulers.mainThread().scheduleDirect { checkLoaderAvailable() }
            checkDaoAvailable()
            setQuery(SessionQuery.createQuery(builder.filterType, builder.aidType))
            val dbConnection = dao.connectionSource.getReadOnlyConnection(dao.tableName)
            cursor = (query.compile(dbConnection, StatementBuilder.StatementType.SELECT)
                    as AndroidCipherCompiledStatement).cursor
            cursor
        }
    }

    override fun onStartLoading() {
        // The DAO is revalidated before the parent starts loading, so a closed connection is
        // replaced first.
        checkDaoAvailable()
        super.onStartLoading()
    }
}
