/*
 * Exposes one group member, looked up by team id and uid, as LiveData that refreshes when member
 * data changes. While the LiveData is active, a content observer on a private HandlerThread
 * listens both to the provider URI for the team and to the member DAO. On each change it fetches
 * the member off the main thread and posts it only if it differs from the current value. Going
 * inactive unregisters the observer. When the last observing owner is destroyed, the thread is
 * also stopped.
 */
package com.drarezo.im.model

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.provider.ImProvider
import app.eventbus.im.core.util.AppLogger
import app.eventbus.im.api.manager.GroupManagerProvider
import app.db.ImSqliteOpenHelper as ImSQLiteOpenHelper
import db.observer.DaoContentObserver

class GroupMemberLiveData(private val context: Context, private val teamId: String, private val uid: String, private val appkey: String?) : LiveData<Member>() {
    private var contentObserver: DaoContentObserver? = null
    private var handlerThread: HandlerThread? = null
    private var owner: LifecycleOwner? = null

    /**
     * The URI is scoped to the team, and registration includes descendants, so changes under this
     * team's member path reach the observer.
     */
    private val uri: Uri = Uri.parse("content://" + ImProvider.getAuthority(context) + "/member/" + teamId)

    /**
     * The lookup uses DataFetchType.LOCAL_REMOTE, and any exception is logged and turned into a
     * null member.
     */
    private fun fetchMember(): Member? {
        return try {
            GroupManagerProvider.getInstance().getMember(teamId, uid, appkey, DataFetchType.LOCAL_REMOTE)
        } catch (e: Exception) {
            AppLogger.getInstance().e(e)
            null
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Member>) {
        super.observe(owner, observer)
        // Only the most recent owner is kept; onInactive checks it to decide whether to stop the
        // thread.
        this.owner = owner
    }

    override fun onActive() {
        super.onActive()
        // The thread is created once and reused on every later activation; the observer is
        // created again on each activation.
        if (handlerThread == null) {
            handlerThread = HandlerThread(GroupMemberLiveData::class.java.simpleName).also {
                it.start()
            }
        }
        if (contentObserver == null) {
            contentObserver = object : DaoContentObserver(Handler(handlerThread!!.looper)) {
                override fun onChange() {
                    val member = fetchMember()
                    Handler(Looper.getMainLooper()).post {
                        // The check runs on the main thread against the current value, so an
                        // unchanged member, compared with Member's equals, causes no new emission.
                        if (value != member) {
                            postValue(member)
                        }
                    }
                }
            }
            context.contentResolver.registerContentObserver(uri, true, contentObserver!!)
            //同时监听群成员表的变化
            ImSQLiteOpenHelper.getHelper().memberDao.dao.registerObserver(contentObserver)
            // Dispatches a change straight after registering, so a first lookup is requested
            // before any outside change arrives.
            contentObserver!!.dispatchChange(true, uri)
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (contentObserver != null) {
            context.contentResolver.unregisterContentObserver(contentObserver!!)
            ImSQLiteOpenHelper.getHelper().memberDao.dao.unregisterObserver(contentObserver)
            // Clearing the field makes the next onActive register a fresh observer.
            contentObserver = null
        }
        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            handlerThread?.quitSafely()
            owner = null
        }
    }
}
