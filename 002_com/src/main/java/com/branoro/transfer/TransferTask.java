package com.branoro.transfer;

/**
 * One upload or download made by a TransferFactory; Transfer.startTask starts it off the main thread.
 */
public interface TransferTask {
    void start();

    void cancel();
}
