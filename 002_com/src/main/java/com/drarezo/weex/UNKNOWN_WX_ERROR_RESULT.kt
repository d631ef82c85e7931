/*
 * Provides one shared WXErrorResult instance with code 99 and message "unknown".
 */
package com.drarezo.weex

object UNKNOWN_WX_ERROR_RESULT : WXErrorResult(99, "unknown")
