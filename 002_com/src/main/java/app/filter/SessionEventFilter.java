/*
 * Records team ids from group notifications in GroupNoticeHandler and matches chat messages
 * against them. A P2P-joined notice removes its session id, a dismissed or P2P-left notice adds
 * it, and every notification returns false.
 */
package app.filter;

import androidx.annotation.NonNull;

import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import app.im.notice.GroupNoticeHandler;

public class SessionEventFilter implements MessageFilter {
    @Override
    public boolean accept(@NonNull IMMessage message) {
        if(message.getMessageType()== MessageType.MESSAGE_NOTIFICATION_GROUP){
            switch (message.getMessageSubType()) {
                case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                    GroupNoticeHandler.removeTeamId(message.getSId());
                    break;
                case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
                case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED:
                    GroupNoticeHandler.addTeamId(message.getSId());
                    break;
            }
        }else if (message.getMessageType() == MessageType.MESSAGE_CHAT){
            // A non-trace text or image matches when NonTraceManager reports remainingTime -1 for
            // its mid. Any other chat message matches only if its session id is a recorded team.
            if((message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE) && NonTraceManager.Companion.get().remainingTime(message.getMid())==-1){
                return true;
            }
            return  GroupNoticeHandler.containsTeamId(message.getSId());
        }
        return false;
    }
}
