/*
 * Handles incoming IM messages that carry sticker-change notices and applies each one to the local
 * sticker store through StickerCore. Added and removed stickers are sent to StickerCore as
 * Observables, which are subscribed on the io scheduler, and their outcome is only logged. The
 * favourites-package and force-update flags are passed on directly on the calling thread. A batch
 * that is offline is skipped while the remote package list has not been fetched yet.
 */
package com.drarezo.im.biz

import androidx.annotation.NonNull
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 表情小黄人的相关通知
 *
 */
class StickerNoticeListener : MessageListener {

    private class SuccessConsumer : Consumer<Boolean> {
        override fun accept(@NonNull result: Boolean) {
            MLog.i("StickerNoticeListener execute success")
        }
    }

    private class FailureConsumer : Consumer<Throwable> {
        override fun accept(@NonNull e: Throwable) {
            MLog.e("StickerNoticeListener execute failed:" + e.message)
        }
    }

    /**
     * The returned Disposable is not kept, so success or failure reaches only the log and callers
     * never see the result.
     */
    private fun subscribeInBackground(@NonNull observable: Observable<Boolean>) {
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(SuccessConsumer(), FailureConsumer())
    }


    override fun unhandled(messages: List<IMMessage>?) {
        // A null or empty batch returns here, before StickerCore is touched.
        if (messages.isNullOrEmpty()) return
        //离线消息：若小黄人没有初始化好，不在此处理
        if (messages!![0].isOffline() && !StickerCore.getInstance().remotePackageListFetched()) return

        // The offline check above looks only at the first message, so its result decides for the
        // whole batch.
        for (msg in messages) {
            when (msg.getMessageSubType()) {
                MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE -> {
                    // A null body skips all four steps below. A body of another non-null type
                    // makes the cast throw.
                    val body = msg.getBodyElement() as ElementStickerNotice?
                    body?.apply {
                        // Each list is sent as one batch. Insert and remove are subscribed
                        // separately on io threads, so the removal is not ordered after the
                        // insertion.
                        this.add?.apply {
                            val observable = StickerCore.getInstance().insertLocalSticker(this)
                            subscribeInBackground(observable)
                        }
                    }
                    body?.apply {
                        this.remove?.apply {
                            val observable = StickerCore.getInstance().removeLocalSticker(this)
                            subscribeInBackground(observable)
                        }
                    }
                    body?.apply {
                        // These notifications run synchronously and may fire before the background
                        // insert and remove have finished.
                        if (this.favPacketChange)
                            StickerCore.getInstance().notifyPackageChange()
                    }
                    body?.apply {
                        if (this.forceUpdate)
                            StickerCore.getInstance().notifyForceUpdate()
                    }
                }
                else -> {}
            }
        }
    }

}
