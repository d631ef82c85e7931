/*
 * Tracks, per message id, the progress and text result of message extensions such as translation
 * and speech-to-text. onLoading, onSuccess and onFail write a state code, the is-checks read it
 * back, and serial seeds a success from results already cached in the message's local extras.
 */
package com.drarezo.session.chat

import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.annotation.NonNull
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.branoro.ConnectApplication

/**
 * 消息扩展功能状态管理器，语音转文字、翻译
 */
class ExtBubbleStateHelper {
    companion object {
        private const val STATE_SUCCESS = 1//成功
        private const val STATE_FAILED = 2//失败
        private const val STATE_LOADING = 3//处理中
    }

    /**
     * 各消息的扩展功能转化状态
     */
    private val extendBubbleStateMap = SparseIntArray()

    /**
     * 扩展功能完成后的结果
     */
    private val extendBubbleResultMap = SparseArray<String?>()

    fun setState(msg: IMMessage, state: Int) {
        extendBubbleStateMap.put(msg.id, state)
    }

    fun onSuccess(msg: IMMessage, result: String?) {
        setState(msg, STATE_SUCCESS)
        extendBubbleResultMap.put(msg.id, result)
    }

    /**
     * Failure leaves any result saved by an earlier onSuccess in the result map.
     */
    fun onFail(msg: IMMessage) {
        setState(msg, STATE_FAILED)
    }

    fun onLoading(msg: IMMessage) {
        setState(msg, STATE_LOADING)
    }

    /**
     * SparseIntArray returns 0 for an id never set, so such a message is neither loading, success
     * nor failed.
     */
    fun getState(msg: IMMessage): Int {
        return extendBubbleStateMap.get(msg.id)
    }

    fun isLoading(msg: IMMessage): Boolean {
        return getState(msg) == STATE_LOADING
    }

    fun isSuccess(msg: IMMessage): Boolean {
        return getState(msg) == STATE_SUCCESS
    }

    fun isFailed(msg: IMMessage): Boolean {
        return getState(msg) == STATE_FAILED
    }

    /**
     * 获取扩展功能的结果
     */
    @NonNull
    fun getResult(msg: IMMessage): String {
        val result = extendBubbleResultMap.get(msg.id)
        // A missing or empty result falls back to the no-content string, so callers still get
        // displayable text.
        return if (TextUtils.isEmpty(result)) {
            ConnectApplication.getInstance().getString(R.string.p_session_no_content)
        } else {
            result!!
        }
    }

    /**
     * 搜索本地的已完成的该功能缓存
     */
    fun serial(msg: IMMessage) {
        if (isSuccess(msg))
            return
        msg.msgLocalExt ?: return
        val localExtMap = msg.localExtMap
        val translateContent = localExtMap["extra_translate_content"]
        if (translateContent != null) {
            //已缓存过结果
            onSuccess(msg, translateContent)
        }
        // When both cached keys exist, the speech-to-text value is applied second and replaces the
        // translation as the stored result.
        val devBody = localExtMap["extra_speech_to_text"]
        if (devBody != null) {
            //已缓存过结果
            onSuccess(msg, devBody)
        }
    }

    /**
     * Drops every state and result at once.
     */
    fun clear() {
        extendBubbleStateMap.clear()
        extendBubbleResultMap.clear()
    }

}
