/*
 * Keeps the chat session list in step with incoming messages. A singleton registers session
 * listeners with MIMClient and subscribes to EventBus when first used. Its anonymous
 * SessionUpdateListener decides whether a message becomes a session's shown message, then sets the
 * session's name, subtitle, time and a JSON extra holding the message, its mid and the UI
 * language. Subtitles come from per-type helpers chosen by the SidType of the sid, and
 * fixIconAndSubTitle and the aid sessions use the same helpers. Group and service-number sessions
 * can be folded into the "group_aid" and "sn_aid" aid sessions: the aid sets come from the client
 * cache, and updateAndPostAidSession and refreshCountOfAid keep those two rows current or remove
 * them. Event handlers delete sessions, mark them read and turn service-number pushes into
 * messages, mostly on background threads, while companion helpers build subtitle text with a
 * coloured prefix.
 */
package com.drarezo.session.bean

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.drarezo.aop.SubscriptionAspect
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.exception.ImResponseException
import com.drarezo.im.api.listener.SessionUpdateListener
import com.drarezo.im.api.loader.SessionQuery
import com.drarezo.im.api.manager.ChatManager
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.model.CacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.SessionServicePushInfo
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.session.events.DeletePersonAssistantEvent
import com.drarezo.session.events.SessionHasReadEvent
import com.drarezo.util.LocaleHelper
import com.drarezo.util.McPreferences
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ThreadUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.SettingBean
import com.branoro.bean.V5SessionBeanBase
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.events.AidSessionRemoveEvent
import com.branoro.glide.McUri
import com.branoro.mika.biz.extractText
import com.branoro.model.ChatDraftsInfo
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.constants.ServiceNoConstants
import com.branoro.serviceno.event.ServiceDisableEvent
import com.branoro.serviceno.event.ServiceInSessionEvent
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent
import com.branoro.serviceno.event.ServiceSavePushEvent
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.utils.AppUtil
import com.branoro.utils.GroupUtil
import com.branoro.utils.OrgUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <pre>
 * desc  ：V5会话帮助类
 */
class V5SessionBean private constructor() : LifecycleObserver, V5SessionBeanBase {

  /**
   * Sid of the chat currently open. setOpenSessionSid sets it and ON_DESTROY clears it. Both the
   * session listener's openSessionSid and getOpenSessionSid return it.
   */
  private var openSessionSid: String? = null

  /**
   * When set, context() uses it for strings, locale and colours; otherwise the application
   * instance from BaseApplication is used.
   */
  var mainContext: Context? = null


  companion object {

    const val GROUP_ASSISTANT = "group_assistant"

    /**
     * key value = uid_sid_drafts
     */
    const val KEY_DRAFTS = "%s_%s_drafts"

    /**
     * Built once, under a lock, on first access. Building it runs init, so the listener
     * registrations and the EventBus registration happen only then, and nothing in this class
     * unregisters them.
     */
    @JvmStatic
    val instance: V5SessionBean by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      V5SessionBean()
    }

    /**
     * Returns the drafts label in blue, followed by content without colour. The span is
     * INCLUSIVE_EXCLUSIVE and is set before the append, so text appended at its end stays outside
     * the colour. A null content leaves only the label.
     */
    fun getDraftText(context: Context, content: CharSequence?): SpannableStringBuilder {
      val draft: String = context.getString(com.branoro.wrap.R.string.drafts)
      val builder = SpannableStringBuilder()
      builder.insert(0, draft)
      val colorSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_blue))
      builder.setSpan(colorSpan, 0, draft.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
      if (content != null) {
        builder.append(content)
      }
      return builder
    }

    /**
     * Returns null when the session has no unread messages. Otherwise it adds a bracketed remind
     * tag in blue when the session has an @ mention, then the unread-count text in blue. start
     * records where the tag ends, so the second span covers only the count. Example: with 3 unread
     * and a mention, one span runs from 0 to the tag length and the other from there to the end.
     */
    fun getGroupAidAtSubtext(context: Context, session: IMSession): SpannableStringBuilder? {
      if (session.getUnread() > 0) {
        val content: String = context.getString(R.string.session_aid_group_unread_count, session.getUnread())
        val builder = SpannableStringBuilder("")
        if (session.isHasAt) {
          val at = context.getString(R.string.message_session_type_remind)
          val tips = "[$at]"
          builder.insert(0, tips)
          val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_blue))
          builder.setSpan(colorSpan, 0, tips.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val start = builder.length
        builder.append(content)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_blue))
        builder.setSpan(colorSpan, start, builder.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
      }
      return null
    }

    /**
     * A getter, not a stored value: each read builds a new Gson with version 1.0 and the given
     * date format. The push handler reads it once and keeps the reference.
     */
    val gson: Gson
      get() = GsonBuilder()
        .setVersion(1.0)
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create()


    /**
     * Same shape as getDraftText, with the remind string wrapped in square brackets as the blue
     * prefix.
     */
    fun getRemindText(context: Context, content: CharSequence?): SpannableStringBuilder {
      val at = context.getString(R.string.message_session_type_remind)
      val tips = "[$at]"
      val builder = SpannableStringBuilder()
      builder.insert(0, tips)
      val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_blue))
      builder.setSpan(colorSpan, 0, tips.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
      if (content != null) {
        builder.append(content)
      }
      return builder
    }

    /**
     * The prefix is the vibrate hint in orange; content follows without colour.
     */
    fun getVibrateText(context: Context, content: CharSequence?): SpannableStringBuilder {
      val vibrateHint = context.getString(R.string.message_session_type_vibrate_you)
      val builder = SpannableStringBuilder()
      builder.insert(0, vibrateHint)
      val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_orange))
      builder.setSpan(colorSpan, 0, vibrateHint.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
      if (content != null) {
        builder.append(content)
      }
      return builder
    }

    /**
     * The reply-sticker pin label in blue, then content without colour.
     */
    fun getReplyStickText(context: Context, content: CharSequence?): SpannableStringBuilder {
      val sticker = context.getString(R.string.p_session_reply_sticker_pin)
      val builder = SpannableStringBuilder()
      builder.insert(0, sticker)
      val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.p_session_subtitle_blue))
      builder.setSpan(colorSpan, 0, sticker.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
      if (content != null) {
        builder.append(content)
      }
      return builder
    }

    /**
     * The send-failed label in the R06 colour, then content without colour.
     */
    fun getSendFailedText(context: Context, content: CharSequence?): SpannableStringBuilder {
      val failed = context.getString(R.string.p_session_send_failed_msg)
      val builder = SpannableStringBuilder()
      builder.insert(0, failed)
      val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, com.branoro.wrap.R.color.R06))
      builder.setSpan(colorSpan, 0, failed.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
      if (content != null) {
        builder.append(content)
      }
      return builder
    }

  }

  /**
   * Three named listeners are registered, then an anonymous one that carries the session rules
   * below. EventBus registration comes last, after every listener is in place.
   */
  init {
    MIMClient.registerListener(SessionBeanListener1(this))
    MIMClient.registerListener(SessionBeanListener2())
    MIMClient.registerListener(SessionBeanListener3(this))
    MIMClient.registerListener(object : SessionUpdateListener {
      // Called for each incoming message. It changes the session in place and returns the same
      // object. The name is always refreshed, but the shown message, time, subtitle and extra
      // change only when the condition below holds.
      override fun update(session: IMSession, message: IMMessage): IMSession {
        val type = ChatSessionManager.get().getType(session.sid)
        // A group notice takes the local team name. When the team is missing or the lookup throws
        // (the user's own group notices' session is no team), it takes the group notices' title.
        if (ChatSessionManager.get().getType(message.sId) === SidType.GROUP_NOTICE) {
          var nick: String? = null
          try {
            val team = GroupManagerProvider.get().getTeam(message.sId, DataFetchType.LOCAL)
            if (null != team) {
              nick = team.name
            }
          } catch (e: Exception) {

          }

          session.name = nick ?: context().getString(R.string.p_session_group_notice)
        } else {
          // getFName can return null, for aid types, a missing group or a service push with no
          // body. In that case the current name and then the sid stand in.
          var nick = getFName(message)
          if (null == nick) {
            nick = session.name
            if (null == nick) {
              nick = session.sid
            }
          }
          session.name = nick
        }
        // The message is shown when it is not older than the session's last time. It is also shown
        // when older if any of these hold: flag bit 4 or 0x40 is set, it is still sending or
        // failed to send, the session is new, it has flag 8, or the session is a service-number
        // aid. Example: with last = 1000, a message at 900 with flags 0 in neither sending state
        // leaves everything but the name unchanged.
        if (message.millisTimestamp >= session.last
          || message.flags and 4 == 4
          || message.flags and 0x40 == 64
          || message.deliveryStateType === IMMessage.DeliveryState.MSG_SENDING
          || message.deliveryStateType === IMMessage.DeliveryState.MSG_SEND_FAILED
          || session.isNew
          || message.withFlag(8) || type === SidType.SN_AID
        ) {
          session.message = message
          // A message still being sent only moves the session time for a new session or a flagged message
          if (message.deliveryStateType != IMMessage.DeliveryState.MSG_SENDING || session.isNew || message.withFlag(8)) {
            session.last = message.millisTimestamp
          }

          session.sidType = type.ordinal
          if (type != null) {
            when (type) {
              SidType.SERVICE_NO -> {
                session.subTitle = (subtitle4SN(session, message))
              }
              SidType.GROUP_AID -> {
                session.subTitle = (subtitle4GroupAid(session, message))
              }
              SidType.FILE_TRANSFER -> {
                session.subTitle = (subtitle4FileTransfer(session, message))
              }
              SidType.GROUP_NOTICE -> {
                session.subTitle = (subtitle4GroupNotice(session, message))
              }
              SidType.CONTACT -> {
                session.subTitle = (subtitle4Contact(session, message))
              }
              SidType.GROUPCHAT -> {
                session.subTitle = (subtitle4GroupChat(session, message))
              }
              SidType.SN_AID -> {
                session.subTitle = (subtitle4SNAid(session, message))
              }
              else -> {
                session.subTitle = (message.body)
              }
            }
          } else {
            session.subTitle = (message.body)
          }
          // The extra map keeps the message as JSON, its mid and the language at update time.
          // updateAndPostAidSession copies exactly these three keys into an aid session. The map
          // is then written out as the session's extra string.
          session.extraMap[IMMessage::class.java.simpleName] = IMMessage.getGson().toJson(message)
          session.extraMap["mid"] = message.mid
          session.extraMap[Locale::class.java.simpleName] = LocaleHelper.getLanguage(context())
          session.extra = (IMMessage.getGson().toJson(session.extraMap))
        }

        return session
      }

      // Answered by SubscriptionAspect.sessionUpdatable
      override fun updateAble(message: IMMessage): Boolean {
        val factory = org.aspectj.runtime.reflect.Factory("V5SessionBean.kt", SessionUpdateListener::class.java)
        return SubscriptionAspect.aspectOf().sessionUpdatable(org.aspectj.runtime.reflect.Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("11", "updateAble", "com.drarezo.im.api.listener.SessionUpdateListener", "com.drarezo.im.api.model.IMMessage", "message", "", "boolean"), 309), this, this, message) as org.aspectj.lang.ProceedingJoinPoint)
      }

      // Runs when the app language changes. Service-number subtitles are picked by locale, so
      // every type's subtitle is rebuilt, and service-number sessions also get their name again
      // because it is a localized service title. Unlike update, nothing else on the session is
      // touched.
      override fun updateOnLocaleChange(session: IMSession, message: IMMessage): IMSession {
        val type = ChatSessionManager.get().getType(session.sid)
        if (type === SidType.SERVICE_NO) {
          var name = getFName(message)
          if (null == name) {
            name = session.name
            if (null == name) {
              name = session.sid
            }
          }
          session.name = name
        }
        if (type != null) {
          when (type) {
            SidType.SERVICE_NO -> {
              session.subTitle = subtitle4SN(session, message)
            }
            SidType.GROUP_AID -> {
              session.subTitle = (subtitle4GroupAid(session, message))
            }
            SidType.FILE_TRANSFER -> {
              session.subTitle = subtitle4FileTransfer(session, message)
            }
            SidType.GROUP_NOTICE -> {
              session.subTitle = subtitle4GroupNotice(session, message)
            }
            SidType.CONTACT -> {
              session.subTitle = subtitle4Contact(session, message)
            }
            SidType.GROUPCHAT -> {
              session.subTitle = subtitle4GroupChat(session, message)
            }
            SidType.SN_AID -> {
              session.subTitle = subtitle4SNAid(session, message)
            }
            else -> {
              session.subTitle = message.body
            }
          }
        } else {
          session.subTitle = message.body
        }
        return session
      }

      override fun openSessionSid(): String? {
        return openSessionSid
      }

      override fun toUserUri(uid: String, appkey: String?): String {
        return McUri.toUserUri(uid, appkey).toString()
      }

      override fun toGroupUri(teamInfo: TeamInfo): String {
        return McUri.toGroupUri(teamInfo).toString()
      }

      // Uses the push's own icon when it is present and not empty. Otherwise it builds one from
      // the sid with its service_no_ prefix removed; for example, sid service_no_abc gives the
      // service-number URI for abc.
      override fun toSNUri(message: IMMessage): String {
        val info = message.getBodyElement<Any?>() as SessionServicePushInfo?
        var icon: String? = null
        if (info != null) {
          icon = info.icon
        }
        if (icon == null || icon.isEmpty()) {
          icon = McUri.toSnUri(message.sId.replace("service_no_", "")).build().toString()
        }
        return icon
      }

      /**
       * 会话同步完毕后调用，刷新通知
       *
       * @param list current sessions
       */
      override fun afterUpdate(list: List<IMSession>) {
        // Notifications are built from the whole list handed in, using context().
        V5NotificationHelper.getInstance(context()).notify(list)
      }

      override fun onSessionAidChanged(session: IMSession) {
        // Service-number sessions refresh the service-number aid session (aid type 2), group chats
        // the group aid session (aid type 1).
        if (session.sidType == SidType.SERVICE_NO.ordinal) {
          updateAndPostAidSession(2)
        } else if (session.sidType == SidType.GROUPCHAT.ordinal) {
          updateAndPostAidSession(1)
        }
      }

      // When this listener is used as a lifecycle observer, ON_DESTROY calls remove, which only
      // runs the interface's default.
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      override fun remove() {
        super.remove()
      }
    })
    EventBus.getDefault().register(this)
  }

  fun context(): Context {
    return if (mainContext != null) mainContext!! else BaseApplication.getInstance()
  }

  private fun subtitle4GroupNotice(session: IMSession, message: IMMessage): String {
    return GroupUtil.getNotice(context(), message).toString()
  }

  /**
   * Subtitles for group chats, group aid, file transfer and contacts all come from
   * SessionSubtextBean; these four helpers ignore the session argument.
   */
  private fun subtitle4GroupChat(session: IMSession, message: IMMessage): String {
    return SessionSubtextBean.getSessionSubtext(context(), message)
  }

  private fun subtitle4GroupAid(session: IMSession, message: IMMessage): String {
    return SessionSubtextBean.getSessionSubtext(context(), message)
  }

  private fun subtitle4FileTransfer(session: IMSession, message: IMMessage): String {
    return SessionSubtextBean.getSessionSubtext(context(), message)
  }

  private fun subtitle4Contact(session: IMSession, message: IMMessage): String {
    return SessionSubtextBean.getSessionSubtext(context(), message)
  }

  /**
   * Returns the push subtitle in the current locale, with HTML markup removed by Html.fromHtml. A
   * null body element keeps the fixed placeholder text.
   */
  private fun subtitle4SN(session: IMSession, message: IMMessage): String {
    val info = message.getBodyElement<Any?>() as SessionServicePushInfo?
    var sub: String = "推送格式有问题"
    if (info != null) {
      val mCurrentLocale = LocaleHelper.getLocale(context()).toString()
      sub = Html.fromHtml(info.getSubTitle(mCurrentLocale)).toString()
    }
    return sub
  }

  /**
   * Builds the service-number aid subtitle as the service title, a colon, and the localized push
   * subtitle. The title comes from the push's sidInfo, else from ServiceBean's service info, and
   * any exception there gives null. With no title, the session name is used. Example: title News
   * and subtitle <b>Hi</b> give News:Hi. Without push info the result is empty.
   */
  private fun subtitle4SNAid(session: IMSession, message: IMMessage): String {
    var sub: String = ""
    val info = message.getBodyElement<Any?>() as SessionServicePushInfo?
    if (info != null) {
      val mCurrentLocale = LocaleHelper.getLocale(context()).toString()
      val name: String? = runCatching {
        info.sidInfo?.getServiceTitle(mCurrentLocale) ?: ServiceBean.getInstance().getServiceInfo(info.sid)?.getServiceTitle(mCurrentLocale)
      }.getOrNull()

      sub = (if (TextUtils.isEmpty(name)) session.name else name) + ":" + Html.fromHtml(info.getSubTitle(mCurrentLocale))
    }
    return sub
  }

  /**
   * Fills snSidSet with the service-number sessions of aid type 0 and 2 that SessionManager
   * reports as in the service-number aid. Fills muteSidSet with the service_id keys whose cache
   * value is m. Both sets are filled in place. An exception is logged and leaves them partly
   * filled, and the caller carries on with whatever was added.
   */
  @McAspect
  private fun setSnSidArray(cacheInfo: CacheInfo, snSidSet: MutableSet<String>, muteSidSet: MutableSet<String>) {
    try {
      val sessions = SessionManager.get().queryByAidType(0, SessionFilterType.SERVICE_NO)
      for (session in sessions) {
        if (SessionManager.get().inSNAid(session.sid)) {
          snSidSet.add(session.sid)
        }
      }
      val aidSessions = SessionManager.get().queryByAidType(2, SessionFilterType.SERVICE_NO)
      for (session in aidSessions) {
        if (SessionManager.get().inSNAid(session.sid)) {
          snSidSet.add(session.sid)
        }
      }
      val service_id = cacheInfo.service_id
      if (null != service_id) {
        for ((key, value) in service_id) {
          if ("m" == value) {
            muteSidSet.add(key)
          }
        }
      }

    } catch (e: Exception) {
      MLog.e(e)
    }

  }


  /**
   * 根据 {@link CacheInfo} 同步aid
   */
  fun syncAidByCacheInfo() {
    // In the cache's group_id map, a value of a puts the group in the aid set and m puts it in the
    // mute set; each key has one value, so it lands in at most one set. The service-number sets
    // come from setSnSidArray. The two batches run in this order, then refreshCountOfAid removes
    // aid sessions left empty. A failure in either batch skips the refresh.
    val cacheInfo = SettingBean.getInstance().clientCache
    val snSidSet = HashSet<String>()
    val groupAidSidSet = HashSet<String>()
    val snMuteSidSet = HashSet<String>()
    val groupMuteSidSet = HashSet<String>()

    val group_id = cacheInfo.group_id
    if (null != group_id) {
      for ((key, value) in group_id) {
        if (TextUtils.equals(value, "a")) {
          groupAidSidSet.add(key)
        }
        if (TextUtils.equals(value, "m")) {
          groupMuteSidSet.add(key)
        }
      }
    }

    setSnSidArray(cacheInfo, snSidSet, snMuteSidSet)

    try {
      SessionManager.get().doBatch(snSidSet, groupAidSidSet)
      SessionManager.get().doMuteBatch(snMuteSidSet, groupMuteSidSet)
      refreshCountOfAid()
    } catch (e: Exception) {
      MLog.e("同步AID 出错了.")
      MLog.e(e)
    }

  }

  /**
   * 将aidType为1或2的会话中最新一条的信息同步至
   * sid为group_aid或sn_aid的助手会话中
   *
   * @param aidType 1 群助手, 2 服务号助手
   */
  fun updateAndPostAidSession(aidType: Int): Boolean {
    // Only aid types 1 and 2 map to an aid sid; any other value leaves sid null and nothing
    // happens. When no sessions have the type, nothing is written either, and removing an empty
    // aid session is left to refreshCountOfAid.
    var sid: String? = null
    when (aidType) {
      1 -> sid = "group_aid"
      2 -> sid = "sn_aid"
    }
    if (!TextUtils.isEmpty(sid)) {
      try {
        val sessions = SessionManager.get().queryByAidType(aidType, SessionFilterType.ALL)
        if (!sessions.isEmpty()) {
          // The existing aid row is reused, or a new one is created. It takes the three extra keys
          // from the first session the query returns, so its shown message, mid and language
          // follow that session.
          val aidSession = IMSession.createIfNotExist(SessionManager.get().query(sid))
          val session = sessions[0]
          aidSession.extraMap[IMMessage::class.java.simpleName] = session.extraMap[IMMessage::class.java.simpleName]
          aidSession.extraMap["mid"] = session.extraMap["mid"]
          aidSession.extraMap[Locale::class.java.simpleName] = session.extraMap[Locale::class.java.simpleName]
          aidSession.extra = (IMMessage.getGson().toJson(aidSession.extraMap))
          // decorate runs on the updated extra before the subtitle is built, and the subtitle
          // helpers read aidSession.message. Group aid uses the group-chat subtext; service-number
          // aid uses the title-prefixed push subtitle.
          SessionQuery.decorate(aidSession)
          when (aidType) {
            1 -> {
              val subtitle = subtitle4GroupChat(aidSession, aidSession.message)
              aidSession.subTitle = subtitle
            }
            2 -> {
              val subtitle = subtitle4SNAid(aidSession, aidSession.message)

              aidSession.subTitle = subtitle
            }
          }

          // sid, time and type are assigned after decorate and just before the save. The time
          // copies the source session's last, so the aid row carries the time of the session it
          // shows.
          aidSession.sid = sid
          aidSession.last = sessions[0].last
          aidSession.sidType = ChatSessionManager.get().getType(sid).ordinal
          SessionManager.get().createOrUpdate(aidSession)
        }
      } catch (e: Exception) {
        MLog.e(e)
      }

    }
    return false
  }

  /**
   * 将会话标记为已读，未传会话时处理全部未读会话
   */
  fun updateReadState(checkNetwork: Boolean, vararg sessions: IMSession) {
    // With checkNetwork set and no connection, nothing is marked read. A toast is shown and
    // notifyChanged is called before returning.
    if (checkNetwork && !NetworkUtils.isConnected(BaseApplication.getInstance())) {
      ToastUtils.showShort(BaseApplication.getInstance(), R.string.p_session_session_read_no_network_tip)
      //无网络情况下恢复UI未读状态
      SessionManager.get().notifyChanged()
      return
    }
    val sender = ChatManager.get()
    // A group aid or service-number aid session stands for all unread sessions of aid type 1 or 2,
    // so those sids are added instead of the aid sid; other sessions add their own sid. The set
    // drops duplicates. With no sessions passed, every sid that MessageManager reports unread is
    // used.
    val unReadSid: Set<String> = if (sessions.isNotEmpty()) {
      val unReadSid = mutableSetOf<String>()
      for (session in sessions) {
        if (session.isGroupAid) {
          unReadSid.addAll(SessionManager.get().queryByAidType(1, SessionFilterType.UNREAD).map { it.sid })
        } else if (session.isSNAid) {
          unReadSid.addAll(SessionManager.get().queryByAidType(2, SessionFilterType.UNREAD).map { it.sid })
        } else {
          unReadSid.add(session.sid)
        }
      }
      unReadSid
    } else {
      MessageManager.get().unreadSid
    }

    // hasMineRead receives the set and ConnectApplication's lastName. The result is discarded, and
    // a failure is only logged.
    Observable.fromCallable(sender.hasMineRead(unReadSid, ConnectApplication.getInstance().lastName))
      .subscribeOn(AppUtil.appPool())
      .subscribe({ }, { e ->
        MLog.e(e)
      })
  }

  fun updateSessionNameBySid(sid: String, name: String) {
    // A missing sid emits nothing, so nothing is updated. Query and update run on the computation
    // scheduler; the name alone is written, so an older copy of the row is never written back.
    Flowable.create<IMSession>({ e ->
      val session = SessionManager.get().query(sid)
      if (null != session) {
        e.onNext(session)
      }
    }, BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .subscribe { session ->
        SessionManager.get().updateSessionName(session.sid, name)
      }
  }


  /**
   * 处理会话草稿
   *
   * @param bundle 数据
   */
  fun handleDrafts(bundle: Bundle, drafts: ChatDraftsInfo?) {
    // A session is built only when none exists and the draft has text (with none, nothing is
    // emitted or stored). It starts with unread 0 and the current time.
    val sid = bundle.getString("sid")
    val uid = bundle.getString("uid")
    val name = bundle.getString("name")
    val appkey = bundle.getString("appkey")
    // Runs on the IM io scheduler. An existing session is passed on as it is, and
    // SessionDraftsConsumer receives it together with the sid and draft.
    Maybe.fromCallable {
      var session = SessionManager.get().query(sid)
      // A null drafts object counts as having no text.
      if (session == null && !drafts?.content.isNullOrEmpty()) {
        //没有会话就添加一条新的数据
        val builder = IMSession.builder()
          .sid(sid)
          .last(IMTime.currentTimeMillis())
          .isShown(true)
          .uid(uid)
          .name(name)
          .unread(0)
          .appkey(appkey)
        //更新图标和会话内容
        val message = MessageManager.get().queryLast(sid)
        // fixIconAndSubTitle also saves the new session; one with no messages is saved by the
        // session manager, which gives it its icon.
        session = if (message != null) builder.build().also { fixIconAndSubTitle(it, message) }
        else SessionManager.get().createWithLatestMessage(builder)
      }
      return@fromCallable session
    }
      .subscribeOn(ImSessionCore.getLazyInstance().ioScheduler)
      .subscribe(SessionDraftsConsumer(sid, drafts))
  }

  /**
   * Clears the open sid, so after the owner is destroyed the listener reports no open session.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    openSessionSid = null
  }

  /**
   * Turns a service-number push into a local IMMessage and hands it to
   * SessionManager.notifyChanged. Errors in the steps below are caught and logged.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: ServiceSavePushEvent) {
    try {
      val gson: Gson = Companion.gson
      val info = event.pushInfo
      if (null == info) {
        //没有推送消息入库
        return
      }

      // The event carries the service id. The message's sid is derived from it, while the body
      // keeps the raw id in its sid field.
      val sid = ServiceNoConstants.getSessionSid(event.sid)
      val message = IMMessage()

      //自己发出的消息，设置为当前用户发的
      message.setFId(if (info.isSend()) ConnectApplication.getInstance().getLastUid() else sid)

      //有服务端时间则使用它
      if (null != info.getPushTime()) {
        message.setTimestamp(info.getPushTime().getTime())
      } else {
        message.setTimestamp(IMTime.currentTimeMillis())
      }
      //使用订阅号名称作为发送者昵称
      message.setFName(event.name)
      message.setType(MessageType.MESSAGE_OTHER.getTypeValue())

      // out becomes the message body: the service id, the icon, the message type and a title.
      val out = SessionServicePushInfo()
      out.setSid(event.sid)
      out.setIcon(event.icon)

      // A non-empty reply type overrides the push type. The title then depends on it: MIKA gives
      // text from extractText; image-text gives a bracketed label plus the first article title, or
      // a fixed label when the collection is empty; image, video and audio give fixed bracketed
      // labels; text gives the content; any other type, or none, gives an empty title.
      var msgType = info.getPushType()
      if (!TextUtils.isEmpty(info.getReplyType())) {
        msgType = info.getReplyType()
      }
      out.setMsgType(msgType)

      if (msgType != null) {
        when (msgType) {
          "MIKA" -> {
            out.setTitle(extractText(info))
          }
          "imgtext" -> {
            //图文只取第一条记录，如果不存在，则提示空白
            if (!info.getMsgCollection().isEmpty()) {
              val item = info.getMsgCollection().iterator().next() as ServiceMessageInfo
              out.setTitle("[图文]" + item.getTitle())
            } else {
              out.setTitle("[图文]空白")
            }
          }
          "img" -> out.setTitle("[图片]")
          "video" -> out.setTitle("[视频]")
          "audio" -> out.setTitle("[语音]")
          "text" -> out.setTitle(info.getContent())
          else -> out.setTitle("")
        }
      } else {
        out.setTitle("")
      }

      out.getSidInfo()

      message.setSId(sid)

      // The push info is serialized, then a sid_info object is added when the event has service
      // info. It holds the titleAll and summaryAll maps, each only when present.
      val temp = gson.toJsonTree(out)
      val `object` = temp.asJsonObject
      //将配置信息转为JSON
      val serviceInfo = event.serviceInfo
      if (null != serviceInfo) {
        val temp1 = JsonObject()
        if (null != serviceInfo.getTitleAll()) {
          temp1.add("titleAll", gson.toJsonTree(serviceInfo.getTitleAll()))
        }
        if (null != serviceInfo.getSummaryAll()) {
          temp1.add("summaryAll", gson.toJsonTree(serviceInfo.getSummaryAll()))
        }
        `object`.add("sid_info", temp1)
      }
      message.setBody(`object`.toString())
      SessionManager.get().notifyChanged(message)
    } catch (e: Exception) {
      MLog.e(e)
    }

  }

  /**
   * Deletes each aid session once no session has that aid type any more, and posts
   * AidSessionRemoveEvent with the type. Type 1 is group_aid and type 2 is sn_aid, and the two are
   * checked independently.
   */
  fun refreshCountOfAid() {
    try {
      if (SessionManager.get().countOf(1) == 0L) {
        SessionManager.get().delete("group_aid")
        EventBus.getDefault().post(AidSessionRemoveEvent(1))
      }
      if (SessionManager.get().countOf(2) == 0L) {
        SessionManager.get().delete("sn_aid")
        EventBus.getDefault().post(AidSessionRemoveEvent(2))
      }
    } catch (e: Exception) {
      MLog.e(e)
    }
  }

  /**
   * Before the row is deleted, an extra containing extra_message is passed to
   * updateExtraByOldExtra with an empty replacement. Any exception is logged; if it comes before
   * the delete, the row stays.
   */
  fun deleteSession(sid: String) {
    try {
      val sessionWithExtra = SessionManager.get().query(sid)
      if (sessionWithExtra.extra != null) {
        if (sessionWithExtra.extra.contains("extra_message")) {
          SessionManager.get().updateExtraByOldExtra(sessionWithExtra.extra, "")
        }
      }
      SessionManager.get().delete(sid)
    } catch (e: Exception) {
      MLog.e(e)
    }
  }

  @Throws(SQLException::class)
  override fun getUnReads(): Int {
    return SessionManager.get().getAllUnread(0)
  }

  /**
   * Fills a session from its latest message and saves it with createOrUpdate; handleDrafts uses it
   * for a new session. It sets the message id, send state and type. Then, by type, it sets the
   * subtitle and, for service numbers, contacts and group chats, the icon, plus the aid type for
   * service numbers and group chats.
   */
  @Throws(ImResponseException::class, SQLException::class)
  fun fixIconAndSubTitle(session: IMSession, message: IMMessage) {
    val type = ChatSessionManager.get().getType(session.sid)
    session.setMsgId(message.getId())
    session.setMsgSendState(message.msgDeliveryState)
    session.sidType = (type.ordinal)
    if (type != null) {
      when (type) {
        SidType.SERVICE_NO -> {
          session.subTitle = (subtitle4SN(session, message))
          // Aid type 2 is set only when the cache's service_id maps the lower-cased sid to a. The
          // group branch below looks up group_id by the sid as it is.
          val serviceId = SettingManager.get().cacheInfo?.service_id
          if (null != serviceId && ImTextUtils.equals(serviceId[session.sid.toLowerCase()], "a")) {
            session.aidType = 2
          }
          // The icon comes from the service-number record for the id without its service_no_
          // prefix; a missing record gives a null icon.
          val serviceNo = ServiceBean.getInstance().getServiceNo(session.sid.replace("service_no_", ""))
          session.setIcon(serviceNo?.icon)
        }
        SidType.GROUP_AID -> {
          session.subTitle = (subtitle4GroupAid(session, message))
        }
        SidType.FILE_TRANSFER -> {
          session.subTitle = (subtitle4FileTransfer(session, message))
        }
        SidType.GROUP_NOTICE -> {
          session.subTitle = (subtitle4GroupNotice(session, message))
        }
        SidType.CONTACT -> {
          session.subTitle = (subtitle4Contact(session, message))
          session.setIcon(McUri.toUserUri(message.sId, message.getfApp()).toString())
        }
        SidType.GROUPCHAT -> {
          session.subTitle = (subtitle4GroupChat(session, message))
          val group = GroupManagerProvider.get().getTeam(session.sid)
          session.setIcon(McUri.toGroupUri(group!!).toString())
          // Aid type 1 is set when group_id maps this sid to a. With no cache or no entry, the aid
          // type is left unchanged.
          val groupId = SettingManager.get().cacheInfo?.group_id
          if (ImTextUtils.equals(groupId?.get(session.sid), "a")) {
            session.aidType = 1
          }
        }
        SidType.SN_AID -> {
          session.subTitle = (subtitle4SNAid(session, message))
        }
        else -> {
          session.subTitle = (message.body)
        }
      }
    } else {
      session.subTitle = (message.body)
    }
    session.createOrUpdate()
  }

  /**
   * A disabled service loses its session row and listeners are told the list changed. Its messages
   * are kept, unlike on the unsubscribe path below.
   */
  @Throws(SQLException::class)
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: ServiceDisableEvent) {
    val serviceInfo = event.serviceInfo
    val sid = ServiceNoConstants.getSessionSid(serviceInfo.getSid())
    SessionManager.get().delete(sid)
    SessionManager.get().notifyChanged()
  }


  /**
   * On the main thread, only the local cache is read. Elsewhere it waits on the organization
   * request with an expire time of 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours, and any
   * throwable falls back to the cache. Either path can return null.
   */
  fun getUser(uid: String, appkey: String): OrganizationUser? {
    var user: OrganizationUser? = null
    // 主线程只读本地缓存
    if (Looper.getMainLooper() == Looper.myLooper()) {
      user = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).getUserFromCache(uid, appkey)
    } else {
      try {
        user = Organization.getInstance(BaseApplication.getInstance()).getUser(OrgRequestHeaderBuilder.min().setExpireTime(6 * 60 * 60 * 1000L), uid, appkey).toFuture().get() as OrganizationUser
      } catch (e: Throwable) {
        // 读取失败时回退到本地缓存
        user = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).getUserFromCache(uid, appkey)
      }

    }
    return user
  }

  /**
   * RemoveSessionTask does the work on the cached thread pool, so this call returns at once.
   */
  fun removeSession(sid: String, vararg sids: String) {
    ThreadUtils.executeByCached(RemoveSessionTask(sid, sids))
  }

  fun setOpenSessionSid(sid: String?) {
    openSessionSid = sid
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  @Throws(SQLException::class)
  fun onEvent(event: ServiceSubscribeChangeEvent) {
    // Only DELETE acts: the session and its messages are removed, then notifyChanged is called.
    // Other actions are ignored.
    if (event.action === ServiceSubscribeChangeEvent.Action.DELETE) {
      val sid = ServiceNoConstants.getSessionSid(event.serviceId)
      SessionManager.get().delete(sid)
      MessageManager.get().clear(sid)
      SessionManager.get().notifyChanged()
    }
  }

  /**
   * Stores the new receive mode for the service id in SettingBean; nothing else changes here.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: ServiceRecModeChangeRequestEvent) {
    SettingBean.getInstance().setSNRecMode(event.serviceId, event.mode)
  }

  /**
   * Marks the service session read locally, then reports it through ChatManager with the current
   * username and the event's isRec. Failures are logged.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  fun onEvent(event: ServiceInSessionEvent) {
    try {
      val sid = ServiceNoConstants.getSessionSid(event.sid)
      SessionManager.get().hasRead(sid)
      ChatManager.get().hasMineRead(sid, MIMClient.getUsername(), event.isRec)
    } catch (e: Exception) {
      MLog.e(e)
    }

  }

  /**
   * Delivered on the main thread. A null session means all unread sessions.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: SessionHasReadEvent) {
    if (null == event.session) {
      updateReadState(event.isCheckNetwork)
    } else {
      updateReadState(event.isCheckNetwork, event.session)
    }
  }

  /**
   * Deletes the session with the event's sid and notifies listeners that the list changed.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  @Throws(SQLException::class)
  fun onEvent(event: DeletePersonAssistantEvent) {
    SessionManager.get().delete(event.sid)
    SessionManager.get().notifyChanged()
  }




  /**
   * 清除会话的回复贴标记
   */
  fun clearReplyStickerFlag(sid: String) {
    // Runs on the io scheduler. The result is ignored, and errors go to
    // ClearReplyStickerFlagErrorHandler.
    Observable.fromCallable { SessionManager.get().clearReplyStickerFlag(sid) }.subscribeOn(Schedulers.io())
      .subscribe(Functions.emptyConsumer(), ClearReplyStickerFlagErrorHandler())
  }

  /**
   * A missing session or any exception gives false.
   */
  fun getIsTopBySid(sid: String): Boolean {
    try {
      val session = SessionManager.get().query(sid)
      return session?.isTop ?: false
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }
  }

  /**
   * Delete 单个或多个草稿
   */
  fun deleteDrafts(vararg sidArg: String?) {
    for (sid in sidArg) {
      if (sid != null) {
        // The key is built from the current user and the sid; for example, uid u1 and sid s9 give
        // u1_s9_drafts. Null sids are skipped.
        val key = String.format(KEY_DRAFTS, MucSdk.uid(), sid)
        McPreferences.getDefault().remove(key)
      }
    }
  }

  /**
   * Gives the display name for a message by sid type; update uses it for the session name.
   * Contacts: when sending, the recipient's organization name, else toId; when receiving, fName,
   * else the sender's organization name, else the sid. Group chats: the local team name, null with
   * no team, and the sid when the lookup throws. Service numbers: the localized service title, or
   * null without push info. Group aid and service-number aid: null. Other types: fName.
   */
  override fun getFName(message: IMMessage): String? {
    var nick: String? = null
    val type = ChatSessionManager.get().getType(message.sId)
    if (type != null) {
      when (type) {
        SidType.CONTACT -> {
          if (message.isSender) {
            val user = getUser(message.getToId(), message.getApp_key())
            if (null != user) {
              nick = OrgUtils.getShowName(user)
            }
            if (TextUtils.isEmpty(nick)) {
              nick = message.toId
            }
          } else {
            nick = message.fName
            if (TextUtils.isEmpty(nick)) {
              val user = getUser(message.fId, message.getfApp())
              if (null != user) {
                nick = OrgUtils.getShowName(user)
              }
            }
            if (TextUtils.isEmpty(nick)) {
              nick = message.sId
            }


          }
          return nick
        }
        SidType.GROUPCHAT -> {
          try {
            val team = GroupManagerProvider.get().getTeam(message.sId, DataFetchType.LOCAL)
            if (team != null) {
              nick = team.name
            }
            return nick
          } catch (e: Exception) {
            nick = message.sId
            return nick
          }
        }
        SidType.SERVICE_NO -> {
          val out = message.getBodyElement<Any?>() as SessionServicePushInfo?
          if (out == null) {

            return nick
          }
          val mCurrentLocale = LocaleHelper.getLocale(context()).toString()
          nick = runCatching {
            out.sidInfo?.getServiceTitle(mCurrentLocale) ?: ServiceBean.getInstance().getServiceInfo(out.sid)?.getServiceTitle(mCurrentLocale)
          }.getOrNull()

          return nick
        }
        SidType.GROUP_AID, SidType.SN_AID -> {
          return nick
        }
        else -> {
        }
      }
    }
    nick = message.getFName()
    return nick
  }

  /**
   * The peer's uid: the recipient when this user sent the message, the sender otherwise.
   */
  override fun getUid(message: IMMessage): String {
    return if (message.isSender) message.toId else message.getFId()
  }

  override fun getOpenSessionSid(): String? {
    return openSessionSid
  }


}
