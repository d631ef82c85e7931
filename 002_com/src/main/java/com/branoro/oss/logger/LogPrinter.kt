package com.branoro.oss.logger

/**
 * Where the object storage client writes its log (Transfer hands in one writing to MLog).
 */
interface LogPrinter {
    fun print(tag: String?, msg: String?, level: Level?)

    fun print(msg: String?, level: Level?)

    fun print(e: Throwable?)

    fun print(tag: String?, err: Throwable?)
}
