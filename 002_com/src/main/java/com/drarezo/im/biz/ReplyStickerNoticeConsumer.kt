/*
 * Passes each reply-sticker notice message, in list order, to one listener; that listener must be
 * a MessageListener, or the cast throws.
 */
package com.drarezo.im.biz

import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import io.reactivex.functions.Consumer

/**
 * 收到贴回复消息后，通知监听者
 */
class ReplyStickerNoticeConsumer(private val messages: List<IMMessage>) : Consumer<ImListener> {
    override fun accept(imListener: ImListener) {
        for (message in messages) {
            (imListener as MessageListener).onReceiveReplyStickerNotice(message)
        }
    }
}
