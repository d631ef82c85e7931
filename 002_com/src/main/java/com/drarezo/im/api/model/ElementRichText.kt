/*
 * Open element for text, image and file message fields that Gson reads and writes. width and
 * height go through an integer adapter, and fName also accepts the key "fname". showText and id
 * choose between fields that overlap.
 */
package com.drarezo.im.api.model

import app.im.core.gson.IntegerAdapter as IntTypeAdapter
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.drarezo.im.api.utils.ImTextUtils
import kotlin.jvm.Transient

open class ElementRichText : Element() {
    var text: String? = null
    var body: JsonElement? = null
    var quote: String? = null
    var quoteText: String? = null
    var type: String? = null
    /**
     * Gson reads this value through IntTypeAdapter rather than its default Int handling, and the
     * same applies to height.
     */
    @JsonAdapter(IntTypeAdapter::class)
    var width: Int? = null
    @JsonAdapter(IntTypeAdapter::class)
    var height: Int? = null
    var timestamp: Long? = null //图片消息
    var isRecall: Boolean? = null
    var bucketId: String? = null
    var taskId: String? = null
    var mid: String? = null

    var fId: String? = null
    /**
     * Gson accepts either "fName" or "fname" when reading, and writes "fName".
     */
    @SerializedName(value = "fName",alternate = ["fname"])
    var fName: String? = null
    var fileKey: String? = null
    var srcFileKey: String? = null //文件转发

    var fSize: Long? = null
    var protocol: String? = null
    var appkey: String? = null //小程序消息

    /**
     * 消息来源 客户端用于区分消息卡片跳转
     */
    var srcType: Int? = null

    /**
     * 消息来源子类型 客户端用于区分类型
     */
    var srcSubType: Int? = null

    /**
     * Transient keeps index out of Gson output. It starts at -1.
     */
    @Transient
    var index: Int = -1

    /**
     * A non-null quoteText wins even when text is also set. Only a null quoteText falls back to
     * text.
     */
    val showText: String?
        get() = if (quoteText != null) {
            quoteText
        } else text

    // 有 fileKey 时为 true
    fun isV5(): Boolean {
        return !ImTextUtils.isEmpty(fileKey)
    }

    /**
     * fileKey is used unless ImTextUtils.isEmpty holds for it, then taskId is tried under the same
     * check, and if the check holds for both, id is null.
     */
    val id: String? get() = if (!ImTextUtils.isEmpty(fileKey)) fileKey else if (!ImTextUtils.isEmpty(taskId)) taskId else null


    companion object {
        const val TYPE_TEXT = "text" //文本，message里存储的是Text
        const val TYPE_IMAGE = "image" //图片，message里存储的是Image
        const val TYPE_REMIND = "remind" // @消息，message里存储的是Remind
    }
}
