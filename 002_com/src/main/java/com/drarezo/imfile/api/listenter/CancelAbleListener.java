package com.drarezo.imfile.api.listenter;

/**
 * 可取消的传输监听：置位后传输在下一个检查点停止
 */
public abstract class CancelAbleListener {
    private volatile boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
