/*
 * Replaces the sender name of messages whose fId is "imconsole" with a localized string resource,
 * changing the message in place.
 */
package app.filter

import com.drarezo.im.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImTextUtils

/**
 * 将 ImConsole名称 覆盖为 im管家
 */
class ImConsoleNameFilter : MessageFilter {
    override fun accept(message: IMMessage): Boolean {
        if (ImTextUtils.equals(message.fId, "imconsole")) {
            message.fName = MIMClient.getContext().getString(R.string.im_manager)
        }
        // Returns false even after renaming, because the change is made on the message object
        // itself.
        return false
    }
}
