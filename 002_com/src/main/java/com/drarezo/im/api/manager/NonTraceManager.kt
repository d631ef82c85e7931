package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage
import kotlin.jvm.JvmStatic

interface NonTraceManager {

    /**
     * 阅后即焚消息阅读回执
     * @param notice
     */
    fun handleReadResponse(notice: IMMessage)

    /**
     * 阅后即焚读消息
     * @param message 需要标记的焚消息
     * 如果是对方发送的, 先发送阅读已回执，
     * 然后在开始销毁消息，如果是自己发送的
     * 则直接开始销毁消息
     */
    fun read(message: IMMessage)

    /**
     * 阅后即焚 移除无效的焚烧消息。
     */
    fun removeInvalid()

    /**
     * 返回阅后即焚消息的剩余阅读时间
     * -1  未读的
     * -2 已销毁的
     * >0 读取中的剩余时间
     * @param mid
     */
    fun remainingTime(mid: String): Int

    /**
     * 阅后即焚 截屏通知
     * @param sid
     * @param toId
     */
    fun notifyScreenshot(sid: String, toId: String)

    companion object {
        // JvmStatic lets Java call NonTraceManager.get() directly instead of through Companion;
        // each call asks MIMClient for the implementation.
        @JvmStatic
        fun get(): NonTraceManager {
            return MIMClient.getManager(NonTraceManager::class.java)
        }
    }
}
