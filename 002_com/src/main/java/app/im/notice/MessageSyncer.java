/*
 * Turns a server sync response into stored messages, an acknowledgement and listener callbacks.
 * handleOffMsgResponse pulls the msgs and tids arrays out of the response and hands them to
 * handleMessages. That method parses each entry, drops those a filter accepts, orders the rest by
 * time and routes them by type into chat, store, notice and unhandled lists, using the
 * service-number, group and normal-notice handlers. The store list is written before the sync
 * receipt is queued, and only then are message, session and meeting listeners told. One shared
 * instance holds the filter chain for every batch.
 */
package app.im.notice;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MeetingListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImResponse;
import com.drarezo.log.MLog;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.sdk.base.manager.ReceiptQueue;
import app.base.im.debug.DebugLog;
import app.im.core.util.JsonHelper;
import app.filter.ImConsoleNameFilter;
import app.filter.MessageFilter;
import app.filter.NonTraceFilter;
import app.filter.OnlineFileSenderFilter;
import app.filter.P2pFileTipFilter;
import app.filter.ReadReceiptFilter;
import app.filter.SessionEventFilter;
import app.filter.TeamInviteFilter;
import app.filter.TimeFixFilter;
import db.observer.SyncReceipt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MessageSyncer {
    /**
     * Run in insertion order by collectMessages; the first filter whose accept returns true drops
     * the message, and later filters are not consulted for it.
     */
    public final List<MessageFilter> filters = new ArrayList<>();
    public static volatile MessageSyncer instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the second null check under the lock keeps two racing callers from each
     * creating one.
     */
    public static MessageSyncer getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (MessageSyncer.class) {
            if (instance == null) {
                instance = new MessageSyncer();
            }
        }

        return instance;
    }

    public MessageSyncer() {
        filters.add(new TimeFixFilter());
        filters.add(new OnlineFileSenderFilter());
        filters.add(new P2pFileTipFilter());
        filters.add(new SessionEventFilter());

        filters.add(new NonTraceFilter());
        filters.add(new ImConsoleNameFilter());
        filters.add(new TeamInviteFilter());
        filters.add(new ReadReceiptFilter());
    }

    /**
     * sq and tidsArray only feed the receipt; isOffMsg marks every message as offline, once at
     * parse time and again in the routing loop.
     */
    private void handleMessages(JsonArray msgsArray, JsonArray tidsArray, int sq, boolean isOffMsg) throws SQLException {
        DebugLog.getInstance().i("Received msg");
        if (isOffMsg) {
            AppLogger.getInstance().i("isOffMsg start ,count :" + (msgsArray == null ? 0 : msgsArray.size()));
        }
        // Built before parsing, so the acknowledgement covers the whole server batch, including
        // messages that filters drop or that end up unhandled.
        SyncReceipt receipt = createReceipt(sq, tidsArray);

        List<IMMessage> chatMessages = new ArrayList<>();
        List<IMMessage> unhandledMessages = new ArrayList<>();

        List<IMMessage> storeMessages = new ArrayList<>();
        LinkedHashMap<String, IMMessage> normalNoticeMessageList = new LinkedHashMap<>();

        List<IMMessage> messageList = new ArrayList<>();
        Set<String> midSet = new HashSet<>();

        // midSet gets the mid of each message that passed the filters and is later handed to the
        // normal-notice handler.
        collectMessages(msgsArray, isOffMsg, messageList, midSet);
        sortByTimestamp(messageList);

        ServiceNoNotice sn = new ServiceNoNotice();
        GroupNoticeHandler nh = new GroupNoticeHandler();
        ImNormalNotice nmh = new ImNormalNotice();

        for (IMMessage message : messageList) {
            message.setOffline(isOffMsg);

            MessageType type = message.getMessageType();
            MessageType.SubType subType = message.getMessageSubType();
            // A message goes to unhandled when its type is unknown, its subtype is not disposable
            // or its mid is empty; such messages are never stored but still reach the unhandled
            // callbacks.
            if (type == MessageType.MESSAGE_UNKNOWN ||
                    !subType.isDisposable() ||
                    ImTextUtils.isEmpty(message.getMid())) {
                unhandledMessages.add(message);
                continue;
            }

            switch (message.getMessageType()) {
                case MESSAGE_CHAT:
                    chatMessages.add(message);
                    storeMessages.add(message);
                    break;
                case MESSAGE_SYSTEM_NOTIFICATION:
                    // System notifications are stored hidden and not sent to chat listeners; the
                    // meeting check at the end still finds them in the store list.
                    message.setVisible(0);
                    storeMessages.add(message);
                    break;
                default: {
                    switch (message.getMessageType()) {
                        case MESSAGE_NOTIFICATION_GROUP:
                            // The group handler itself decides which of the two lists, if any, the
                            // message joins.
                            nh.dispatchMessage(message, chatMessages, storeMessages);
                            break;
                        case MESSAGE_OTHER:
                            // Service-number messages are kept only when addMessage returns true.
                            if (sn.addMessage(message)) {
                                chatMessages.add(message);
                                storeMessages.add(message);
                            }
                            break;
                        case MESSAGE_NOTIFICATION_NORMAL:
                            // Normal notices are only collected into the insertion-ordered map
                            // here; they are processed as one batch after the loop.
                            nmh.putByKey(normalNoticeMessageList, message);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        // Called after the loop, so both handlers report on the whole batch at once.
        sn.notifyServiceNos();
        nh.dispatchPendingNotices();

        // A failure in notice handling is logged, and the batch still goes on to storage and the
        // receipt.
        try {
            nmh.handleBatch(normalNoticeMessageList.values(), messageList, midSet,
                    chatMessages, storeMessages);
        } catch (Exception e) {
            MLog.e(e);
        }

        // Storage errors are logged and end the batch here, so no receipt is queued and the
        // server can deliver these messages again.
        if (!storeMessages.isEmpty()) {
            try {
                MessageStore.getInstance().createIfNotExists(storeMessages);
            } catch (Exception e) {
                AppLogger.getInstance().e(e);
                return;
            }
        }

        // The receipt is queued and receipt() called before any listener runs, so the
        // acknowledgement does not wait on callbacks.
        ReceiptQueue.getInstance().add(receipt);
        ReceiptQueue.getInstance().receipt();
        if (!chatMessages.isEmpty() || !unhandledMessages.isEmpty()) {
            if (!chatMessages.isEmpty()) {
                // Chat listeners are invoked on a worker; sessions are then updated for the same
                // messages, with the normal-notice handler passed in, and their changes announced.
                ListenerRegistry.getInstance().listeners(MessageListener.class)
                        .onWorker().forEach(listener -> ((MessageListener) listener).received(chatMessages));
                ImSessionCore.getInstance().updateSessionsForMessages(chatMessages, nmh, false)
                        .notifyAllChanges();
            }

            if (!unhandledMessages.isEmpty()) {
                ListenerRegistry.getInstance().listeners(MessageListener.class)
                        .onWorker().forEach(listener -> ((MessageListener) listener).unhandled(unhandledMessages));
            }
        }

        // Runs after the message and session callbacks above.
        nmh.flushCallbacks();

        // 通知视频会议监听器
        notifyMeetingEvents(storeMessages);
        if(isOffMsg) {
            AppLogger.getInstance().i("isOffMsg end");
        }
        DebugLog.getInstance().d("Received msg");
    }

    /**
     * Only stored system notifications with the meeting-started or meeting-ended subtype trigger a
     * callback, dispatched on the main thread; all other messages are skipped.
     */
    private void notifyMeetingEvents(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        for (IMMessage message : messages) {
            if (message == null || message.getMessageType() != MessageType.MESSAGE_SYSTEM_NOTIFICATION) {
                continue;
            }

            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_STARTED) {
                ListenerRegistry.getInstance().listeners(MeetingListener.class)
                        .onMain().forEach(listener -> ((MeetingListener) listener).start(message));
            } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_END) {
                ListenerRegistry.getInstance().listeners(MeetingListener.class)
                        .onMain().forEach(listener -> ((MeetingListener) listener).end(message));
            }
        }
    }

    /**
     * Each tid is read as a string in array order; with no tids array, the receipt carries only
     * the sequence number.
     */
    private SyncReceipt createReceipt(int sq, JsonArray tidsArray) {
        SyncReceipt syncReceipt = new SyncReceipt(sq);
        if (tidsArray != null) {
            int size = tidsArray.size();
            List<String> tids = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                tids.add(JsonHelper.getAsString(tidsArray.get(i)));
            }
            syncReceipt.setTids(tids);
        }
        return syncReceipt;
    }

    /**
     * Every parsed message starts locally unread, marked as sent successfully, and offline
     * according to the batch flag.
     */
    private IMMessage parseMessage(JsonObject msgJsonEl, boolean isOffMsg) {
        int type = JsonHelper.getInt(msgJsonEl, "type");
        int subType = JsonHelper.getInt(msgJsonEl, "subType");

        IMMessage imMessage = new IMMessage();
        imMessage.setIsLocalRead(0);
        imMessage.setOffline(isOffMsg);
        imMessage.setBody(JsonHelper.getString(msgJsonEl, "body"));
        imMessage.setFId(JsonHelper.getString(msgJsonEl, "fId"));
        imMessage.setFName(JsonHelper.getString(msgJsonEl, "fName"));
        imMessage.setMid(JsonHelper.getString(msgJsonEl, "mid"));
        imMessage.setScene(JsonHelper.getString(msgJsonEl, "scene"));
        imMessage.setSetting(JsonHelper.getString(msgJsonEl, "setting"));
        imMessage.setSubType(subType);
        imMessage.setTimestamp(JsonHelper.getLong(msgJsonEl, "timestamp"));
        imMessage.setTimestamp_u(JsonHelper.getLong(msgJsonEl, "timestamp_u"));
        // Runs after both raw timestamp fields are set, so the value read from getMillisTimestamp
        // sees them, and it then replaces the raw timestamp.
        imMessage.setTimestamp(imMessage.getMillisTimestamp());
        imMessage.setToId(JsonHelper.getString(msgJsonEl, "toId"));
        imMessage.setType(type);
        imMessage.setPush(JsonHelper.getString(msgJsonEl, "push"));
        imMessage.setReadIds(JsonHelper.getString(msgJsonEl, "readIds"));
        imMessage.setReadAppkeys(JsonHelper.getString(msgJsonEl, "readAppkeys"));
        imMessage.setAtIds(JsonHelper.getString(msgJsonEl, "atIds"));
        imMessage.setAtAppkeys(JsonHelper.getString(msgJsonEl, "atAppkeys"));
        imMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());

        imMessage.setSId(JsonHelper.getString(msgJsonEl, "sId"));
        String fApp = JsonHelper.getString(msgJsonEl, "fApp");
        String app_key = JsonHelper.getString(msgJsonEl, "app_key");
        // The raw sId set just above is overwritten by the value createUniqueSid builds from it
        // together with fApp and app_key.
        imMessage.setSId(ChatSessionManager.getInstance().createUniqueSid(JsonHelper.getString(msgJsonEl, "sId"), fApp, app_key));
        imMessage.setfApp(fApp);
        imMessage.setApp_key(app_key);
        imMessage.setRemoteExt(JsonHelper.getString(msgJsonEl, "remoteExt"));

        // Own messages count as read locally, except group member removed, group dismissed and
        // member added notices; received audio messages get a local extra marking them unplayed.
        if (imMessage.isSender()) {
            switch (imMessage.getMessageSubType()) {
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED:
                case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED:
                    imMessage.setIsLocalRead(0);
                    break;
                default:
                    imMessage.setIsLocalRead(1);
                    break;
            }
        } else {
            switch (imMessage.getMessageSubType()) {
                case MESSAGE_CHAT_AUDIO:
                    imMessage.setLocalExtValue("extra_audio_played", "0");
                    break;
                default:
                    break;
            }
        }

        // A substring test on the raw atIds string: any occurrence of the username in it sets
        // isAtMe to 1, otherwise the field keeps its default.
        if (imMessage.getAtIds() != null
                && imMessage.getAtIds().contains(MIMClient.getUsername())) {
            imMessage.setIsAtMe(1);
        }
        return imMessage;
    }

    /**
     * Entries whose sId is empty after parsing are skipped without logging; an entry that is not a
     * JSON object makes getAsJsonObject throw, which ends the whole batch.
     */
    private void collectMessages(JsonArray msgsArray, boolean isOffMsg, List<IMMessage> messageList, Set<String> midSet) {
        int size = (msgsArray == null ? 0 : msgsArray.size());
        for (int i = 0; i < size; i++) {
            JsonElement msgJsonEl = msgsArray.get(i);
            IMMessage imMessage = parseMessage(msgJsonEl.getAsJsonObject(), isOffMsg);

            if (TextUtils.isEmpty(imMessage.getSId())) {
                continue;
            }

            boolean filtered = false;
            for (MessageFilter filter : getFilters()) {
                filtered = filter.accept(imMessage);
                if (filtered) {
                    AppLogger.getInstance().i("message(mid:%s,type:%d,subType:%d) has been filtered",
                            imMessage.getMid(), imMessage.getType(), imMessage.getSubType());
                    break;
                }
            }

            if (!filtered) {
                messageList.add(imMessage);
                midSet.add(imMessage.getMid());
            }
        }
    }

    /**
     * Only the sign of the difference is used, so timestamps 2000 and 1000 compare as 1.
     * Collections.sort is stable, so messages with equal timestamps keep their server order.
     */
    private void sortByTimestamp(List<IMMessage> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            Collections.sort(messageList, (imMessage1, imMessage2) -> {
                if (imMessage1.getTimestamp() - imMessage2.getTimestamp() > 0) {
                    return 1;
                } else if (imMessage1.getTimestamp() - imMessage2.getTimestamp() < 0) {
                    return -1;
                }
                return 0;
            });
        }
    }

    public List<MessageFilter> getFilters() {
        return filters;
    }

    /**
     * Nothing happens unless the response carries data. isOffMsg is true only for the offMsg
     * command id; for it, a data object with no msgs array signals the end of offline sync, which
     * is announced after that empty batch's receipt is queued.
     */
    public void handleOffMsgResponse(ImResponse response) throws SQLException {
        JsonObject object = response.getData();
        boolean isOffMsg = ImTextUtils.equals(response.getCid(), "offMsg");
        if (object != null) {
            JsonArray msgsArray = JsonHelper.getJsonArray(object, "msgs");
            handleMessages(msgsArray, JsonHelper.getJsonArray(object, "tids"), response.getSq(), isOffMsg);
            if (isOffMsg && msgsArray == null) {
                ListenerRegistry.getInstance().listeners(MessageListener.class)
                        .onWorker().forEach(listener -> ((MessageListener) listener).syncOffMsgDone());
            }
        }
    }
}
