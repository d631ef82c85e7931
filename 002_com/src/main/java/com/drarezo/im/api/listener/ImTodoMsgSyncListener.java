package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

public interface ImTodoMsgSyncListener extends ImListener {

    @MainThread
    default void success(List<IMMessage> availableTodoMsgs) {
    }

    @MainThread
    default void failed() {
    }
}
