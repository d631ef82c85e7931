package com.drarezo.im.api.listener;

/**
 * IM SDK 向应用询问选项、上报异常
 */
public interface ImOptionListener extends ImListener {
    String currentUsername();

    String nickName();

    /**
     * 是否在初始化时预加载会话
     */
    boolean prepareSession();

    void report(Exception e);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
