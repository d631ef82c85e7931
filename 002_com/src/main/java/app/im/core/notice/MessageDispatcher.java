package app.im.core.notice;

import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.im.core.util.JsonHelper;
import app.im.notice.ListenerRegistry;
import app.im.notice.LoginCache;
import im.sdk.internal.protocol.PreparedRequest;
import internal.lib.im.core.StatusManager;

/**
 * <pre>
 *      服务器下发包的分发：
 *      请求的应答交回等待它的 PreparedRequest；登录应答更新连接状态；
 *      talk/msg 推送的消息交给 MessageListener；其余交给 ExMessageListener。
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
}
