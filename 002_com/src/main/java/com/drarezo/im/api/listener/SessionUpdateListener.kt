package com.drarezo.im.api.listener

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.TeamInfo

/**
 * No member has a default body, so an implementation must supply every one of them.
 */
interface SessionUpdateListener : ImListener {
    /**
     * session更新之前
     * @param session 当前session
     * @param message 当前session最后一条消息
     */
    fun update(session: IMSession, message: IMMessage): IMSession

    /**
     * session更新条件
     */
    fun updateAble(message: IMMessage):Boolean

    /**
     * session更新后进行回调，一般用于播放消息提示、语音等
     * @param sessions 更新后的会话列表
     */
    fun afterUpdate(sessions: List<IMSession>)

    /**
     * 本地化会话信息更新，一般用于前台更新最后一条消息缓存的变化更新
     */
    fun updateOnLocaleChange(session: IMSession, message: IMMessage): IMSession

    /**
     * 打开或创建会话的sessionId
     */
    fun openSessionSid(): String?

    /**
     * 会话助手状态改变
     */
    fun onSessionAidChanged(session: IMSession)

    /**
     * 双人会话uri
     *
     * @param uid    对方uid
     * @param appKey 服务号id
     */
    fun toUserUri(uid: String, appKey: String?): String

    /**
     * 群聊会话uri
     *
     * @param teamInfo 群聊信息
     */
    fun toGroupUri(teamInfo: TeamInfo): String

    /**
     * 服务号会话uri
     *
     * @param message 服务号消息
     */
    fun toSNUri(message: IMMessage): String?

}
