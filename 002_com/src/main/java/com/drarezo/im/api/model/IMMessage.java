/*
 * Models one chat message as a row of the ORMLite "Message" table, a Gson-serializable object and
 * a Parcelable, with helpers that derive state from its stored fields. Several string columns hold
 * JSON: msgLocalExt holds a map, and atIds/atAppkeys and readIds/readAppkeys hold parallel arrays.
 * Methods parse these with the shared static Gson from getGson and write them back as JSON
 * strings. Parsed results are cached per instance in transient keyed tags: serial fills the
 * R.id.msg_body_element slot through the client's converter, and setBody clears it. Identity rests
 * on mid, which constructors fill with a "local:" value until setMid replaces it; writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.drarezo.im.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.aop.CustomAspect;
import com.drarezo.im.R;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.util.AllToStringTypeAdapter;

import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.adapter.TimestampAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <pre>
 *      IM消息
 * </pre>
 */

@DatabaseTable(tableName = "Message")
public class IMMessage extends BaseDaoEnabled<IMMessage, String> implements MessageBase,Cloneable,Serializable, Parcelable {
    /**
     * Java serialization in deepClone checks this value when reading back; changing it makes
     * streams written with the old value unreadable.
     */
    public static final long serialVersionUID = 2620657919916407975L;

    /**
     *  消息在db中的id
     */
    @DatabaseField(canBeNull = false, columnName = "id", generatedId = true)
    public int id;
    @Deprecated
    public int talkerId;
    /**
     * 消息所属会话id
     */
    @DatabaseField(columnName = "sId", index = true,indexName="Message_sid_idx")
    public String sId;
    /**
     * 会话类型，单聊/群聊/系统消息
     */
    @DatabaseField(columnName = "scene")
    public String scene;
    /**
     * 消息发送者id
     */
    @DatabaseField(columnName = "fId")
    public String fId;
    /**
     * 消息发送者名称
     * Used CustomAspect#imMessageGetFName around getFName.
     */
    @DatabaseField(columnName = "fName")
    public String fName;
    /**
     * 消息接收者id
     */
    @DatabaseField(columnName = "toId")
    public String toId;
    /**
     * 转发时，转发消息的id
     */
    @DatabaseField(columnName = "forwardId")
    public String forwardId = "";
    /**
     * 消息类型
     * {@link MessageType}
     */
    @DatabaseField(columnName = "type")
    public int type;
    /**
     * 消息子类型
     * {@link MessageType}
     */
    @DatabaseField(columnName = "subType")
    public int subType;
    /**
     * 消息文本内容
     */
    @DatabaseField(columnName = "body", dataType = DataType.LONG_STRING)
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String body;
    /**
     *  透传字段
     */
    @DatabaseField(columnName = "setting")
    public String setting = "";
    /**
     *   推送透传字段
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "push")
    public String push="";
    /**
     *  远端扩展字段
     */
    @DatabaseField(columnName = "remoteExt")
    public String remoteExt = "";
    /**
     * 消息状态
     */
    @DatabaseField(columnName = "msgState")
    public String msgState = "";
    /**
     * 消息唯一id
     */
    @DatabaseField(columnName = "mid", uniqueIndex = true,uniqueIndexName="Message_mid_idx")
    public String mid;
    /**
     * 本地生成消息id
     */
    @DatabaseField(columnName = "msgLocalSeq")
    public String msgLocalSeq = "";
    /**
     * 本地存储扩展字段
     */
    @DatabaseField(columnName = "msgLocalExt")
    public String msgLocalExt = "";
    /**
     * 消息产生时间戳，单位为秒或毫秒，见{@link #getMillisTimestamp()}
     */
    @DatabaseField(columnName = "timestamp")
    @JsonAdapter(TimestampAdapter.class)
    public long timestamp;
    /**
     * 消息发送状态 {@link com.drarezo.im.api.model.IMMessage.DeliveryState}
     */
    @DatabaseField(columnName = "msgDeliveryState", dataType = DataType.INTEGER, index=true,indexName="msg_delivery_idx", width = 1)
    public int msgDeliveryState;
    /**
     * 下载文件状态
     */
    @DatabaseField(columnName = "msgDownloadState")
    public String msgDownloadState = "";
    /**
     * 是否已经删除
     */
    @DatabaseField(columnName = "msgIsDeleted", dataType = DataType.INTEGER, width = 1)
    public int msgIsDeleted;
    /**
     * 是否已经读取
     */
    @DatabaseField(columnName = "msgIsRemoteRead", dataType = DataType.INTEGER, width = 1)
    public int msgIsRemoteRead;
    /**
     * 是否从db中获取
     */
    @DatabaseField(columnName = "fromDB", dataType = DataType.INTEGER, width = 1)
    public int fromDB;
    /**
     * 是否本地已读
     */
    @DatabaseField(columnName = "isLocalRead", dataType = DataType.INTEGER, width = 1)
    public int isLocalRead;
    /**
     * 被at者id，JSON数组
     *{@link #containAtId}
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "atIds")
    public String atIds;
    /**
     * 被at者的appkey集合，JSON数组，与atIds按下标对应
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "atAppkeys")
    public String atAppkeys;

    //标记已读 格式同上
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "readAppkeys")
    public String readAppkeys;
    //标记已读 格式同上
    @JsonAdapter(AllToStringTypeAdapter.class)
    @DatabaseField(columnName = "readIds")
    public String readIds;

    /**
     * 消息appkey
     */
    @DatabaseField(columnName = "app_key")
    public String app_key;
    /**
     * 发送消息者的app_key
     */
    @DatabaseField(columnName = "fApp")
    public String fApp;
    /**
     * PC本地键入信息序列号
     */
    @DatabaseField(columnName = "sq")
    public int sq;
    /**
     * 是否有@信息给自己
     */
    @DatabaseField(columnName = "isAtMe", dataType = DataType.INTEGER, width = 1)
    public int isAtMe;


    //消息预览文字
    public String shortText;

    //时间戳的微秒部分
    @SerializedName(value = "fakeTimestampU", alternate = "timestamp_u")
    public long timestamp_u;
    public boolean isThum;//是否是缩略图
    public boolean isOffline;//是否是离线消息
    /**
     * Defaults to 1.0, the top of the 0 to 1 range that setProcess accepts.
     */
    public float process = 1.0F; //进度 0 1

    /**
     * Transient, so neither Java serialization (deepClone) nor Gson (toString) copies it, and it
     * is not parcelled either; cached parse results are dropped on those copies and rebuilt on
     * demand. setKeyedTag creates it lazily with capacity 2.
     */
    public transient Map<Integer, Object> mKeyedTags;
    /**
     * Single untyped tag, independent of mKeyedTags; it is transient and not parcelled, so it is
     * lost on every copy except clone.
     */
    public transient Object mTag;

    /**
     * Lazily built by getGson and shared by all instances; setGson replaces it for every message,
     * which changes how the JSON columns are parsed and how toString renders.
     */
    public static Gson gson = null;

    /**
     * Defaults to 1; setVisible restricts values to 0 or 1.
     */
    @DatabaseField(columnName = "visible", dataType = DataType.INTEGER, width = 1)
    public int visible = 1;//是否在UI上展示

    /**
     * 扩展标记，按位存储
     */
    @DatabaseField(columnName = "flags")
    public int flags;

    public String getfApp() {
        return fApp;
    }

    public void setfApp(String fApp) {
        this.fApp = fApp;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public boolean isThum() {
        return isThum;
    }

    public void setThum(boolean thum) {
        isThum = thum;
    }

    public long getTimestamp_u() {
        return timestamp_u;
    }

    public void setTimestamp_u(long timestamp_u) {
        this.timestamp_u = timestamp_u;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public int getMsgIsRemoteRead() {
        return msgIsRemoteRead;
    }

    public void setMsgIsRemoteRead(int msgIsRemoteRead) {
        this.msgIsRemoteRead = msgIsRemoteRead;
    }

    public void setMsgIsDeleted(int msgIsDeleted) {
        this.msgIsDeleted = msgIsDeleted;
    }

    public int getTalkerId() {
        return talkerId;
    }
    public void setTalkerId(int talkerId) {
        this.talkerId = talkerId;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sessionId) {
        this.sId = sessionId;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getFId() {
        return fId;
    }
    //没有imconsole字段认为不是消息中心的消息
    public boolean isFromImConsole(String from) {
        // Tests only the argument, never a field of this message: returns true when from is
        // non-empty and equals "imconsole", and false otherwise, including when the comparison
        // throws.
        try{
            String from2=from;
            if(!ImTextUtils.isEmpty(from2)&&ImTextUtils.equals(from2,"imconsole")){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public void setFId(String sender) {
        this.fId = sender;
    }


    /**
     * 设置发送者名称
     * @param fName 发送者名称
     */
    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
    /**
     * 发送者名称。
     * 方法执行时由切面环绕处理：
     * {@link com.drarezo.aop.CustomAspect#imMessageGetFName}
     */
    public String getFName() {
        JoinPoint joinPoint = Factory.makeJP(getFNameJoinPoint, this, this);
        try {
            // The aspect's around advice decides the returned name. Any Throwable it raises,
            // checked or unchecked, is rethrown wrapped in IllegalStateException, so callers only
            // ever see unchecked exceptions.
            return CustomAspect.aspectOf().imMessageGetFName(new IMMessage$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    /**
     * Reads fName directly, without going through the aspect.
     */
    public static final String getFName_aroundBody0(IMMessage message, JoinPoint joinPoint) {
        return message.fName;
    }

    /** Join point of getFName, handed to CustomAspect. */
    public static final JoinPoint.StaticPart getFNameJoinPoint = makeGetFNameJoinPoint();

    /**
     * Builds the static join-point description of getFName's execution signature that getFName
     * hands to Factory.makeJP; it runs once, while the class initializes getFNameJoinPoint.
     */
    public static JoinPoint.StaticPart makeGetFNameJoinPoint() {
        Factory factory = new Factory("IMMessage.java", IMMessage.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFName", "com.drarezo.im.api.model.IMMessage", "", "", "", "java.lang.String"), 384);
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        // Because of this, the next getBodyElement or serial call parses the new body instead of
        // returning the old element.
        setTag(R.id.msg_body_element,null);//清除缓存的消息体解析结果

    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    /**
     *
     * @param push  JSON格式，JsonElement
     */
    public void setPush(@Nullable String push) {
        this.push = push;
    }

    /**
     * 生成推送内容，content超过40个字符时截断
     */
    public void setPush(@Nullable String title, @Nullable String content, @NonNull String name, boolean withNamePrefix) {
        // With a prefix, the title stays as given and content becomes "name:content"; without one,
        // name replaces the title and content is kept. Example: name "Ops", content "hi", prefix
        // true gives content "Ops:hi". A null content with a prefix becomes "Ops:null" through
        // String.format.
        if (withNamePrefix) {
            content = String.format("%s:%s", name, content);
        } else {
            title = name;
        }
        JsonObject pushJson = new JsonObject();
        pushJson.addProperty("title", title);
        // Content longer than 40 characters is cut to its first 40 plus "...", so a 45-character
        // content becomes 43 characters; content of exactly 40 characters is kept whole.
        pushJson.addProperty("content", !TextUtils.isEmpty(content) && content.length() > 40 ? content.substring(0, 40) + "..." : content);
        // Replaces the whole push value, including any other keys previously set through
        // setPush(String).
        this.push = pushJson.toString();
    }

    public String getPush() {
        return push;
    }

    public String getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(String remoteExt) {
        this.remoteExt = remoteExt;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * 生成本地msgid 会重写mid
     */
    public void generateLocalMid() {
        // Uses nanoTime alone, while the constructor puts currentTimeMillis before it; the
        // "local:" prefix is what isLocalMsg checks.
        this.msgLocalSeq = String.valueOf(System.nanoTime());
        this.mid = "local:" + msgLocalSeq;
    }

    public String getMsgLocalSeq() {
        return msgLocalSeq;
    }

    public void setMsgLocalSeq(String msgLocalSeq) {
        this.msgLocalSeq = msgLocalSeq;
    }

    public String getMsgLocalExt() {
        return msgLocalExt;
    }

    public void setMsgLocalExt(String msgLocalExt) {
        this.msgLocalExt = msgLocalExt;
    }
    /**
     * 自定义properties
     */
    @NonNull
    public Map<String, String> getLocalExtMap() {
        // The returned map is detached from msgLocalExt: callers that change it must write it back
        // with setMsgLocalExt, as the setters below do, or the change is not persisted.
        Map<String, String> map = null;
        // An empty msgLocalExt skips parsing. Malformed JSON is caught and printed. Both cases
        // fall through to a new empty HashMap, so the result is never null.
        if (!ImTextUtils.isEmpty(getMsgLocalExt())) {
            try {
                // A map cached under R.id.msg_local_extra is preferred when present; otherwise
                // msgLocalExt is parsed with the shared Gson.
                map = (Map<String, String>) getTag(R.id.msg_local_extra);
                if (map == null) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    map = getGson().fromJson(getMsgLocalExt(), type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (map == null) {
            map = new HashMap<>();
        }
        setTag(Integer.valueOf(R.id.msg_local_extra));
        return map;
    }

    @Nullable
    public String getLocalExtValue(String key) {
        return getLocalExtMap().get(key);
    }

    @Deprecated
    public void setLocalExtValue(String... keyNValue) {
        // A null array is ignored, and an odd length throws before anything changes. Example:
        // ("a","1","b","2") puts a=1 and b=2 into the current map, then re-serializes the whole
        // map into msgLocalExt.
        if (keyNValue == null) {
            return;
        }
        if(keyNValue.length%2!=0){
            throw new RuntimeException(String.format("参数%s必须为key,value对，长度为%d非偶数",Arrays.toString(keyNValue),keyNValue.length));
        }
        Map<String, String> map = getLocalExtMap();
        for (int i = 0; i < keyNValue.length; i += 2) {
            map.put(keyNValue[i], keyNValue[i + 1]);
        }
        setMsgLocalExt(getGson().toJson(map));
    }

    public final void setLocalExtValue(Pair<String, String>... pairs) {
        // Empty varargs leave msgLocalExt untouched. Pairs are put in order, so when a key
        // repeats, the later pair's value wins.
        if (pairs.length > 0) {
            Map<String, String> map = getLocalExtMap();
            for (int i = 0; i < pairs.length; i++) {
                Pair<String, String> pair = pairs[i];
                map.put(pair.getFirst(), pair.getSecond());
            }
            setMsgLocalExt(getGson().toJson(map));
        }
    }

    /**
     * A null array is ignored. Otherwise msgLocalExt is rewritten even when none of the keys were
     * present; starting from an empty value, this stores "{}".
     */
    public void removeLocalExtByKey(String... keys) {
        if (keys == null) {
            return;
        }
        Map<String, String> map = getLocalExtMap();
        for (int i = 0; i < keys.length; i++) {
            map.remove(keys[i]);
        }
        setMsgLocalExt(getGson().toJson(map));
    }


    public int getMsgDeliveryState() {
        return msgDeliveryState;
    }
    public DeliveryState getDeliveryStateType() {
       // Converts the stored int to the enum; see getStateType for how out-of-range values are
       // handled.
       return DeliveryState.getStateType(msgDeliveryState);
    }
    public void setMsgDeliveryState(int msgDeliveryState) {
        this.msgDeliveryState = msgDeliveryState;
    }
    public String getMsgDownloadState() {
        return msgDownloadState;
    }
    public void setMsgDownloadState(String msgDownloadState) {
        this.msgDownloadState = msgDownloadState;
    }
    public int getMsgIsDeleted() {
        return msgIsDeleted;
    }
    public boolean isRecalled() {
        // && binds tighter than ||, so this is true for a MSG_RECALL delivery state, or for a
        // MESSAGE_NOTIFICATION_NORMAL message with subtype ..._P2P_MSG_CANCEL, or for subtype
        // ..._P2P_MSG_CANCEL3 whatever the type.
        return  getMsgDeliveryState()== DeliveryState.MSG_RECALL.getState()||
                getMessageType() == MessageType.MESSAGE_NOTIFICATION_NORMAL
                && getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL||
                getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3;
    }
    public boolean isRecalled3() {
        // Requires both the recall delivery state and the bit of value 32 in flags, checked
        // through withFlag.
        return  getMsgDeliveryState()== DeliveryState.MSG_RECALL.getState()&&withFlag(32);
    }

    public MessageType.SubType getMessageSubType() {
        // The subtype is resolved from type and subType together, since the same subType number is
        // looked up per type.
        return MessageType.SubType.getSubType(type, subType);
    }
    public MessageType getMessageType(){
      return MessageType.getType(type);
    }
    public int getFromDB() {
        return fromDB;
    }

    public void setFromDB(int fromDB) {
        this.fromDB = fromDB;
    }
    public int getVisible() {
        return visible;
    }

    /**
     * @param visible 是否在UI上展示
     */
    public void setVisible(@IntRange(from = 0, to = 1) int visible) {
        this.visible = visible;
    }

    public boolean isFileType() {
        return MessageType.isFileType(getMessageSubType());
    }

    public boolean isSender() {
        // True only when the logged-in username equals fId ignoring case, fApp is empty or equals
        // the client's app key, and scene is not "p2p_mobile". An empty username or fId gives
        // false.
        String username = MIMClient.getUsername();
        String imAppKey = MIMClient.getAppKey();
        return !ImTextUtils.isEmpty(username)
                &&!ImTextUtils.isEmpty(fId)
                && (username).equalsIgnoreCase(fId)
                &&(ImTextUtils.isEmpty(fApp)||ImTextUtils.equals(imAppKey,fApp))
                 //必须不是PC
                &&!ImTextUtils.equals(scene,"p2p_mobile");
    }

    /**
     * 是否是文件传输（PC）会话中的消息
     */
    public boolean isPcMessage() {
        return ChatSessionManager.getInstance().isFileTransfer(sId);
    }

    public boolean isCrossDomain() {
        // Only CONTACT sessions can be cross-domain; every other session type returns false.
        // Example with current key "k1": fApp empty and app_key "k2" gives true; fApp "k1" and
        // app_key empty gives false; when both are set they are compared with each other, not with
        // the current key.
        if(ChatSessionManager.getInstance().getType(sId)==SidType.CONTACT){
            if(ImTextUtils.isEmpty(fApp)&&ImTextUtils.isEmpty(app_key)){
                //原来的消息
                return false;
            }else if(ImTextUtils.isEmpty(fApp)&&!ImTextUtils.isEmpty(app_key)){
                return !ImTextUtils.equals(MIMClient.getAppKey(), app_key);

            }else if(!ImTextUtils.isEmpty(fApp)&&ImTextUtils.isEmpty(app_key)){
                //自己
                return !ImTextUtils.equals(MIMClient.getAppKey(), fApp);
            }
            return !ImTextUtils.equals(fApp, app_key);
        }
        return false;
    }

    /**
     * 会有一定的耗时
     */
    @Nullable
    public <T> T getBodyElement() {
        // Parses on first use through serial and returns the cached element cast to the caller's
        // T. Because of erasure, a wrong T fails with ClassCastException at the caller's
        // assignment, not here. Parse errors are logged and give null.
        try{
            serial();
            return  (T)getTag(R.id.msg_body_element);
        }catch (Exception e){
            AppLogger.getInstance().e(e);
        }
        return null;
    }

    /**
     * 消息解析，耗时不可预知，请异步调用
     */
    public void serial() {
        // A null tag is read as "not parsed yet", so a converter that returns null causes a fresh
        // parse on every call.
        if(getTag(R.id.msg_body_element)==null){
            // Parsing is delegated to the converter factory configured on MIMClient's builder,
            // chosen by type and subType.
            final Object body = MIMClient.getBuilder().converterFactory.msgBodyConverter(type, subType, this.body);
            setBodyElement(body);
        }
    }

    public void setBodyElement(@Nullable Object element){
        setTag(R.id.msg_body_element,element);
    }


    /**
     * Set a tag associated with this message. A tag can be used
     * to uniquely identify a message within data presented by that message.
     * For example, it can be used to store the unique id of the user interface
     * object that represents this message, or to store extra metadata used by the message.
     *
     * @param tag
     */
    public void setTag(Object tag) {
        // Stored separately from the keyed tags, so it never collides with the R.id keys used for
        // caches.
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
    /**
     * Set the value to be returned by getTag(int) for the given key.
     * To help ensure that keys are unique, ALL applications should
     * use namespace prefixes on their keys.
     *
     * @param key   The key of the tag
     * @param value The new value for the tag
     */
    public void setTag(int key, final Object value) {
        setKeyedTag(key, value);
    }

    /**
     * Return the message's optional tag of the given key.
     *
     * @param key The key identifying the tag
     * @return The Object stored in this message as a tag, or {@code null} if not set
     */
    public Object getTag(int key) {
        // Returns null both for a missing key and for a key stored with null, so the two cases
        // cannot be told apart.
        if (mKeyedTags != null) return mKeyedTags.get(key);
        return null;
    }
    /**
     * Allocates the map only on first write, so a message that is never tagged carries no map at
     * all.
     */
    private void setKeyedTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new HashMap<>(2);
        }
        mKeyedTags.put(key, tag);
    }

    /**
     * @return 毫秒时间戳。当{@link #getTimestamp()}是毫秒值时，{@link #timestamp_u}不参与计算
     */
    public long getMillisTimestamp() {
        // Values above 10 after dividing by one billion are taken as milliseconds. Example:
        // 1,600,000,000,000 / 1e9 = 1600, so it is returned as is. 1,600,000,000 / 1e9 = 1 is
        // taken as seconds.
        if ((timestamp / 1000000000L) > 10) {
            return timestamp;
        }
        // Example: timestamp 1,600,000,000 seconds and timestamp_u 250,000 microseconds give
        // 1,600,000,000,250 milliseconds.
        return timestamp * 1000 + timestamp_u/1000;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timetamp) {
        this.timestamp = timetamp;
    }

    /**
     *
     * @param value 0<=x<=1
     */
    public void setProcess(@FloatRange(from = 0,to = 1) float value){
        this.process=value;
    }

    public float getProcess() {
        return process;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }

    public int getSq() {
        return sq;
    }

    public int getIsAtMe() {
        return isAtMe;
    }

    public void setIsAtMe(int isAtMe) {
        this.isAtMe = isAtMe;
    }

    public int getIsLocalRead() {
        return isLocalRead;
    }

    public void setIsLocalRead(int isLocalRead) {
        this.isLocalRead = isLocalRead;
    }

    public String getAtIds() {
        return atIds;
    }

    public void setAtIds(String atIds) {
        this.atIds = atIds;
    }

    public String getAtAppkeys() {
        return atAppkeys;
    }

    public void setAtAppkeys(String atAppkeys) {
        this.atAppkeys = atAppkeys;
    }
    /**
     *
     * @param atIds
     * @param appkey 为空时使用当前appkey
     * @return
     */
    public boolean containAtId(String atIds,@Nullable String appkey) {
        // The substring test is only a cheap prefilter; the JSON array is then parsed, and indexOf
        // needs an exact element, so a partial hit such as "12" inside "123" is rejected.
        if (this.atIds!=null&&this.atIds.contains(atIds)) {
            try{
                List<String> localAtIds = getGson().fromJson(this.atIds, ArrayList.class);
                List<String> atAppkeys = getGson().fromJson(this.atAppkeys, ArrayList.class);
                int index = localAtIds.indexOf(atIds);
                if(index>=0){
                    // An empty appkey argument stands for the current app key.
                    if(ImTextUtils.isEmpty(appkey)) appkey=MIMClient.getAppKey();
                    // With no app key list, or one shorter than the id list, the id is treated as
                    // belonging to the current app key, so the match holds only when the requested
                    // appkey is the current one.
                    if(atAppkeys==null||atAppkeys.isEmpty()||index>=atAppkeys.size()){
                        //没有appkey 默认当前appkey
                        return ImTextUtils.equals(MIMClient.getAppKey(), appkey);
                    }
                    String atIdAppkey =atAppkeys.get(index);
                    // An empty entry also means the current app key. Example: atIds ["u1","u2"],
                    // atAppkeys ["k1",""], current key k0: containAtId("u2", null) compares k0
                    // with k0 and returns true.
                    atIdAppkey=ImTextUtils.isEmpty(atIdAppkey)? MIMClient.getAppKey():atIdAppkey;
                    return (ImTextUtils.equals(atIdAppkey, appkey));
                }
            }catch (Exception e){
                // Malformed JSON in either column is logged and the method returns false.
                AppLogger.getInstance().e(e);
            }
        }
        return false;
    }

    public boolean addReadIds(String readIds,@Nullable String appkey) {
        // Adds only when the id is mentioned for that app key and not yet marked read, and returns
        // whether it added. It appends one entry to each list so that indexes in readIds and
        // readAppkeys stay paired.
        if (containAtId(readIds,appkey)&&!containRead(readIds, appkey)) {
            //明确添加进去
            if(ImTextUtils.isEmpty(appkey)) appkey=MIMClient.getAppKey();
            List<String> readIdList = getGson().fromJson(this.readIds, ArrayList.class);
            List<String> readIdAppkeys = getGson().fromJson(this.readAppkeys, ArrayList.class);

            if(readIdList==null){
                readIdList = new ArrayList<>();

            }
            if(readIdAppkeys==null){
                readIdAppkeys = new ArrayList<>();
            }
            readIdList.add(readIds);
            readIdAppkeys.add(appkey);

            this.readIds=getGson().toJson(readIdList);
            this.readAppkeys=getGson().toJson(readIdAppkeys);

            return true;
        }
        return false;
    }


    /**
     * Applies the same lookup rules as containAtId, including the substring prefilter and the
     * current-key defaults, to readIds and readAppkeys.
     */
    private  boolean containRead(String spId,@Nullable String appkey) {
        if (readIds!=null&&readIds.contains(spId)) {
            try{
                List<String> readIdList = getGson().fromJson(this.readIds, ArrayList.class);
                List<String> atAppKeyList = getGson().fromJson(this.readAppkeys, ArrayList.class);
                int index = readIdList.indexOf(spId);
                if(index>=0){
                    if(ImTextUtils.isEmpty(appkey)) appkey=MIMClient.getAppKey();
                    if(atAppKeyList==null||atAppKeyList.isEmpty()||index>=atAppKeyList.size()){
                        //没有appkey 默认当前appkey
                        return ImTextUtils.equals(MIMClient.getAppKey(), appkey);
                    }
                    String atIdAppkey =atAppKeyList.get(index);
                    atIdAppkey=ImTextUtils.isEmpty(atIdAppkey)? MIMClient.getAppKey():atIdAppkey;
                    return (ImTextUtils.equals(atIdAppkey, appkey));
                }
            }catch (Exception e){
                AppLogger.getInstance().e(e);
            }
        }
        return false;
    }

    public String getReadIds() {
        return readIds;
    }

    public void setReadIds(String readIds) {
        this.readIds = readIds;
    }

    public String getReadAppkeys() {
        return readAppkeys;
    }

    public void setReadAppkeys(String readAppkeys) {
        this.readAppkeys = readAppkeys;
    }

    /**
     * Copies the message through in-memory Java serialization, so the declared non-transient
     * fields are duplicated and the transient tags come back null. Any serialization failure
     * propagates to the caller.
     */
    public IMMessage deepClone() throws Exception {
        // 将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        // 从流里读出来
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        return (IMMessage) (oi.readObject());
    }



    @Override
    public boolean equals(Object object) {
        // Equal when both share the same positive database id, or when this mid is non-empty and
        // matches the other's mid. An unsaved message with id 0 can match only by mid.
        if (object instanceof IMMessage)
            return (id > 0 && id == (((IMMessage) object).id))||(!ImTextUtils.isEmpty(mid)&&ImTextUtils.equals(mid,((IMMessage) object).mid));
        else return false;
    }

    @Override
    public int hashCode() {
        // Uses mid only, so copies with equal mid but different id hash alike.
        return mid == null ? 0 : mid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public IMMessage clone() {
        try {
            // A field-by-field copy: strings are shared, and mKeyedTags points to the same map, so
            // keyed tags set later on either copy appear in both if the map already existed.
            return (IMMessage)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    @NonNull
    public String toString() {
        // Renders JSON through the shared Gson. Gson leaves out transient fields, so the tags
        // never appear, and the default instance also skips timestamp_u.
        return getGson().toJson(this);
    }
    public static boolean isLocalMsg(IMMessage self) {
        // A message counts as local when it has no mid, or when its mid still carries the "local:"
        // prefix set by the constructor or generateLocalMid.
        return ImTextUtils.isEmpty(self.getMid())||self.getMid().startsWith("local:");
    }

    public static Gson getGson() {
        if (null == gson) {
            GsonBuilder builder = new GsonBuilder();
            // The exclusion applies only when serializing; deserializing still fills timestamp_u
            // from "fakeTimestampU" or "timestamp_u" through @SerializedName.
            builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    if ("timestamp_u".equals(f.getName())) {
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            gson = builder.create();
        }
        return gson;
    }

    public static void setGson(Gson gson) {
        IMMessage.gson = gson;
    }

    public IMMessage() {
        // Every new message starts with a mid of "local:" followed by millis and nanos
        // concatenated, so isLocalMsg is true until setMid replaces it.
        this.msgLocalSeq = System.currentTimeMillis() + String.valueOf(System.nanoTime());
        this.mid = "local:" + msgLocalSeq;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both. Tags are not parcelled and come back null.
     */
    public IMMessage(Parcel in) {
        id = in.readInt();
        talkerId = in.readInt();
        sId = in.readString();
        scene = in.readString();
        fId = in.readString();
        fName = in.readString();
        toId = in.readString();
        forwardId = in.readString();
        type = in.readInt();
        subType = in.readInt();
        body = in.readString();
        setting = in.readString();
        push = in.readString();
        mid = in.readString();
        timestamp = in.readLong();
        remoteExt = in.readString();
        msgState = in.readString();
        msgLocalSeq = in.readString();
        msgLocalExt = in.readString();
        msgDeliveryState = in.readInt();
        msgDownloadState = in.readString();
        msgIsDeleted = in.readInt();
        msgIsRemoteRead = in.readInt();
        fromDB = in.readInt();
        isLocalRead = in.readInt();
        atIds = in.readString();
        visible = in.readInt();
        atAppkeys = in.readString();
        readAppkeys = in.readString();
        readIds = in.readString();
        app_key = in.readString();
        fApp = in.readString();
        sq = in.readInt();
        isAtMe = in.readInt();
        isThum = in.readByte() != 0;
        shortText = in.readString();
        timestamp_u = in.readLong();
        isOffline = in.readByte() != 0;
        process = in.readFloat();
        flags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(talkerId);
        dest.writeString(sId);
        dest.writeString(scene);
        dest.writeString(fId);
        dest.writeString(fName);
        dest.writeString(toId);
        dest.writeString(forwardId);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeString(body);
        dest.writeString(setting);
        dest.writeString(push);
        dest.writeString(mid);
        dest.writeLong(timestamp);
        dest.writeString(remoteExt);
        dest.writeString(msgState);
        dest.writeString(msgLocalSeq);
        dest.writeString(msgLocalExt);
        dest.writeInt(msgDeliveryState);
        dest.writeString(msgDownloadState);
        dest.writeInt(msgIsDeleted);
        dest.writeInt(msgIsRemoteRead);
        dest.writeInt(fromDB);
        dest.writeInt(isLocalRead);
        dest.writeString(atIds);
        dest.writeInt(visible);
        dest.writeString(atAppkeys);
        dest.writeString(readAppkeys);
        dest.writeString(readIds);
        dest.writeString(app_key);
        dest.writeString(fApp);
        dest.writeInt(sq);
        dest.writeInt(isAtMe);
        dest.writeByte((byte) (isThum ? 1 : 0));
        dest.writeString(shortText);
        dest.writeLong(timestamp_u);
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeFloat(process);
        // this.flags is the message's bit field; the bare name flags in this method is the Parcel
        // write-flags parameter, which shadows it.
        dest.writeInt(this.flags);
    }

    /**
     * Parcelable lookup hook; each message is rebuilt through the Parcel constructor.
     */
    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * @param flags 需要设置的flag标记
     * @return 当前消息
     */
    public IMMessage addFlags(int flags) {
        // ORs bits in and never clears them, then returns this for chaining. Example: flags 4,
        // addFlags(2) leaves 6.
        this.flags = flags | this.flags;
        return this;
    }

    /**
     * 标记是否存在查询的flag
     *
     * @param targetFlags 要查询的flag
     * @return 如果存在返回true，否则false
     */
    public boolean withFlag(int targetFlags) {
        // Every requested bit must be set. Example: with flags 6, withFlag(2) is true, withFlag(3)
        // is false because bit 1 is missing, and withFlag(0) is always true.
        return (this.flags & targetFlags) == targetFlags;
    }
    /**
     * Each state value equals its declaration ordinal, 0 to 11; getStateType relies on this by
     * indexing values() with the stored int.
     */
    public enum DeliveryState {
        //发送状态
        MSG_SEND_SUCCESS(0), MSG_SEND_FAILED(1), MSG_SENDING(2), MSG_RECALL(3),
        //文件状态
        FILE_UPLOADING(4), FILE_UPLOAD_FAILED(5), FILE_DOWNLOADING(6),
        FILE_DOWNLOAD_FAILED(7), FILE_DOWNLOAD_PAUSE(8), FILE_SUCCESS(9),FILE_DOWNLOAD_OUT_OF_DATE(10),
        FILE_REMOTE_DELETE(11);
        public final int state;

        DeliveryState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public static DeliveryState getStateType(int msgDeliveryState) {
            // Example: 3 gives MSG_RECALL, while 12 or -1 fall back to MSG_SEND_SUCCESS, the first
            // constant.
            return msgDeliveryState < DeliveryState.values().length&&msgDeliveryState>=0 ? DeliveryState.values()[msgDeliveryState] : DeliveryState.values()[0];
        }
    }
}
