/*
 * Matches chat-file messages this client sent whose body contains the exact text "online":1. The
 * check is a substring test, not JSON parsing.
 */
package app.filter;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

public class OnlineFileSenderFilter implements MessageFilter {

    @Override
    public boolean accept(@NonNull IMMessage message) {
        boolean isOnline = message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                && message.getBody().contains("\"online\":1");
        if(isOnline&& message.isSender()){
            return true;
        }
        return false;
    }
}
