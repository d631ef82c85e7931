/*
 * Pluggable logging sink with verbose, info, debug, warning and error levels, each taking a tag
 * and a message with an optional throwable; warnings can also take a throwable alone.
 */
package com.drarezo.push.core

interface LogPrinter {

    fun v(tag: String, msg: String)

    fun v(tag: String, msg: String, throwable: Throwable)

    fun i(tag: String, msg: String)

    fun i(tag: String, msg: String, throwable: Throwable)

    fun d(tag: String, msg: String)

    fun d(tag: String, msg: String, throwable: Throwable)

    fun w(tag: String, msg: String)

    fun w(tag: String, msg: String, throwable: Throwable)

    fun w(tag: String, throwable: Throwable)

    fun e(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable)
}
