/*
 * Turns an IMMessage into a "sendMsg" request for the "talk" service. The constructor takes its
 * sequence number from the caller instead of SequenceGenerator, then runs build. build uses
 * ChatSessionManager to choose the sender and app keys by session type, and copies the message
 * fields into a SendMsgBody. It turns JSON-bearing strings into parsed JSON or arrays, so they
 * serialize as nested JSON rather than as quoted strings, and wraps the body under "msg" as the
 * request data.
 */
package com.drarezo.im.core.request;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.ChatSessionManager;

public class SendMsgReq extends BaseInfo<SendMsgReq.SendMsgWrapper> {

    /**
     * The sequence number comes from the caller, so matching replies to this message relies on
     * whatever number the caller supplies. build runs last, after the ids and sq are set.
     */
    public SendMsgReq(IMMessage message, int sq) {
        this.setCid("sendMsg");
        this.setSid("talk");
        this.setSq(sq);
        build(message);
    }

    /**
     * Reads the message once and fills a new wrapper; the session id sent is the one
     * getOriginalSid maps message.getSId() to.
     */
    private void build(IMMessage message) {
        SendMsgWrapper wrapper = new SendMsgWrapper();
        SendMsgBody body = new SendMsgBody();
        //会话形式Enum
        switch (ChatSessionManager.getInstance().getType(message.getSId())) {
            case CONTACT:
                // Example: app_key "k2", message fApp "k1", client key "k1". The key is non-empty,
                // differs from fApp and differs from the client key, so fApp becomes "k1" and
                // appKey becomes "k2". If app_key were "k1", both stay null for a contact session.
                if (!ImTextUtils.isEmpty(message.getApp_key()) && !ImTextUtils.equals(message.getfApp(), message.getApp_key()) && !ImTextUtils.equals(MIMClient.getAppKey(), message.getApp_key())) {
                    //联系人会话 是跨企业聊天
                    body.fApp = MIMClient.getAppKey();
                    body.appKey = message.getApp_key();
                }
                break;
            default:
                // Every non-contact session type takes this branch, so fApp is always the client's
                // own key and appKey stays null.
                body.fApp = MIMClient.getAppKey();//默认为发送方自己的app key
                break;
        }
        body.sId = ChatSessionManager.getInstance().getOriginalSid(message.getSId());
        body.scene = message.getScene();
        body.fId = message.getFId();
        body.fName = message.getFName();
        body.toId = message.getToId();
        body.forwardId = message.getForwardId();
        body.type = message.getType();
        body.subType = message.getSubType();

        try {
            // An empty body leaves body.body null. Otherwise the four plain text subtypes keep the
            // raw String, and every other type or subtype is parsed, so the JSON holds an object
            // rather than escaped text.
            if (!ImTextUtils.isEmpty(message.getBody())) {
                if (message.getMessageType() == MessageType.MESSAGE_CHAT) {
                    switch (message.getMessageSubType()) {
                        case MESSAGE_CHAT_TOMAN:
                        case MESSAGE_CHAT_COMMON:
                        case MESSAGE_CHAT_NON_TRACE_TEXT:
                        case MESSAGE_CHAT_BULLETIN:
                            body.body = message.getBody();
                            break;
                        default:
                            body.body = new JsonParser().parse(message.getBody());
                            break;
                    }
                } else {
                    body.body = new JsonParser().parse(message.getBody());
                }
            }
        } catch (Exception e) {
            AppLogger.getInstance().error(e);
        }

        // setting is copied as a String and not parsed, unlike body and push.
        body.setting = message.getSetting();

        if (!ImTextUtils.isEmpty(message.getPush())) {
            // push is sent as parsed JSON when it parses, and as the raw string otherwise. An
            // empty push leaves the field null.
            try {
                body.push = new JsonParser().parse(message.getPush());
            } catch (Throwable t) {
                body.push = message.getPush();
            }
        }
        body.timestamp = message.getTimestamp();
        body.msgLocalSeq = message.getMsgLocalSeq();
        // The at and read lists arrive as JSON array text, for example ["u1","u2"], which becomes
        // the array {"u1","u2"}. These four conversions sit outside any try, so a parse failure
        // here leaves build.
        if (!ImTextUtils.isEmpty(message.getAtIds())) {
            body.atIds = new Gson().fromJson(message.getAtIds(), String[].class);
        }
        if (!ImTextUtils.isEmpty(message.getAtAppkeys())) {
            body.atAppkeys = new Gson().fromJson(message.getAtAppkeys(), String[].class);
        }
        if (!ImTextUtils.isEmpty(message.getReadIds())) {
            body.readIds = new Gson().fromJson(message.getReadIds(), String[].class);
        }
        if (!ImTextUtils.isEmpty(message.getReadAppkeys())) {
            body.readAppkeys = new Gson().fromJson(message.getReadAppkeys(), String[].class);
        }
        // The body goes in under "msg" only after every field is filled, and setData is the last
        // step.
        wrapper.msg = body;
        setData(wrapper);
    }

    public static class SendMsgWrapper {

        @SerializedName("msg")
        public SendMsgBody msg;
    }

    /**
     * This holds the JSON for one outgoing message. The body and push fields are typed Object so
     * that they can hold either a String or a parsed JSON element.
     */
    public static class SendMsgBody {
        /**
         * 会话Id
         */
        @SerializedName("sId")
        public String sId;

        /**
         * 发送方ID
         */
        @SerializedName("fId")
        public String fId;

        /**
         * 发送方名称
         */
        @SerializedName("fName")
        public String fName;

        /**
         * 接收方ID
         */
        @SerializedName("toId")
        public String toId;

        /**
         * 转发时使用，msg id
         */
        @SerializedName("forwardId")
        public String forwardId;

        /**
         * 消息类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 消息子类型
         */
        @SerializedName("subType")
        public int subType;

        /**
         * 消息内容
         */
        @SerializedName("body")
        public Object body;

        /**
         * 消息设置
         */
        @SerializedName("setting")
        public String setting;

        /**
         * 推送内容
         */
        @SerializedName("push")
        public Object push;

        /**
         * 消息id
         */
        @SerializedName("mid")
        public String mid;

        /**
         * 发送消息时的Unixstamp(ms)
         */
        @SerializedName("timestamp")
        public long timestamp;

        /**
         * 消息的本地序号
         */
        @SerializedName("msgLocalSeq")
        public String msgLocalSeq;

        /**
         * 用于@提醒
         */
        @SerializedName("atIds")
        public String[] atIds;
        /**
         * Holds the app keys for the atIds entries, parsed from the message's atAppkeys JSON text.
         */
        @SerializedName("atAppkeys")
        public String[] atAppkeys;

        /**
         * 可读范围
         */
        @SerializedName("readIds")
        public String[] readIds;
        /**
         * Holds the app keys for the readIds entries, parsed from the message's readAppkeys JSON
         * text.
         */
        @SerializedName("readAppkeys")
        public String[] readAppkeys;

        /**
         * 消息的发送的app
         */
        @SerializedName("fApp")
        public String fApp;

        /**
         * 会话的app
         */

        @SerializedName("app_key")
        public String appKey;

        /**
         * 发送方场景
         */
        @SerializedName("scene")
        public String scene;
    }

}
