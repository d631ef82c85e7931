/*
 * Creates, sends and ends meeting invitation chat messages. groupChat and singleChat build a
 * message whose JSON body holds a meetingId, then pass it to sendMessage, which builds and sends
 * it on the chat pool. endMeeting takes the stored meeting messages found for an id and rewrites
 * each body to hold only that message's own mid. It saves each one, sends a hidden end message,
 * and then refreshes sessions and open chat screens on the main thread. handleReceivedEndMessage
 * applies the same rewrite to the local copy when an end message arrives, and formatPush supplies
 * the push text for every outgoing message.
 */
package com.drarezo.aop;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.branoro.ConnectApplication;
import com.branoro.bean.MessageBuilder;
import com.branoro.commonui.CommonApplication;
import com.branoro.utils.AppUtil;

import app.eventbus.stack.ActivityStack;
import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

@Deprecated
public class NeMeetingUtil {
    /**
     * Contact push text as lastname:text; PUSH_GROUP adds the group name, giving
     * lastname(groupname):text.
     */
    public static final String PUSH = "%s:%s";
    public static final String PUSH_GROUP = "%s(%s):%s";

    /**
     * 结束会议
     */
    public static void endMeeting(final String mid) {
        // Without this guard the query pattern would be "%%" for an empty id, or "%null%" for a
        // null one.
        if (TextUtils.isEmpty(mid)) {
            MLog.e("endMeeting, meetingId is blank!");
            return;
        }
        // The query runs on the chat pool: subscribeOn acts on the source even though it is placed
        // after flatMap.
        Observable.fromCallable(new Callable<List<IMMessage>>() {
            @Override
            public List<IMMessage> call() throws Exception {
                return MessageStore.getInstance().queryLike("%" + mid + "%", MessageType.MESSAGE_CHAT, MessageType.SubType.MESSAGE_CHAT_NE_MEETING);
            }
        }).filter(new Predicate<List<IMMessage>>() {
            @Override
            public boolean test(List<IMMessage> messages) throws Exception {
                return !messages.isEmpty();
            }
        }).flatMap(new Function<List<IMMessage>, ObservableSource<IMMessage>>() {
            @Override
            public ObservableSource<IMMessage> apply(List<IMMessage> imMessages) throws Exception {
                return Observable.fromIterable(imMessages);
            }
        }).subscribeOn(AppUtil.chatPool()).doOnNext(new Consumer<IMMessage>() {
            @Override
            public void accept(IMMessage imMessage) throws Exception {
                // The body becomes {"mid": <this message's mid>} and loses its meetingId key. The
                // same object is set as the tag, so the cached body element matches the stored
                // body.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mid", imMessage.getMid());
                imMessage.setTag(com.branoro.wrap.R.id.msg_body_element, jsonObject);
                imMessage.setBody(jsonObject.toString());
                MessageStore.getInstance().createOrUpdate(imMessage);
                // The end message reuses the rewritten body, so the receiver can read "mid" from
                // it in handleReceivedEndMessage.
                sendEndMeetingMessage(imMessage);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IMMessage>() {
                    @Override
                    public void accept(IMMessage message) throws Exception {
                        // Each rewritten message reaches the session list and, after a delay,
                        // every open chat screen.
                        SessionManager2.getInstance().notifyChanged(message);
                        notifyChatMsg(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }

    /**
     * Expects the body built by groupChat or singleChat. If the meetingId key is missing, as after
     * endMeeting's rewrite, get returns null and the call throws; a body that is not a JSON object
     * also throws.
     */
    public static String getMeetingId(IMMessage message) {
        String body = message.getBody();
        JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
        return jsonObject.get("meetingId").getAsString();
    }

    public static void groupChat(final String sid, final String mid) {
        // The group session id serves as both the sid and the uid of the message.
        sendMessage(new BuildCallback() {
            @Override
            public IMMessage build() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("meetingId", mid);
                IMMessage message = MessageBuilder.builder().sid(sid).uid(sid).subType(MessageType.SubType.MESSAGE_CHAT_NE_MEETING)
                        .body(jsonObject.toString()).atIds(null).atAppkeys(null).toAppkey(null).build();
                message.setPush(formatPush(sid, ConnectApplication.getInstance().getString(com.gedc.waychat.R.string.message_session_type_avchat)));
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                return message;
            }
        });
    }

    /**
     * 处理收到的会议结束消息
     */
    public static void handleReceivedEndMessage(final IMMessage message) {
        // Any other type or subtype is ignored without logging.
        if (message.getMessageType() == MessageType.MESSAGE_CHAT
                && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) {
            Flowable.just(message).map(new Function<IMMessage, IMMessage>() {
                @Override
                public IMMessage apply(IMMessage message) throws Exception {
                    // A missing "mid" makes getString throw. A null result from queryByMid is
                    // rejected by RxJava's map. Both errors end in the error consumer.
                    JSONObject jsonObject = new JSONObject(message.getBody());
                    String mid = jsonObject.getString("mid");
                    return MessageStore.getInstance().queryByMid(mid);
                }
            }).doOnNext(new Consumer<IMMessage>() {
                @Override
                public void accept(IMMessage imMessage) throws Exception {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("mid", imMessage.getMid());
                    imMessage.setBody(jsonObject.toString());
                    // For a contact session, the local copy's sid is rebuilt from the incoming
                    // message's sender and receiver ids. This is the same rule that
                    // sendEndMeetingMessage uses.
                    if (ChatSessionManager.getInstance().getType(message.getSId()) == SidType.CONTACT) {
                        imMessage.setSId(ChatSessionManager.getInstance().getChatSid(message.getFId(), message.getToId()));
                    }
                    // The local copy takes the end message's time before it is stored and
                    // notified.
                    imMessage.setTimestamp(message.getTimestamp());
                    MessageStore.getInstance().createOrUpdateForNotify(imMessage);
                    SessionManager2.getInstance().notifyChanged(imMessage);
                }
            }).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.e(throwable);
                }
            });

        }
    }

    public static void notifyChatMsg(final IMMessage message) {
        // new Handler() binds to the calling thread's Looper, so this needs a Looper thread;
        // endMeeting calls it on the main thread. After 300 ms, every V5ChatActivity on the stack
        // receives the message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Activity> activities = ActivityStack.getActivities();
                for (Activity activity : activities) {
                    if (activity instanceof V5ChatActivity) {
                        ((V5ChatActivity) activity).notifyMsg(message);
                    }
                }
            }
        }, 300);
    }

    public static void sendEndMeetingMessage(IMMessage imMessage) {
        String sid = imMessage.getSId();
        // A contact session uses the chat sid derived from the original's sender and receiver, so
        // the end message lands in the same conversation.
        if (ChatSessionManager.getInstance().getType(imMessage.getSId()) == SidType.CONTACT) {
            sid = ChatSessionManager.getInstance().getChatSid(imMessage.getFId(), imMessage.getToId());
        }
        IMMessage message = MessageBuilder.builder().sid(sid).uid(imMessage.getToId())
                .subType(MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END)
                .body(imMessage.getBody()).atIds(null).atAppkeys(null).toAppkey(null).build();
        // Visible 0 keeps the end message out of view while still delivering it. It is sent on the
        // caller's thread, which is the chat pool inside endMeeting.
        message.setVisible(0);
        message.setPush(formatPush(sid, ConnectApplication.getInstance().getString(com.gedc.waychat.R.string.message_session_type_avchat)));
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
        MessageSender.getInstance().sendMsg(message);
    }

    public static void singleChat(final String fid, final String mid) {
        sendMessage(new BuildCallback() {
            @Override
            public IMMessage build() {
                // The one-to-one session id comes from the current user's uid and the peer's id.
                String sid = ChatSessionManager.getInstance().getChatSid(MucSdk.uid(), fid);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("meetingId", mid);
                IMMessage message = MessageBuilder.builder().sid(sid).uid(fid).subType(MessageType.SubType.MESSAGE_CHAT_NE_MEETING)
                        .body(jsonObject.toString()).atIds(null).atAppkeys(null).toAppkey(null).build();
                message.setPush(formatPush(sid, ConnectApplication.getInstance().getString(com.gedc.waychat.R.string.message_session_type_avchat)));
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                return message;
            }
        });
    }

    /**
     * Builds the push text from the current user's last name and the session type. For CONTACT the
     * result is lastname:str. For GROUPCHAT the group name comes from the local group cache. Any
     * other type, or any exception (for example a missing group), yields "" and only the
     * exception's cause is logged.
     */
    public static String formatPush(String sid, String str) {
        try {
            String lastname = CommonApplication.getAppContext().getLastName();
            switch (MIMClient.getManager(SidManager.class).getType(sid)) {
                case CONTACT:
                    return String.format(PUSH, lastname, str);
                case GROUPCHAT:
                    return String.format(PUSH_GROUP, lastname, GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL).getName(), str);
            }
        } catch (Exception e) {
            MLog.e(e.getCause());
        }
        return "";
    }

    public static void sendMessage(final BuildCallback callback) {
        // The callback runs on the chat pool, so building, session lookups and sending stay off
        // the caller's thread. An exception, or a null message from build, is only logged.
        Flowable.fromCallable(new Callable<IMMessage>() {
            @Override
            public IMMessage call() throws Exception {
                return callback.build();
            }
        }).doOnNext(new io.reactivex.functions.Consumer<IMMessage>() {
            @Override
            public void accept(IMMessage imMessage) throws Exception {
                MessageSender.getInstance().sendMsg(imMessage);
            }
        }).subscribeOn(AppUtil.chatPool()).subscribe(Functions.emptyConsumer(), new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.e(throwable);
            }
        });
    }

    /**
     * Supplies the message lazily, so sendMessage can build it on its own thread.
     */
    public interface BuildCallback {
        IMMessage build();
    }
}
