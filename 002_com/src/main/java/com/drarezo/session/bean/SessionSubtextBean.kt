package com.drarezo.session.bean

import android.content.Context
import app.eventbus.im.api.manager.ChatSessionManager
import com.branoro.utils.GroupUtil
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.session.chat.ChatMessageHelper
import com.gedc.waychat.R

/**
 * The line under a session's name: the message's text or its kind, after the sender's name in groups;
 * a group's notice (a member added, the group made) as the group notices read; a recalled message as
 * the chat tells it.
 */
object SessionSubtextBean {

  @JvmStatic
  fun getSessionSubtext(context: Context, message: IMMessage): String {
    if (message.messageType == MessageType.MESSAGE_NOTIFICATION_GROUP) {
      return GroupUtil.getNotice(context, message).toString()
    }
    if (message.isRecalled) {
      return when {
        message.isSender -> context.getString(R.string.mc_u_withdrawed_message)
        ChatSessionManager.get().getType(message.sId) == SidType.GROUPCHAT -> context.getString(R.string.msg_recall, message.fName)
        else -> context.getString(R.string.mc_h_withdrawed_message)
      }
    }
    return ChatMessageHelper.getCommonText(context, message, true)
  }
}
