/*
 * Assembles an outgoing chat IMMessage from fluent setters and can hand it to the MessageSender.
 * build reads the session type of sid to pick the scene and recipient, resolves the target app key
 * for one-to-one chats, and picks or creates the session id. It then sets the push text and
 * starting delivery state by subtype. buildAndSend runs this at once on the calling worker thread,
 * while buildObservable waits until subscription; both prepare and then send the message.
 * formatPush is shared by the subtypes to fill the push title, content and sender name.
 */
package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.branoro.IWrapContext;
import com.branoro.database.dao.OrganizationUserDao;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.wrap.R;

import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.core2.WrapAppProvider;

import io.reactivex.Observable;

public class MessageBuilder {
    public static final String PUSH = "%s:%s";
    public static final String PUSH_GROUP = "%s(%s):%s";

    /**
     * Target app key; build fills it in for contacts when it is empty, so a reused builder keeps
     * the looked-up value.
     */
    public String toAppkey;
    public String atIds;
    public String atAppkeys;
    /**
     * When this is null, build leaves the subtype, push and delivery state of the message unset.
     */
    public MessageType.SubType subType;
    /**
     * Peer user id for one-to-one chats: used as the recipient id and to look up the peer's app
     * key.
     */
    public String uid;
    public String sid;
    public String body;
    public String pushContent;
    /**
     * Passed to prepareSendMsg on both send paths; true unless executeCallback turns it off.
     */
    public boolean callbackEnabled = true;

    public MessageBuilder() {

    }

    public static MessageBuilder builder() {
        return new MessageBuilder();
    }

    /**
     * Uses the current user's last name as subtitle. A contact chat gets a null title and a false
     * flag. A group chat gets the locally cached team name and a true flag; if that lookup throws,
     * the cause is logged and the title stays null. Other session types get no push.
     */
    public static void formatPush(IMMessage message, String sid, String pushContent) {
        String title = null;
        String subTitle = ((IWrapContext) (WrapAppProvider.getWrapApplication())).getLastName();
        switch (MIMClient.getManager(SidManager.class).getType(sid)) {
            case CONTACT:
                message.setPush(title, pushContent, subTitle, false);
                break;
            case GROUPCHAT:
                //群通知
                try {
                    title = GroupManagerProvider.getInstance().getTeam(sid, DataFetchType.LOCAL).getName();
                } catch (Exception e) {
                    MLog.e(e.getCause());
                }
                message.setPush(title, pushContent, subTitle, true);
                break;
            default:
                break;
        }
    }

    public static NotifyMsgBuilder notifyMsgBuilder() {
        return new NotifyMsgBuilder();
    }

    public MessageBuilder atAppkeys(String atAppkeys) {
        this.atAppkeys = atAppkeys;
        return this;
    }

    public MessageBuilder atIds(String atIds) {
        this.atIds = atIds;
        return this;
    }

    public MessageBuilder body(String body) {
        this.body = body;
        return this;
    }

    public MessageBuilder sid(String sid) {
        this.sid = sid;
        return this;
    }

    public MessageBuilder executeCallback(boolean callback) {
        this.callbackEnabled = callback;
        return this;
    }

    public MessageBuilder push(String pushContent) {

        this.pushContent = pushContent;
        return this;
    }

    public IMMessage build() {
        IMMessage message = new IMMessage();
        message.setFName(((IWrapContext) (WrapAppProvider.getWrapApplication())).getLastName());
        message.setFId(MIMClient.getUsername());
        message.setAtIds(atIds);
        message.setAtAppkeys(atAppkeys);

        // Contact chats send to uid, group chats to the group sid, file transfer to the current
        // user; any other type leaves scene and recipient unset.
        switch (MIMClient.getManager(SidManager.class).getType(sid)) {
            case CONTACT:
                message.setScene("p2p");
                message.setToId(uid);
                break;
            case GROUPCHAT:
                message.setScene("team_g");
                message.setToId(sid);
                break;
            case FILE_TRANSFER:
                message.setScene("p2p_pc");
                message.setToId(MIMClient.getUsername());
                break;
            default:
                break;
        }
        // For a contact with no app key given, the peer's key comes from the local organization
        // user table, or falls back to the own app key when the user is not found; the result is
        // written into the field.
        if (MIMClient.getManager(SidManager.class).getType(sid) == SidType.CONTACT && TextUtils.isEmpty(toAppkey)) {
            BaseOrganizationUser organizationUser = OrganizationUserDao.getInstance().queryForId(uid, null);
            toAppkey = organizationUser == null ? MIMClient.getAppKey() : organizationUser.getAppkey();
        }
        // Example: peer key "A" while the own key is "B" gives a cross-app sid made from sid and
        // both keys. Equal keys, or a non-contact session, use the given sid; when that sid is
        // empty, it is derived from the current uid and the peer uid and stored back into the
        // field.
        if (MIMClient.getManager(SidManager.class).getType(sid) == SidType.CONTACT && !TextUtils.isEmpty(toAppkey) && !TextUtils.equals(toAppkey, MIMClient.getAppKey())) {
            //生成sid
            message.setSId(MIMClient.getManager(SidManager.class).createUniqueSid(sid, MIMClient.getAppKey(), toAppkey));
        } else {
            if (TextUtils.isEmpty(sid)) {
                //创建sid
                sid = MIMClient.getManager(SidManager.class).getChatSid(((IWrapContext) (WrapAppProvider.getWrapApplication())).getUid(), uid);
            }
            message.setSId(sid);
        }

        // Sender app is always the own key; the recipient key may stay null for non-contact
        // sessions.
        message.setfApp(MIMClient.getAppKey());
        message.setApp_key(toAppkey);
        message.setForwardId(null);
        message.setSetting("");

        Context context = BaseApplication.getInstance();
        // Starts as a plain chat message; only the P2P red-packet tip case below changes the type.
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        if (subType != null) {
            message.setSubType(subType.getValue());
            switch (subType) {
                // Text messages push their body; media and location subtypes push a fixed label
                // and start as FILE_UPLOADING, the rest start as MSG_SENDING.
                case MESSAGE_CHAT_COMMON:
                case MESSAGE_CHAT_TOMAN:
                    formatPush(message, sid, body);
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_IMAGE:
                    formatPush(message, sid, context.getString(R.string.message_session_type_image));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    break;
                case MESSAGE_CHAT_FILE:
                    // Reads the file element from the message being built; a missing element or a
                    // null file name both yield an empty name after the label.
                    IMElementFile elementFile = ImMessageFileHelper.elementFile(message);
                    String pushFileName = elementFile != null ? elementFile.fName : "";
                    formatPush(message, sid, context.getString(R.string.message_session_type_file) + (pushFileName == null ? "" : pushFileName));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    break;
                case MESSAGE_CHAT_VIDEO:
                    formatPush(message, sid, context.getString(R.string.message_session_type_video));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    break;
                case MESSAGE_CHAT_AUDIO:
                    formatPush(message, sid, context.getString(R.string.message_session_type_audio));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    break;
                case MESSAGE_CHAT_TELEPHONE:
                    formatPush(message, sid, context.getString(R.string.message_session_type_midea_call));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_LOCATION://位置消息
                    formatPush(message, sid, context.getString(R.string.message_session_type_location));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    break;
                case MESSAGE_CHAT_VIDEO_CONFERENCE://视频会议
                    formatPush(message, sid, context.getString(R.string.message_session_type_video_conference));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_RED_PACKET:// 红包
                    formatPush(message, sid, context.getString(R.string.message_session_type_red_pack));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_RED_PACKET_TIP:// 红包领取提醒
                    formatPush(message, sid, context.getString(R.string.message_session_type_redpack_tip));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_BULLETIN://群公告
                    // The bulletin push appends the body after the label.
                    formatPush(message, sid, context.getString(R.string.message_session_type_bulletin) + body);
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_STICKER:
                    // Stickers push whatever was given to push(), which stays null if it was never
                    // called.
                    formatPush(message, sid, pushContent);
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                case MESSAGE_CHAT_AV_CHAT:
                    formatPush(message, sid, context.getString(R.string.message_session_type_avchat));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    break;
                /*---------------------这个消息比较特殊---------------------------------------*/
                case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                    // Sent with an empty push and switched to the normal notification type instead
                    // of chat.
                    message.setPush("");
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    message.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
                    break;
                default:
                    break;
            }
        }
        // The body is set for every subtype, after the push text has been chosen.
        message.setBody(body);
        // Marked as read locally.
        message.setIsLocalRead(1);
        // Adds flag 8 only while IMTime reports it is not fixed; the timestamp comes from IMTime
        // in both cases.
        if (!IMTime.isFixed()) {
            message.addFlags(8);
        }

        message.setTimestamp(IMTime.currentTimeMillis());
        return message;
    }


    /**
     * 用于一般的消息发送
     */
    @WorkerThread
    public void buildAndSend() {
        // Builds and sends on the calling thread; prepareSendMsg must run before sendMsg.
        IMMessage message = build();
        MessageSender.getInstance().prepareSendMsg(message, callbackEnabled);
        MessageSender.getInstance().sendMsg(message);
    }

    public Observable<IMMessage> buildObservable() {
        // Nothing is built until subscription, and each subscription builds and sends a new
        // message from the current field values.
        return Observable.fromCallable(this::build).doOnNext(message -> {
            MessageSender.getInstance().prepareSendMsg(message, callbackEnabled);
            MessageSender.getInstance().sendMsg(message);
        });
    }


    public MessageBuilder subType(MessageType.SubType subType) {
        this.subType = subType;
        return this;
    }


    public MessageBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public MessageBuilder toAppkey(String toAppkey) {
        this.toAppkey = toAppkey;
        return this;
    }
}
