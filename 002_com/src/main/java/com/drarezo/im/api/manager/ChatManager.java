package com.drarezo.im.api.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.network.ImResponse;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * <pre>
 *      聊天：发送、转发、撤回消息，已读回执，输入状态，扩展消息
 * </pre>
 */
public interface ChatManager {

    static ChatManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(ChatManager.class);
    }

    boolean sendMsg(IMMessage imMessage);

    /**
     * 发送前入库并通知（broadcast 为 true 时通知监听器）
     */
    void prepareSendMsg(IMMessage imMessage, boolean broadcast);

    boolean forwardMsg(IMMessage msg);

    void sendGroupAssistantMsg(List<IMMessage> messages);

    void sendBytes(byte[] bytes);

    String sendExtendMsg(BaseInfo baseInfo) throws ImResponseException;

    boolean recall(IMMessage msg, String fName);

    boolean recall(IMMessage msg, String fName, MessageType.SubType recallType);

    boolean recall(@NonNull String sid, @NonNull String scene, @NonNull List<String> mids, @Nullable List<String> localIds,
                   @NonNull String fName, @Nullable String appkey, @NonNull String toId, @NonNull MessageType.SubType recallType);

    void hasRead(IMMessage msg, String fName, String appKey);

    void hasMineRead(String sid, String fName, boolean sendImmediately);

    Callable<Boolean> hasMineRead(Set<String> sids, String fName);

    ImResponse markAsTodo(boolean isAdd, IMMessage... msgs) throws SQLException, ImResponseException;

    void notifyInput(String sid, String fName);
}
