package com.drarezo.session.bean

import android.content.Context
import com.branoro.utils.GroupUtil
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.session.chat.ChatMessageHelper

/**
 * The line under a session's name: the message's text or its kind, after the sender's name in groups;
 * a group's notice (a member added, the group made) as the group notices read.
 */
object SessionSubtextBean {

  @JvmStatic
  fun getSessionSubtext(context: Context, message: IMMessage): String {
    if (message.messageType == MessageType.MESSAGE_NOTIFICATION_GROUP) {
      return GroupUtil.getNotice(context, message).toString()
    }
    return ChatMessageHelper.getCommonText(context, message, true)
  }
}
