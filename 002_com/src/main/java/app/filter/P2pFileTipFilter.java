/*
 * Matches messages by the P2P file tip notification subtype alone; the main message type is not
 * checked.
 */
package app.filter;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

public class P2pFileTipFilter implements MessageFilter{


    @Override
    public boolean accept(@NonNull IMMessage message) {
        return message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP;
    }
}
