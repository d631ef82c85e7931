/*
 * Splits the element list of a rich-text message into groups around quoted elements, then turns
 * those groups into display text or into separate IMMessage objects. groupByQuote walks the list
 * from the end, giving each element with a non-empty quote its own group and gathering runs of
 * unquoted elements into shared groups. groupByQuoteWithText, toTextElement and toString flatten
 * groups into text through getShortText. toQuoteMsgList builds one message per group, asks
 * MessageStore about recalls and writes the changed element list back to the stored message, while
 * checkQuoteRecall hides a view and starts a Task for messages that contain quotes.
 */
package com.drarezo.session.widget

import android.content.Context
import android.view.View
import androidx.annotation.IntRange
import androidx.lifecycle.Lifecycle
import app.eventbus.im.api.manager.MessageStore
import com.gedc.waychat.R
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.util.ThreadUtils
import java.sql.SQLException

/**
 * Position of imgElement counted among "image" elements only, by equality; for [text, imageA,
 * text, imageB] and imageB it returns 1, and -1 if imgElement is not among them.
 */
fun getImgElementIndex(imgElement: ElementRichText, elements: List<ElementRichText>): Int {
    val imageList = ArrayList<ElementRichText>()
    for (element in elements) {
        if ("image" == element.type)
            imageList.add(element)
    }
    return imageList.indexOf(imgElement)
}

fun hasQuoteText(elements: List<ElementRichText>?): Boolean {
    if (elements == null)
        return false
    // A null or empty list gives false; any element with a non-empty quote gives true.
    for (i in elements.size - 1 downTo 0) {
        if (!elements[i].quote.isNullOrEmpty())
            return true
    }
    return false
}

/**
 * 根据引用组合成需要显示的样式，每组需要显示的元素视为一条消息进行显示
 */
@JvmOverloads
fun groupByQuote(elements: List<ElementRichText>, @IntRange(from = 1) count: Int = Int.MAX_VALUE): List<List<ElementRichText>> {
    val groupList = ArrayList<List<ElementRichText>>()
    var lastList = ArrayList<ElementRichText>()
    // Example, with Q marking a quoted element: [a, Q1, b, c, Q2] gives [[a], [Q1], [b, c], [Q2]];
    // inserting at index 0 keeps the original order.
    for (i in elements.size - 1 downTo 0) {//从底部至顶部分组
        val next = elements[i]
        if (!next.quote.isNullOrEmpty()) {//有引用
            if (lastList.isNotEmpty()) {
                groupList.add(0, lastList)
                lastList = ArrayList()
            }
            groupList.add(0, mutableListOf(next))
        } else {//无引用
            lastList.add(0, next)
        }
        // A quoted element can add two groups in one step (the flushed run plus itself), so the
        // result may exceed count by one: count 2 with [x, Q1, b, Q2] stops at Q1 with [[Q1], [b],
        // [Q2]] and drops x.
        if (groupList.size >= count) {
            break
        }
    }
    // Reached with a pending run only when the scan got to the first element, because a break
    // always follows a quoted element that had already flushed the run.
    if (lastList.isNotEmpty()) {
        groupList.add(0, lastList)
    }
    return groupList
}

/**
 * 只取最后count组，除最后一组外（allToText时包括最后一组）每组都转换成一个文本元素
 */
fun groupByQuoteWithText(context: Context, elements: List<ElementRichText>, @IntRange(from = 1) count: Int = 2, allToText: Boolean = false): List<ElementRichText> {
    val groupList = groupByQuote(elements, count)
    val result = ArrayList<ElementRichText>()
    // Trims the possible extra group from groupByQuote; with groups [[Q1], [b], [Q2]] and count 2
    // the result is a text element for [b] followed by Q2 unchanged.
    val start = (groupList.size - count).coerceAtLeast(0)
    for (index in start until groupList.size) {
        val list = groupList.getOrNull(index) ?: continue
        // Every kept group except the last becomes one text element; the last group keeps its own
        // elements unless allToText is set.
        if (allToText || index != (groupList.size - 1)) {
            val textElement = toTextElement(context, list)
            result.add(textElement)
        } else {
            result.addAll(list)
        }
    }
    return result
}

const val REPLY_TEXT_DIVIDER = "\n-------------------------\n"

/**
 * 元素转换成最简单的文本
 * 只处理文字、提醒和图片，撤回的元素显示撤回提示
 */
@JvmOverloads
fun getShortText(context: Context, elementRichText: ElementRichText?, useQuoteText: Boolean = false): String? {
    // A recalled element yields the recall notice, followed by the divider unless useQuoteText; a
    // null element or a type other than text, image or remind yields null.
    return if (elementRichText?.isRecall == true) {
        (context.getString(R.string.p_session_msg_recalled)) + if (useQuoteText) "" else REPLY_TEXT_DIVIDER
    } else {
        when (elementRichText?.type) {
            "text" -> if (useQuoteText) elementRichText.showText else elementRichText.text
            "image" -> (context.getString(R.string.message_session_type_image))
            "remind" -> (elementRichText.text + " ")
            else -> null
        }
    }
}

/**
 * 将带回复的消息转换成不带回复的文本
 */
fun toTextElement(context: Context, elements: List<ElementRichText>): ElementRichText {
    // A single element is modified in place, with an empty text filled from getShortText, and the
    // same object is returned, so the caller's list sees the change.
    return if (elements.size == 1) {
        val elementRichText = elements[0].apply {
            text = if (text.isNullOrEmpty()) {
                getShortText(context, this)
            } else {
                text
            }
        }
        elementRichText
    } else {
        // Several elements collapse into one new text element whose text joins their short texts
        // and whose sender fields come from the first element.
        ElementRichText().apply {
            this.type = "text"
            this.text = toString(context, elements)
            this.fName = elements[0].fName
            this.fId = elements[0].fId
            this.appkey = elements[0].appkey
        }
    }
}

/**
 * Elements whose short text is null add nothing; recalled elements add the notice plus divider.
 */
fun toString(context: Context, elements: List<ElementRichText>): String {
    val sb = StringBuilder()
    for (element in elements) {
        getShortText(context, element)?.let {
            sb.append(it)
        }
    }
    return sb.toString()
}

@Throws(SQLException::class)
fun IMMessage?.toQuoteMsgList(): List<IMMessage> {
    // A null receiver gives an empty list; a non-rich-text message, or a rich-text message without
    // quotes, is returned alone.
    if (this == null)
        return emptyList()
    if (messageSubType != MessageType.SubType.MESSAGE_CHAT_RICHTEXT)
        return listOf(this)
    val elementRichTextList = getBodyElement<Any?>() as List<ElementRichText>?
    return if (elementRichTextList.isNullOrEmpty() || !hasQuoteText(elementRichTextList)) {
        return listOf(this)
    } else {
        val groupList = groupByQuote(elementRichTextList)
        val result = ArrayList<IMMessage>(elementRichTextList.size)
        var updateSource = false

        groupList.forEach { list ->
            var state: Int
            // Only the first element of a group selects the message shape and is checked for
            // recall.
            val rich: ElementRichText = list[0]
            val isCommonSrc = rich.srcType == MessageType.SubType.MESSAGE_CHAT_COMMON.mainType && rich.srcSubType == MessageType.SubType.MESSAGE_CHAT_COMMON.value
            // A single element that carries its own source type, subtype and body, from a source
            // other than a common chat message, is rebuilt as a message of that source type.
            val msg = if (list.size == 1 && rich.srcType != null && rich.srcSubType != null && rich.body != null && !isCommonSrc) {
                IMMessage().apply {
                    sId = this@toQuoteMsgList.sId
                    body = rich.body.toString()
                    type = rich.srcType!!
                    subType = rich.srcSubType!!
                    fName = rich.fName
                    fId = rich.fId
                    timestamp = rich.timestamp ?: this@toQuoteMsgList.millisTimestamp
                }
            } else if (list.size == 1 && "image" == rich.type) {
                val imgElementRichText = list[0]
                IMMessage().apply {
                    sId = this@toQuoteMsgList.sId
                    this.body = IMMessage.getGson().toJson(list)
                    type = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                    subType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                    fName = imgElementRichText.fName
                    fId = imgElementRichText.fId
                    timestamp = imgElementRichText.timestamp ?: this@toQuoteMsgList.millisTimestamp
                }
            } else {
                IMMessage().apply {
                    sId = this@toQuoteMsgList.sId
                    // Any other single element becomes a common chat message with its showText as
                    // body; several elements become a rich-text message with a JSON array body.
                    this.body = if (list.size == 1) list[0].showText else IMMessage.getGson().toJson(list)
                    if (list.size == 1) {
                        type = MessageType.SubType.MESSAGE_CHAT_COMMON.mainType
                        subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                    } else {
                        type = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                        subType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                    }
                    fName = list[0].fName
                    fId = list[0].fId
                    timestamp = list[0].timestamp ?: this@toQuoteMsgList.millisTimestamp
                }
            }
            // A first element already flagged as recalled, or one whose mid the message manager
            // reports as recalled, gives MSG_RECALL and sets updateSource; otherwise the group
            // gets MSG_SEND_SUCCESS.
            if (rich.isRecall != true) {//不是被撤回的
                if (!rich.mid.isNullOrEmpty() && MessageStore.getMessageManager().isMsgRecall(rich.mid!!)) {//被查询的接口认为撤回
                    rich.isRecall = true
                    updateSource = true
                    state = IMMessage.DeliveryState.MSG_RECALL.state
                } else {
                    state = IMMessage.DeliveryState.MSG_SEND_SUCCESS.state
                }
            } else {//已撤回
                rich.isRecall = true
                updateSource = true
                state = IMMessage.DeliveryState.MSG_RECALL.state
            }

            msg.setMsgDeliveryState(state)
            result.add(msg)
        }
        // The groups hold the same element objects as elementRichTextList, so serializing that
        // list carries the new isRecall flags into the body, which is then stored under this
        // message's mid.
        if (updateSource) {//撤回了消息，更新消息源
            this.body = IMMessage.getGson().toJson(elementRichTextList)
            MessageStore.getMessageManager().updateMessage(this.mid, arrayOf("body"), arrayOf(this.body))
        }
        result
    }
}

/**
 * A local ext value of "1" under this key makes checkQuoteRecall skip the task.
 */
const val IGNORE_CHECK_RECALL = "ignoreCheckRecall"

@JvmOverloads
fun checkQuoteRecall(lifecycle: Lifecycle, target: View, message: IMMessage, checkAll: Boolean = false, action: Runnable?) {
    if (hasQuoteText(message.getBodyElement<Any?>() as List<ElementRichText>?)
            && "1" != message.getLocalExtValue(IGNORE_CHECK_RECALL)) {//查询消息详情
        (target.getTag(R.id.task) as Task?)?.let {
            it.cancel()
            lifecycle.removeObserver(it)
        }
        val task = Task(message, action, checkAll)
        target.setTag(R.id.task, task)
        // INVISIBLE rather than GONE keeps the view's layout space while the task runs on a cached
        // thread.
        target.visibility = View.INVISIBLE
        ThreadUtils.executeByCached(task)
        lifecycle.addObserver(task)
    } else {
        target.visibility = View.VISIBLE
    }
}
