/*
 * Optional callbacks for messages: each send stage, receipt, read state, recall, deletion, sync
 * completion and notices. Each default is empty. The thread depends on the annotation: receipt,
 * send failure, unhandled, service and sync callbacks are worker-thread, most UI-facing ones are
 * main-thread, and some are unannotated.
 */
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
    @MainThread default void sending(IMMessage message) {
    }
    @MainThread default void beforeSend(IMMessage message, Throwable throwable) {
    }
    /**
     * Runs on a worker thread and receives the offline code and message as strings.
     */
    @WorkerThread default void sendFailed(IMMessage message, String offLineCode, String offlineMsg) {
    }
    @MainThread default void sendSuccess(IMMessage message) {
    }
    /**
     * Called on a worker thread with a batch of messages, not one at a time.
     */
    @WorkerThread default void received(List<IMMessage> messages) {
    }
    default void notify(IMMessage message) {
    }
    /**
     * Varargs, so the call may carry zero session ids or several.
     */
    @MainThread default void hasRead(String... sessionId) {
    }
    @MainThread default void recall(List<IMMessage> messages) {
    }
    default void delete(IMMessage message) {
    }
    @MainThread default void clear(String sessionId) {
    }
    @MainThread default void mineRead(String[] sessionIds, String[] originalAuthorIds) {
    }
    /**
     * 未处理的消息
     * @param unhandledMessage
     */
    @WorkerThread default void unhandled(List<IMMessage> unhandledMessage) {
    }

    /**
     * 服务号消息
     * @param serviceNoMsgs
     */
    @WorkerThread default void serviceNo(List<IMMessage> serviceNoMsgs) {
    }


    /**
     * 阅读状态改变了
     * @param imMessage
     */
    @MainThread default void readStatusChange(IMMessage imMessage) {
    }

    /**
     * List form of readStatusChange that covers one session's messages.
     */
    @MainThread default void readStatusChange4Session(List<IMMessage> imMessage) {

    }


    @MainThread default void avNotice(IMMessage imMessage) {


    }

    /**
     * 收到回复表情的通知。
     * @param onReceiveReplyStickerNotice
     */
     default void onReceiveReplyStickerNotice(@NonNull IMMessage onReceiveReplyStickerNotice) {
     }

    /**
     * 同步离线消息完成
     */
    @WorkerThread default void syncOffMsgDone() {
    }

    /**
     * 收到待办消息通知
     * @param successTodoMsg 待办消息
     * @param failedTodoMsgs 不可用的消息集合
     */
    @WorkerThread default void onReceiveTodoMsgNotice(@NonNull IMMessage successTodoMsg, @Nullable List<IMMessage> failedTodoMsgs) {
    }

    /**
     * Unannotated, so the calling thread is not specified here.
     */
    default void roamingSyncDone() {

    }
}
