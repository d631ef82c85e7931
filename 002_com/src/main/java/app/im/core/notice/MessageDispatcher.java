package app.im.core.notice;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImResponse;

import java.sql.SQLException;

import app.eventbus.im.core.util.AppLogger;
import app.im.notice.ListenerRegistry;
import app.im.notice.LoginCache;
import app.im.notice.MessageSyncer;
import im.sdk.internal.protocol.PreparedRequest;
import internal.lib.im.core.StatusManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *      服务器下发包的分发：
 *      请求的应答交回等待它的 PreparedRequest；登录应答更新连接状态，登录成功后取用户的应用权限交给 UserListener；
 *      talk/msg、offMsg 推送的消息交给 MessageSyncer；其余交给 ExMessageListener。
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
                Observable.defer(() -> MIMClient.getManager(UserManager.class).getAccess()).subscribeOn(Schedulers.io())
                        .subscribe(access -> ListenerRegistry.dispatcher().ofType(UserListener.class).onMainThread()
                                .forEach(listener -> ((UserListener) listener).refreshAccess(access)), AppLogger.getInstance()::e);
            } else {
                StatusManager.getInstance().setStatus(StatusCode.LOGIN_FAILED.code(response.getCode()).msg(response.getErrorMsg()));
            }
        } else if (ImTextUtils.equals(sid, "auth") && ImTextUtils.equals(cid, "kick")) {
            StatusManager.getInstance().setStatus(StatusCode.KICKED.code(response.getCode()).msg(response.getErrorMsg()));
        } else if (ImTextUtils.equals(sid, "auth") && ImTextUtils.equals(cid, "loginState")) {
            LoginCache.onLoginStateResponse(response);
        } else if (ImTextUtils.equals(sid, "talk") && (ImTextUtils.equals(cid, "msg") || ImTextUtils.equals(cid, "offMsg"))) {
            try {
                MessageSyncer.getInstance().handleOffMsgResponse(response);
            } catch (SQLException e) {
                AppLogger.getInstance().e(e);
            }
        } else {
            for (ExMessageListener listener : ListenerRegistry.getInstance().getListeners(ExMessageListener.class)) {
                listener.onResult(response.getRawDataObj());
            }
        }
    }
}
