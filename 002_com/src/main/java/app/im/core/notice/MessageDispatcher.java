package app.im.core.notice;

import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.core.util.AppLogger;
import app.im.core.util.JsonHelper;
import app.im.notice.ListenerRegistry;
import app.im.notice.LoginCache;
import im.sdk.internal.protocol.PreparedRequest;
import internal.lib.im.core.StatusManager;

/**
 * <pre>
 *      服务器下发包的分发：
 *      请求的应答交回等待它的 PreparedRequest；登录应答更新连接状态；
 *      talk/msg 推送的聊天消息存入本地并更新其会话，再交给 MessageListener；其余交给 ExMessageListener。
 * </pre>
 */
public final class MessageDispatcher {

    private MessageDispatcher() {
    }

    public static void dispatch(ImResponse response) {
        if (PreparedRequest.complete(response)) {
            return;
        }
        String sid = response.getSid();
        String cid = response.getCid();
        if (ImTextUtils.equals(sid, "auth") && ImTextUtils.equals(cid, "login")) {
            if (response.isSuccess()) {
                StatusManager.getInstance().setStatus(StatusCode.LOGIN_SUCCESS);
                LoginCache.onLoginResponse(response);
            } else {
                StatusManager.getInstance().setStatus(StatusCode.LOGIN_FAILED.code(response.getCode()).msg(response.getErrorMsg()));
            }
        } else if (ImTextUtils.equals(sid, "auth") && ImTextUtils.equals(cid, "kick")) {
            StatusManager.getInstance().setStatus(StatusCode.KICKED.code(response.getCode()).msg(response.getErrorMsg()));
        } else if (ImTextUtils.equals(sid, "auth") && ImTextUtils.equals(cid, "loginState")) {
            LoginCache.onLoginStateResponse(response);
        } else if (ImTextUtils.equals(sid, "talk") && (ImTextUtils.equals(cid, "msg") || ImTextUtils.equals(cid, "offMsg"))) {
            JsonArray msgs = JsonHelper.getJsonArray(response.getData(), "msgs");
            List<IMMessage> messages = new ArrayList<>();
            if (msgs != null) {
                for (JsonElement element : msgs) {
                    messages.add(IMMessage.getGson().fromJson(element, IMMessage.class));
                }
            }
            store(messages);
            for (MessageListener listener : ListenerRegistry.getInstance().getListeners(MessageListener.class)) {
                listener.received(messages);
            }
            if (ImTextUtils.equals(cid, "offMsg") && msgs == null) {
                for (MessageListener listener : ListenerRegistry.getInstance().getListeners(MessageListener.class)) {
                    listener.syncOffMsgDone();
                }
            }
        } else {
            for (ExMessageListener listener : ListenerRegistry.getInstance().getListeners(ExMessageListener.class)) {
                listener.onResult(response.getRawDataObj());
            }
        }
    }

    /**
     * 收到的聊天消息（有 mid 的）存入消息表，已有的不重复存；各会话改显示其最新一条
     */
    private static void store(List<IMMessage> messages) {
        List<IMMessage> chats = new ArrayList<>();
        Map<String, IMMessage> latest = new LinkedHashMap<>();
        for (IMMessage message : messages) {
            if (message.getMessageType() == MessageType.MESSAGE_CHAT && !ImTextUtils.isEmpty(message.getMid())) {
                chats.add(message);
                latest.put(message.getSId(), message);
            }
        }
        if (chats.isEmpty()) {
            return;
        }
        try {
            MessageStore.getInstance().createIfNotExists(chats);
            for (IMMessage message : latest.values()) {
                SessionManager2.getInstance().notifyChanged(message);
            }
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }
}
