/*
 * Builds watermark label strings, each starting with the R.string.connect text. The chat watermark
 * depends on the session type from ChatSessionManager, and the chat and image variants return ""
 * when their UserAppAccess flag is off.
 */
@file:JvmName("ConnectTextBuilder")

package app.chat

import android.content.Context
import app.eventbus.im.api.manager.ChatSessionManager
import com.gedc.waychat.R
import com.drarezo.im.api.type.SidType
import com.branoro.bean.UserAppAccess

/**
 * For a CONTACT sid with staff "1001", receiverName "Ann", staffName "Bo" and receiver "2002", the
 * result is "<connect>  1001(Ann) to Bo(2002)". GROUPCHAT gives "<connect>  1001 (Ann)", and any
 * other type gives "". A null staff or receiverName prints as "null", while a null staffName
 * becomes empty.
 */
fun buildContactConnectText(
    context: Context,
    sid: String,
    receiver: String?,
    receiverName: String?,
    staff: String?,
    staffName: String?
): String {
    if (!UserAppAccess.hasBGWaterMark()) {
        return ""
    }
    val sessionManager = ChatSessionManager.getInstance()
    val type = sessionManager.getType(sid)
    val connect = context.getString(R.string.connect)
    return if (type == SidType.CONTACT) {
        "$connect  $staff($receiverName) to ${staffName ?: ""}($receiver)"
    } else if (type == SidType.GROUPCHAT) {
        "$connect  $staff ($receiverName)"
    } else {
        ""
    }
}

/**
 * Puts the name before the number in parentheses.
 */
fun buildImageConnectText(context: Context, staff: String?, staffName: String?): String {
    if (!UserAppAccess.hasImageWaterMark()) {
        return ""
    }
    val connect = context.getString(R.string.connect)
    return "$connect  $staffName ($staff)"
}

/** The document watermark: the signed-in staff member's number and name. */
fun buildContactConnectText(context: Context, staff: String?, staffName: String?): String =
    buildGroupConnectText(context, staff, staffName)

/**
 * Uses the same layout as the image text but skips any access check.
 */
fun buildGroupConnectText(context: Context, staff: String?, staffName: String?): String {
    val connect = context.getString(R.string.connect)
    return "$connect  $staffName ($staff)"
}

/**
 * Uses the same layout with a caller-chosen id and name and no access check.
 */
fun buildDefaultConnectText(context: Context, id: String?, name: String?): String {
    val connect = context.getString(R.string.connect)
    return "$connect  $name ($id)"
}
