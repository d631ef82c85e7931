/*
 * Declares a no-argument result hook for internal requests.
 */
package com.drarezo.meeting.callback

/**
 * 内部使用的会议回调
 */
interface RequestCallback {

    fun onResult()
}
