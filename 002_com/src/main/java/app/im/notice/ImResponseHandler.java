package app.im.notice;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImResponse;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.core.util.AppLogger;

/**
 * <pre>
 *      发送消息的应答：按 sq 找回发送中的消息，成功时记下服务器给的 mid 与时间并标为已发送，
 *      失败时标为发送失败，再通知消息监听者；发送成功的聊天消息随后成为其会话的最新消息（通知不是）
 * </pre>
 */
public final class ImResponseHandler {

    private ImResponseHandler() {
    }

    public static boolean handle(ImResponse response) {
        IMMessage message = findSending(response.getSq());
        if (message == null) {
            return response.isSuccess();
        }
        try {
            if (response.isSuccess()) {
                JsonObject data = response.getData();
                if (data != null && data.has("mid")) {
                    message.setMid(data.get("mid").getAsString());
                }
                if (data != null && data.has("timestamp")) {
                    message.setTimestamp(data.get("timestamp").getAsLong());
                }
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
                MessageStore.getInstance().createOrUpdate(message);
                ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(listener -> listener.sendSuccess(message));
                // the sender's session shows its sent chat message, as a received one's does; a notice (a read receipt) is none
                if (message.getMessageType() == MessageType.MESSAGE_CHAT) {
                    ImSessionCore.getInstance().updateSessionsForMessages(Collections.singletonList(message), null, false);
                }
                return true;
            }
            message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
            MessageStore.getInstance().createOrUpdate(message);
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
        ListenerRegistry.getInstance().listeners(MessageListener.class).dispatch().each(listener -> listener.sendFailed(message, response.getCode(), response.getErrorMsg()));
        return false;
    }

    private static IMMessage findSending(int sq) {
        try {
            List<IMMessage> messages = DatabaseManager.getInstance().getMessageDao().queryBuilder()
                    .orderBy("id", false)
                    .where().eq("sq", sq)
                    .and().eq("fId", MIMClient.getUsername())
                    .and().eq("msgDeliveryState", IMMessage.DeliveryState.MSG_SENDING.getState())
                    .query();
            return messages.isEmpty() ? null : messages.get(0);
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return null;
        }
    }
}
