/*
 * Serializes the paging values into a JSON request body; for example, page 2 with size 12 gives
 * {"pageNum":2,"pageSize":12}.
 */
package com.branoro.luckymoney.presenter

import com.google.gson.Gson

import java.util.concurrent.Callable

class PageParamsCallable(private val pageNum: Int, private val pageSize: Int) : Callable<String> {
    override fun call(): String {
        return Gson()
                .toJson(mapOf("pageNum" to pageNum,
                        "pageSize" to pageSize))
    }
}
