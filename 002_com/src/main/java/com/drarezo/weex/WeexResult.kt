/*
 * Holds a mutable numeric code and optional message; WXSuccessResult and WXStringResResult extend
 * it.
 */
package com.drarezo.weex

open class WeexResult(
        var code: Int,
        var msg: String?
)
