package com.drarezo.session.bean

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.SessionListener
import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.listener.TeamLoadedListener
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.DiffCacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.util.McPreferences
import com.drarezo.util.ThreadUtils
import com.drarezo.muc.api.MucSdk
import com.branoro.bean.SettingBean
import com.branoro.events.RecModeChangeEvent
import com.branoro.model.ChatDraftsInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.sql.SQLException

/**
 * A renamed group renames its session, and so do the user's groups as the server lists them (a
 * group made while the user was signed out came among the messages before its team); a group that
 * the user leaves, or that is dismissed, loses its session; a recalled message's session shows it
 * recalled.
 */
class SessionBeanListener1(private val bean: V5SessionBean) : TeamListener, MessageListener, TeamLoadedListener {
  override fun infoChange(teamInfo: TeamInfo?) {
    if (teamInfo?.team_id != null && teamInfo.name != null) {
      bean.updateSessionNameBySid(teamInfo.team_id, teamInfo.name)
    }
  }

  override fun success(teamInfoList: List<TeamInfo>) {
    try {
      SessionManager.get().updateNameByTeam(teamInfoList.filter { it.team_id != null && it.name != null })
    } catch (e: SQLException) {
      MLog.e(e)
    }
  }

  override fun failed() {
  }

  // called with the team first and the member who left next, as TeamManagerImpl and GroupNoticeHandler call it
  override fun quit(teamId: String?, from: String?, teamName: String?, nickName: String?) {
    if (teamId != null && from == MIMClient.getUsername()) {
      bean.removeSession(teamId)
    }
  }

  override fun dismissed(from: String?, fApp: String?, teamId: String?, teamName: String?) {
    if (teamId != null) {
      bean.removeSession(teamId)
    }
  }

  override fun recall(messages: List<IMMessage>) {
    Observable.fromIterable(messages).subscribeOn(ImSessionCore.getInstance().ioScheduler)
      .subscribe({ SessionManager.get().restorePreMessage(it.sId) }, { MLog.e(it) })
  }
}

/**
 * Sessions deleted on another device of this user are removed here too.
 */
class SessionBeanListener2 : SessionListener {
  override fun delSessionFromServer(vararg sessionId: String) {
    if (sessionId.isNotEmpty()) {
      V5SessionBean.instance.removeSession(sessionId[0], *sessionId.copyOfRange(1, sessionId.size))
    }
  }
}

/**
 * A changed settings cache is read again by SettingBean, moves sessions in and out of the aid
 * sessions, and a changed receive mode refreshes the lists and settings that show it.
 */
class SessionBeanListener3(private val bean: V5SessionBean) : ImSetCacheListener {
  override fun onResult(diffCacheInfo: DiffCacheInfo?) {
    if (diffCacheInfo != null && !diffCacheInfo.isEmpty) {
      SettingBean.getInstance().reloadClientCache()
      bean.syncAidByCacheInfo()
      if (diffCacheInfo.muteChanged.isNotEmpty()) {
        EventBus.getDefault().post(RecModeChangeEvent())
      }
    }
  }
}

/**
 * Deletes the sessions and their drafts off the main thread, then refreshes the session list.
 */
class RemoveSessionTask(private val sid: String, private val sids: Array<out String>) : ThreadUtils.SimpleTask<Unit>() {
  override fun doInBackground() {
    SessionManager.get().delete(sid, *sids)
    V5SessionBean.instance.deleteDrafts(sid, *sids)
  }

  override fun onSuccess(result: Unit?) {
    SessionManager.get().notifyChanged()
  }

  override fun onFail(t: Throwable) {
    MLog.e(t)
  }
}

/**
 * Stores the chat's draft under uid_sid_drafts and shows it on the session (its draft alone); a null draft clears it.
 */
class SessionDraftsConsumer(private val sid: String?, private val drafts: ChatDraftsInfo?) : Consumer<IMSession> {
  override fun accept(session: IMSession) {
    val key = String.format(V5SessionBean.KEY_DRAFTS, MucSdk.uid(), sid)
    if (drafts == null || drafts.content.isNullOrEmpty()) {
      McPreferences.getDefault().remove(key)
      session.draft = null
    } else {
      McPreferences.getDefault().putString(key, drafts.content)
      session.draft = drafts.content
    }
    SessionManager.get().updateDraftBySid(sid, session.draft)
    SessionManager.get().notifyChanged(session)
  }
}

class ClearReplyStickerFlagErrorHandler : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    MLog.e(t)
  }
}
