package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

/**
 * 消息监听器
 */

public interface MessageListener extends ImListener {
    /**
     * Thread annotations differ per callback. sending, beforeSend, sendSuccess and the read and
     * recall callbacks are main thread. sendFailed, received, unhandled, serviceNo, syncOffMsgDone
     * and onReceiveTodoMsgNotice are worker thread.
     */
    @MainThread void sending(IMMessage message);
    @MainThread void beforeSend(IMMessage message, Throwable throwable);
    @WorkerThread void sendFailed(IMMessage message, String offLineCode, String offlineMsg);
    @MainThread void sendSuccess(IMMessage message);
    @WorkerThread void received(List<IMMessage> messages);
    /**
     * notify, delete, onReceiveReplyStickerNotice and roamingSyncDone carry no thread annotation,
     * so implementations must not assume a thread.
     */
    void notify(IMMessage message);
    /**
     * Varargs, so it may be called with zero session ids.
     */
    @MainThread void hasRead(String... sessionId);
    @MainThread void recall(List<IMMessage> messages);
    void delete(IMMessage message);
    @MainThread void clear(String sessionId);
    @MainThread void mineRead(String[] sessionIds, String[] originalAuthorIds);
    /**
     * 未处理的消息
     * @param unhandledMessage
     */
    @WorkerThread void unhandled(List<IMMessage> unhandledMessage);

    /**
     * 服务号消息
     * @param serviceNoMsgs
     */
    @WorkerThread void serviceNo(List<IMMessage> serviceNoMsgs);


    /**
     * 阅读状态改变了
     * @param imMessage
     */
    @MainThread void readStatusChange(IMMessage imMessage);

    @MainThread void readStatusChange4Session(List<IMMessage> imMessage);


    @MainThread void avNotice(IMMessage imMessage);

    /**
     * 收到回复表情的通知。
     * @param onReceiveReplyStickerNotice
     */
     void onReceiveReplyStickerNotice(@NonNull IMMessage onReceiveReplyStickerNotice);

    /**
     * 同步离线消息完成
     */
    @WorkerThread void syncOffMsgDone();

    /**
     * 收到待办消息通知
     * @param successTodoMsg 待办消息
     * @param failedTodoMsgs 不可用的消息集合
     */
    @WorkerThread void onReceiveTodoMsgNotice(@NonNull IMMessage successTodoMsg, @Nullable List<IMMessage> failedTodoMsgs);

    void roamingSyncDone();
}
