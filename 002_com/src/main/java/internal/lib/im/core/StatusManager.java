package internal.lib.im.core;

import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.type.StatusCode;

import app.im.notice.ListenerRegistry;

/**
 * <pre>
 *      IM 连接状态：保存当前状态，变化时在主线程通知 StatusListener
 * </pre>
 */
public final class StatusManager {
    private static final StatusManager INSTANCE = new StatusManager();

    private volatile StatusCode status = StatusCode.DISCONNECT;

    private StatusManager() {
    }

    public static StatusManager getInstance() {
        return INSTANCE;
    }

    public StatusCode getStatus() {
        return status;
    }

    public StatusCode getStatusCode() {
        return status;
    }

    public boolean isLogin() {
        return status == StatusCode.LOGIN_SUCCESS;
    }

    /**
     * 仅当当前状态为 expected 时改为 statusCode（连接成功不能覆盖已到达的登录结果）
     */
    public synchronized void compareAndSetStatus(StatusCode expected, StatusCode statusCode) {
        if (status == expected) {
            setStatus(statusCode);
        }
    }

    /**
     * 状态改变时通知监听器；相同状态不重复通知
     */
    public synchronized void setStatus(StatusCode statusCode) {
        if (statusCode == status) {
            return;
        }
        status = statusCode;
        ListenerRegistry.dispatcher().ofType(StatusListener.class).onMainThread()
                .forEach(listener -> ((StatusListener) listener).change(statusCode));
    }
}
