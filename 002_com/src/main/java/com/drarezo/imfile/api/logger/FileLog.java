/*
 * Static logging front end that prefixes messages with a fixed tag and hands them to a swappable
 * LogPrinter. By default that printer is a JavaLogPrinter. The d/i/w/e overloads differ only in
 * level and in how the prefix is built. A TcpSession adds its session id to the prefix, and a task
 * id string adds itself. Every call reads the shared static printer at the moment it runs.
 * Replacing the printer through setPrinter therefore affects all later calls, and setting it to
 * null silently drops output.
 */
package com.drarezo.imfile.api.logger;

import tcp.client.TcpSession;

/**
 * Des: 日志
 */

public class FileLog {
    /**
     * Every tagged message starts with this text, so log filters can match on it.
     */
    public static final String TAG = "文件服务  ";

    /**
     * Shared by all threads and callers; a null value is tolerated because each print path checks
     * it before use.
     */
    public static LogPrinter printer = new JavaLogPrinter();

    public static LogPrinter getPrinter() {
        return printer;
    }

    public static void setPrinter(LogPrinter printer) {
        FileLog.printer = printer;
    }


    public static String getLogTag() {
        return TAG;
    }

    /**
     * With a session whose id is "s1", this returns TAG + " (s1)  ". A null session falls back to
     * the bare TAG.
     */
    public static String getLogTag(TcpSession session){
        if(session != null){
            String sessionId = session.getSessionId();
            return getLogTag() + " (" + sessionId + ")  ";
        }else{
            return getLogTag();
        }
    }

    /**
     * Same format as the session variant. For example, task id "42" gives TAG + " (42)  ", and a
     * null id gives just TAG.
     */
    public static String getLogTagByTaskId(String taskId){
        if(taskId != null){
            return getLogTag() + " (" + taskId + ")  ";
        }else{
            return getLogTag();
        }
    }

    /**
     * Each print overload checks the printer for null and otherwise passes through unchanged, so
     * level filtering is left to the printer.
     */
    public static void print(String msg, Level level) {
        if (getPrinter() != null) {
            getPrinter().print(msg, level);
        }
    }

    public static void print(String msg, Throwable error) {
        if (getPrinter() != null) {
            getPrinter().print(msg, error);
        }
    }

    public static void print(String msg, String taskId, Level level) {
        if (getPrinter() != null) {
            getPrinter().print(msg, taskId, level);
        }
    }

    public static void d(String msg) {
        print(getLogTag() + msg, Level.DEBUG);
    }

    public static void d(String msg, TcpSession session) {
        print(getLogTag(session) + msg, Level.DEBUG);
    }

    public static void d(String msg, String taskId) {
        print(getLogTagByTaskId(taskId) + msg, Level.DEBUG);
    }

    public static void e(String msg) {
        print(getLogTag() + msg, Level.ERROR);
    }

    /**
     * The message is printed exactly as given, without the tag prefix, and the exception then goes
     * to the printer separately.
     */
    public static void e(String msg, Exception error) {
        print(msg, Level.ERROR);
        if (getPrinter() != null) {
            getPrinter().print(error);
        }
    }

    /**
     * Prints the task-tagged message first and the Throwable second, so the two reach the printer
     * as separate entries.
     */
    public static void e(String msg, String taskId, Throwable error) {
        print(getLogTagByTaskId(taskId) + msg, Level.ERROR);
        if (getPrinter() != null) {
            getPrinter().print(error);
        }
    }

    public static void e(Throwable error) {
        error.getStackTrace();
    }

    public static void e(String msg, TcpSession session) {
        print(getLogTag(session) + msg, Level.ERROR);
    }

    public static void e(String msg, String taskId) {
        print(getLogTagByTaskId(taskId) + msg, Level.ERROR);
    }

    public static void i(String msg) {
        print(getLogTag() + msg, Level.INFO);
    }

    public static void i(String msg, TcpSession session) {
        print(getLogTag(session) + msg, Level.INFO);
    }

    public static void i(String msg, String taskId) {
        print(getLogTagByTaskId(taskId) + msg, Level.INFO);
    }

    public static void w(String msg) {
        print(getLogTag() + msg, Level.WARNING);
    }

    public static void w(String msg, TcpSession session) {
        print(getLogTag(session) + msg, Level.WARNING);
    }

    public static void w(String msg, String taskId) {
        print(getLogTagByTaskId(taskId) + msg, Level.WARNING);
    }

}
