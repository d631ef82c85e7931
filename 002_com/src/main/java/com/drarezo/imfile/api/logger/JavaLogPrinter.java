package com.drarezo.imfile.api.logger;

/**
 * 默认日志输出：标准输出/标准错误
 */
public class JavaLogPrinter implements LogPrinter {
    @Override
    public void print(String msg, Level level) {
        (level == Level.ERROR ? System.err : System.out).println(level + " " + msg);
    }

    @Override
    public void print(String msg, String taskId, Level level) {
        print(msg + " [" + taskId + "]", level);
    }

    @Override
    public void print(String msg, Throwable error) {
        System.err.println(Level.ERROR + " " + msg);
        if (error != null) {
            error.printStackTrace();
        }
    }
}
