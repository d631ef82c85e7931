package com.drarezo.im.api.exception;

/**
 * 漫游消息已全部同步，没有更多
 */
public class RemoteMsgSyncDoneException extends Exception {
    public RemoteMsgSyncDoneException(String message) {
        super(message);
    }
}
