/*
 * Declares two empty hook methods for online-document events: one takes a document list with its
 * callback, and the other takes the send context, session, user, file name and message.
 */
package app.groupfile

import android.content.Context
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.model.IMMessage
import com.drarezo.plugin.OnlineDocList
import com.branoro.web.cb.IOnlineFileCallBack

object OnlineDocAspect {

    // 切点方法，方法体为空，由切面处理
    @McAspect
    fun recordOnlineDocList(
        list: OnlineDocList,
        callback: IOnlineFileCallBack
    ) {
    }

    // 切点方法，方法体为空，由切面处理
    @McAspect
    fun recordOnlineDocSend(
        context: Context,
        sid: String,
        uid: String,
        extra: String?,
        isToCreate: Boolean,
        fileName: String?,
        message: IMMessage
    ) {
    }
}
