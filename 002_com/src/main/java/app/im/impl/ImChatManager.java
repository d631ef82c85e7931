/*
 * Builds and sends IM protocol messages for the chat layer: user messages, forwards, read
 * receipts, typing notices, recalls, to-do marks and extended messages. Most paths fill an
 * IMMessage with the current user from MIMClient, an IMTime timestamp and a notification type and
 * subtype, then hand it to sendMsg. sendMsg fills in the session id and @ fields, assigns a fresh
 * sequence number, stores the message through prepareSendMsg, tells MessageListeners it is
 * sending, and passes the socket response to ImResponseHandler. markAsTodo is the exception: it
 * calls the REST to-do endpoint first and only then sends its own socket notice. State is shared
 * through the ChatSessionManager, SessionManager2, MessageStore, ListenerRegistry and
 * SequenceGenerator singletons.
 */
package app.im.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MiMRequestBean;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.network.ImSocketClient;
import com.drarezo.im.rest.ImResult;
import com.drarezo.log.MLog;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.core.util.SequenceGenerator;

import app.im.notice.AidConfig;
import app.im.notice.ExtendMsgRequester;
import app.im.notice.ImResponseHandler;
import app.im.notice.ListenerRegistry;

import util.collections.ListUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ImChatManager implements ChatManager {

    /**
     * Passes the response's raw data object to every registered ExMessageListener; a null response
     * notifies no one.
     */
    private void notifyExMessageListeners(ImResponse response) {
        if (response != null) {
            ListenerRegistry.getInstance().listeners(ExMessageListener.class).broadcast().each(exMessageListener -> exMessageListener.onResult(response.getRawDataObj()));
        }
    }

    @Override
    public synchronized boolean forwardMsg(IMMessage msg) {
        // Turns the message into a fresh outgoing copy: id reset to 0, flag 1 added, sender app
        // set to this client, read and @ lists cleared, a new local mid generated, and it is made
        // visible and marked locally read. sendMsg then gives it a new sequence number and stores
        // it.
        msg.setId(0);
        msg.addFlags(1);
        msg.setfApp(MIMClient.getAppKey());
        msg.setReadIds(null);
        msg.setReadAppkeys(null);
        msg.generateLocalMid();
        msg.setVisible(1);
        msg.setAtIds(null);
        msg.setAtAppkeys(null);
        //置为已读
        msg.setIsLocalRead(1);
        msg.setTimestamp(IMTime.currentTimeMillis());
        return sendMsg(msg);
    }

    @Override
    public Callable<Boolean> hasMineRead(Set<String> sids, final String fName) {
        // Nothing is sent until the caller invokes call() on the returned task. A null or empty
        // set returns false without sending, and any exception inside is logged and also yields
        // false.
        return () -> {
            if (sids != null && !sids.isEmpty()) {
                try {
                    IMMessage hasMineReadMsg = new IMMessage();
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONArray appArray = new JSONArray();
                    String sidOriginal;
                    String appkey;
                    // Each sid adds one original sid and one cross-domain appkey, so both arrays
                    // share the same index order.
                    for (String sids2 : sids) {
                        sidOriginal = ChatSessionManager.getInstance().getOriginalSid(sids2);
                        appkey = ChatSessionManager.getInstance().getCrossDomainAppkey(sids2);
                        jsonArray.put(sidOriginal);
                        appArray.put(appkey);
                    }
                    jsonObject.put("sids", jsonArray);
                    if (appArray.length() > 0) {
                        jsonObject.put("appkeys", appArray);
                    }
                    hasMineReadMsg.setBody(jsonObject.toString());
                    hasMineReadMsg.setFId(MIMClient.getUsername());
                    hasMineReadMsg.setFName(fName);
                    // The notice is addressed to the current user's own id rather than to the chat
                    // partner.
                    hasMineReadMsg.setScene("p2p_pc");
                    hasMineReadMsg.setTimestamp(IMTime.currentTimeMillis());
                    hasMineReadMsg.setToId(MIMClient.getUsername());
                    hasMineReadMsg.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
                    hasMineReadMsg.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ.getValue());
                    AppLogger.getInstance().i("hasMineRead send:" + IMMessage.getGson().toJson(jsonArray));
                    sendMsg(hasMineReadMsg);
                    // Local sessions and stored messages are marked read by the sids as given, not
                    // by the original sids placed in the body.
                    final String[] sidArray = sids.toArray(new String[0]);
                    SessionManager2.getInstance().hasReadBySids(sidArray);
                    MessageStore.getInstance().hasReadBySids(sidArray);
                    boolean hasGroupAid = false;
                    boolean hasSNAid = false;
                    // A sid is checked against the SN aid only if it is not in the group aid. The
                    // scan stops early once both kinds have been found.
                    for (String sid : sidArray) {
                        if (SessionManager2.getInstance().inGroupAid(sid)) {
                            hasGroupAid = true;
                        } else if (SessionManager2.getInstance().inSNAid(sid)) {
                            hasSNAid = true;
                        }
                        if (hasGroupAid && hasSNAid) {
                            break;
                        }
                    }
                    // Argument 1 refreshes the group aid count and 2 the SN aid count. call() runs
                    // the refresh at once, on the thread that runs this task.
                    if (hasGroupAid) {
                        SessionManager2.getInstance().refreshAidUnreadCount(1, false).call();
                    }
                    if (hasSNAid) {
                        SessionManager2.getInstance().refreshAidUnreadCount(2, false).call();
                    }
                    return true;
                } catch (Exception e) {
                    AppLogger.getInstance().e(e);
                }
            }
            return false;
        };

    }


    @Override
    public void hasMineRead(String sid, String fName, boolean sendImmediately) {
        try {
            // Runs the set-based task with a single sid on the calling thread; its result is
            // dropped and any exception is logged.
            hasMineRead(Collections.singleton(sid), fName).call();
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }


    @Override
    public void hasRead(IMMessage msg, String fName, String appKey) {
        // A receipt is sent only for messages that @-mention the current user; any other message
        // returns without sending.
        if (msg.getIsAtMe() == 0) {
            return;
        }

        IMMessage imMessage = new IMMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The body is {"mids":[mid]}. The receipt goes back to the original sender, and the
            // given appKey becomes the target app.
            jsonArray.put(msg.getMid());
            jsonObject.put("mids", jsonArray);

            imMessage.setBody(jsonObject.toString());
            imMessage.setFId(MIMClient.getUsername());
            imMessage.setFName(fName);
            imMessage.setfApp(MIMClient.getAppKey());
            imMessage.setApp_key(appKey);
            imMessage.setScene("p2p");
            imMessage.setTimestamp(IMTime.currentTimeMillis());
            imMessage.setToId(msg.getFId());
            imMessage.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
            imMessage.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.getValue());
        } catch (JSONException e) {
            AppLogger.getInstance().e(e);
        }
        sendMsg(imMessage);
    }

    @Override
    public ImResponse markAsTodo(boolean isAdd, IMMessage... msgs) throws SQLException, ImResponseException {
        IMMessage imMessage = new IMMessage();
        // mids feeds the REST call. objects feeds the socket notice: whole messages when adding,
        // only mids when removing. For example, removing m1 and m2 gives both REST params and the
        // notice body the list ["m1","m2"].
        List<String> mids = new ArrayList<>();
        ArrayList<Object> objects = new ArrayList<>();
        for (IMMessage msg : msgs) {
            mids.add(msg.getMid());
            if (isAdd) {
                objects.add(msg);
            } else {
                objects.add(msg.getMid());
            }
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("mids", mids);
            // The session id is sent only when exactly one message is marked.
            if (msgs.length == 1) {
                params.put("sid", msgs[0].getSId());
            }

            Response<ImResult<String>> response;
            if (isAdd) {
                // The params map is serialized by Gson into a JSON body. The request runs
                // synchronously on the calling thread.
                response = MiMRequestBean.getInstance().getRestClient().addTodo(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params))).execute();
            } else {
                response = MiMRequestBean.getInstance().getRestClient().deleteTodo(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params))).execute();
            }
            // An unsuccessful REST reply returns null before any socket notice is sent. If the
            // call throws, the exception is logged and null is returned as well.
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

            } else {
                return null;
            }
        } catch (Exception e) {
            MLog.d(e);
            return null;
        }

        // The notice is sent to the current user's own id with scene "p2p".
        imMessage.setBody(IMMessage.getGson().toJson(objects));
        imMessage.setFId(MIMClient.getUsername());
        imMessage.setfApp(MIMClient.getAppKey());
        imMessage.setScene("p2p");
        imMessage.setTimestamp(IMTime.currentTimeMillis());
        imMessage.setToId(MIMClient.getUsername());
        imMessage.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
        imMessage.setSubType(isAdd ? MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_ADD_TODO.getValue() : MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO.getValue());
        // The sequence number is set here because this notice goes straight to ImRequest and does
        // not pass through sendMsg.
        imMessage.setSq(SequenceGenerator.getInstance().generateSq());
        // An ImResponseException thrown here is not caught and reaches the caller.
        ImResponse response = ImRequest.prepareIMMessage(imMessage, imMessage.getSq()).execute();

        if (response.isSuccess()) {
            if (isAdd) {
                for (IMMessage msg : msgs) {
                    // On add, each message gets bit 0x10 set and the current time stored under
                    // "extra_add_todo_timestamp" before all of them are saved.
                    msg.setFlags(msg.getFlags() | 0x10);
                    msg.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                }
                MessageStore.getInstance().createOrUpdate(ListUtils.toList(msgs));
            } else {
                List<IMMessage> toBeUpdated = new ArrayList<>();
                for (IMMessage msg : msgs) {
                    // On removal, bit 0x10 is cleared. Visible messages are saved, and messages
                    // with any other visible value are deleted from the store.
                    msg.setFlags(msg.getFlags() & ~0x10);
                    if (msg.getVisible() == 1) {
                        toBeUpdated.add(msg);
                    } else {
                        MessageStore.getInstance().remove(msg);
                    }
                }
                MessageStore.getInstance().createOrUpdate(toBeUpdated);
            }
            // Listeners receive the notice message together with every message that was passed in.
            ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(messageListener -> messageListener.onReceiveTodoMsgNotice(imMessage, Arrays.asList(msgs)));
        }

        // The socket response is returned whether or not it succeeded; local flags and listeners
        // change only on success.
        return response;
    }

    @Override
    public void notifyInput(String sid, String fName) {
        SidManager sidManager = ChatSessionManager.getInstance();
        // The recipient is derived from the sid and the uid in AidConfig; the appkey is that of
        // the sid's cross-domain partner.
        String toId = sidManager.getToId(sid, AidConfig.getUid());
        String appkey = sidManager.getCrossDomainAppkey(sid);
        IMMessage imMessage = new IMMessage();
        imMessage.setFId(MIMClient.getUsername());
        imMessage.setFName(fName);
        imMessage.setSId(sid);
        imMessage.setScene("p2p");
        imMessage.setTimestamp(IMTime.currentTimeMillis());
        imMessage.setToId(toId);
        imMessage.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
        imMessage.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_INPUTTING.getValue());
        imMessage.setApp_key(appkey);
        imMessage.setfApp(MIMClient.getAppKey());
        sendMsg(imMessage);
    }

    @Override
    public void prepareSendMsg(IMMessage imMessage, boolean broadcast) {
        try {
            //消息入库
            MessageStore.getInstance().createOrUpdate(imMessage);
            if (broadcast) {
                ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(messageListener -> messageListener.beforeSend(imMessage, null));
            }
        } catch (Exception e) {
            // Storage exceptions are caught. They reach listeners through beforeSend only when
            // broadcast is true; otherwise nothing reports them.
            if (broadcast) {
                ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(messageListener -> messageListener.beforeSend(imMessage, e));
            }
        }
    }

    @Override
    public boolean recall(IMMessage msg, String fName) {
        // Defaults the recall subtype to the p2p message-cancel notice.
        return recall(msg, fName, MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL);
    }

    @Override
    public boolean recall(IMMessage msg, String fName, MessageType.SubType recallType) {
        // No local ids are passed, so the recall notice built below is created invisible.
        return recall(
                msg.getSId(),
                msg.getScene(),
                Collections.singletonList(msg.getMid()),
                null,
                fName,
                msg.getApp_key(),
                msg.getToId(),
                recallType
        );
    }

    @Override
    public void sendBytes(byte[] bytes) {
        // Raw bytes go straight to the socket, with no sequence number, storage or listener calls.
        ImSocketClient.getInstance().sendRequest(bytes);
    }

    @Override
    public String sendExtendMsg(BaseInfo baseInfo) throws ImResponseException {
        if (baseInfo != null) {
            try {
                // A sequence number of 0 counts as unassigned and is replaced; any other value is
                // kept.
                if (baseInfo.getSq() == 0) {
                    baseInfo.setSq(SequenceGenerator.getInstance().generateSq());
                }

                ImResponse response = ExtendMsgRequester.create(baseInfo).execute();
                notifyExMessageListeners(response);
                return response != null ? response.getRawDataObj() : null;
            } catch (ImResponseException e) {
                // If the exception carries an ImResponse, listeners are still notified and its raw
                // data is returned. Any other ImResponseException falls through and returns null.
                if (e.getObject() instanceof ImResponse) {
                    notifyExMessageListeners((ImResponse) e.getObject());
                    return ((ImResponse) e.getObject()).getRawDataObj();
                }
            }
        }
        return null;
    }

    @Override
    public void sendGroupAssistantMsg(List<IMMessage> messages) {
        for (IMMessage msg : messages) {
            // Flag 2 is added to each message, which is then sent on its own; the results of
            // sendMsg are ignored.
            msg.addFlags(2);
            sendMsg(msg);
        }
    }

    @Override
    public boolean sendMsg(IMMessage imMessage) {
        // a file message whose upload has not finished yet is not sent
        if (imMessage.isFileType() && imMessage.getBody().contains("%taskid_pattern%")) {
            Exception e = new Exception("发送未上传完的文件消息");
            ListenerRegistry.getInstance().listeners(ImOptionListener.class).dispatch().each(imOptionListener -> imOptionListener.report(e));
            imMessage.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
            try {
                MessageStore.getInstance().createOrUpdate(imMessage);
                ListenerRegistry.getInstance().listeners(MessageListener.class).dispatch().each(messageListener -> messageListener.sendFailed(imMessage, "0", "发送未上传完的文件消息"));
            } catch (SQLException e1) {
                AppLogger.getInstance().e(e1);
            }
            return false;
        }
        if (ImTextUtils.isEmpty(imMessage.getSId())) {
            // A missing sid is derived from the sender and recipient ids.
            imMessage.setSId(ChatSessionManager.getInstance().getChatSid(imMessage.getFId(), imMessage.getToId()));
        }
        //真实1 对 1 单聊消息， p2p 单聊，企业号 单聊消息
        if (ChatSessionManager.getInstance().getType(imMessage.getSId()) == SidType.CONTACT && imMessage.getMessageType() == MessageType.MESSAGE_CHAT) {
            // Contact chat messages @-mention their receiver: toId "u42" gives atIds ["u42"].
            // atAppkeys is filled the same way, but only when the message has an app key.
            imMessage.setAtIds("[\"" + imMessage.getToId() + "\"]");
            if (!ImTextUtils.isEmpty(imMessage.getApp_key())) {
                imMessage.setAtAppkeys("[\"" + imMessage.getApp_key() + "\"]");
            }
        }
        // Every call draws a new sequence number, so sending the same object again replaces its
        // previous number. The SENDING state is set before storing, so the stored copy shows it as
        // in flight.
        imMessage.setSq(SequenceGenerator.getInstance().generateSq());
        imMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
        prepareSendMsg(imMessage, false);
        ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(messageListener -> messageListener.sending(imMessage));

        try {
            // The result comes from ImResponseHandler. A null response, or an exception, returns
            // false; a response carried inside the exception is still handled.
            ImResponse response = ImRequest.prepareIMMessage(imMessage, imMessage.getSq()).execute();
            if (response != null) {
                return ImResponseHandler.handle(response);
            }
        } catch (ImResponseException e) {
            AppLogger.getInstance().e(e);
            if (e.getObject() instanceof ImResponse) {
                ImResponseHandler.handle((ImResponse) e.getObject());
            }
        }
        return false;
    }

    @Override
    public boolean recall(@NonNull String sid, @NonNull String scene, @NonNull List<String> mids, @Nullable List<String> localIds, @NonNull String fName, @Nullable String appkey, @NonNull String toId, @NonNull MessageType.SubType recallType) {
        IMMessage imMessage = new IMMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The body lists every mid to recall under "mids", for example {"mids":["m1","m2"]}.
            for (String mid : mids) {
                jsonArray.put(mid);
            }
            jsonObject.put("mids", jsonArray);

            //撤回本地文件，创建一条销毁文件消息的消息。
            if (localIds != null) {
                // With local ids, a "files" array is added and the notice is visible (1). Without
                // them it is invisible (0). An empty list still counts as present.
                imMessage.setVisible(1);
                JSONArray fileJsonArray = new JSONArray();
                for (String localId : localIds) {
                    fileJsonArray.put(localId);
                }
                jsonObject.put("files", fileJsonArray);
            } else {
                imMessage.setVisible(0);
            }

            imMessage.setBody(jsonObject.toString());
            imMessage.setFId(MIMClient.getUsername());
            imMessage.setFName(fName);
            imMessage.setSId(sid);
            imMessage.setScene(scene);
            imMessage.setTimestamp(IMTime.currentTimeMillis());
            imMessage.setToId(toId);
            imMessage.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
            imMessage.setSubType(recallType.getValue());
            // The app key is set only when it is non-empty; otherwise the message keeps its
            // default.
            if (!TextUtils.isEmpty(appkey)) {
                imMessage.setApp_key(appkey);
            }
        } catch (JSONException e) {
            AppLogger.getInstance().e(e);
        }
        return sendMsg(imMessage);
    }
}
