package com.drarezo.imfile.api.logger;

/**
 * 文件 SDK 的日志输出
 */
public interface LogPrinter {
    void print(String msg, Level level);

    void print(String msg, String taskId, Level level);

    void print(String msg, Throwable error);

    default void print(Throwable error) {
        print(String.valueOf(error), error);
    }

    default void print(Exception error) {
        print((Throwable) error);
    }
}
