package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/**
 * 文件消息监听：发送前校验、收到后补充文件服务器
 */
public interface FileListener extends ImListener {
    void onResult(IMMessage message);

    /**
     * @param isMe 是否为自己发出的消息
     */
    void onResult(IMMessage message, boolean isMe) throws RuntimeException;

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
