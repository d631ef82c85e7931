/*
 * Typed server reply envelope; success means the code string equals "200".
 */
package com.branoro.oss.rest

import androidx.annotation.Keep

@Keep
internal data class BaseResult<T>(var code: String, var msg: String, var data: T) {
    val isSuccess get() = code == "200"
}
