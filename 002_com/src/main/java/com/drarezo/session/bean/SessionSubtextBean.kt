package com.drarezo.session.bean

import android.content.Context
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.chat.ChatMessageHelper

/**
 * The line under a session's name: the message's text or its kind, after the sender's name in groups.
 */
object SessionSubtextBean {

  @JvmStatic
  fun getSessionSubtext(context: Context, message: IMMessage): String {
    return ChatMessageHelper.getCommonText(context, message, true)
  }
}
