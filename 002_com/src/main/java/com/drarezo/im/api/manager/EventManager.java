package com.drarezo.im.api.manager;

import com.drarezo.im.api.events.FileEvent;

/**
 * IM 事件：文件传输事件经 EventBus 发出
 */
public interface EventManager {

    static EventManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(EventManager.class);
    }

    void postFileEvent(FileEvent event);

    /**
     * 清除未消费的粘性事件
     */
    void removeEvents();
}
