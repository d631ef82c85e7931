/*
 * Numbers the message main types, and in the nested SubType the (main type, subtype) pairs a
 * message carries, and sorts subtypes into file and text kinds. A static block indexes every
 * SubType into MAP by main type and then by subtype. It also records in UNKNOWN_MAP a fallback
 * constant for main types 1, 2, 3 and 9. getSubType(type, subType) resolves a pair through MAP,
 * then through that fallback, then to UNKNOWN, so it never returns null. getType instead picks a
 * main type by its position in the declaration.
 */
package com.drarezo.im.api.type;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum MessageType {
    MESSAGE_FREE(0),
    MESSAGE_CHAT(1),  //单对单消息
    MESSAGE_NOTIFICATION_GROUP(2), //群通知消息
    MESSAGE_NOTIFICATION_NORMAL(3), //单聊通知消息，比如已收到任务
    MESSAGE_MAIL(4), //邮件
    MESSAGE_UPCOMING(5),
    MESSAGE_APP(6), //app
    MESSAGE_OTHER(7), //其它
    MESSAGE_SER_NO(8), //服务号
    MESSAGE_REMOTE_CONTROL(9), //远程协助
    MESSAGE_SYSTEM_NOTIFICATION(10),//系统消息

    MESSAGE_UNKNOWN(-2),

    ;
    /**
     * The main type's declared number; getTypeValue returns it, while getType relies on a
     * constant's position matching it.
     */
    public int type;


    MessageType(int type) {

        this.type = type;
    }

    /**
     * Indexes values() by position, which works because the constants for 0 through 10 are
     * declared in numeric order; for example getType(4) is values()[4], MESSAGE_MAIL. Position 11
     * holds MESSAGE_UNKNOWN, and any index of 12 or more falls through to the return below.
     */
    public static MessageType getType(int type) {
        if (values().length > type) {
            return values()[type];
        }
        return MESSAGE_UNKNOWN;
    }

    /**
     * Each constant pairs a main type number, as in MessageType.type, with a subtype number that
     * is unique within that main type; negative subtypes occur under main types 2 and 3.
     */
    public static enum SubType {
        UNKNOWN(-1, -1,false),
        MESSAGE_CHAT_UNKNOWN(1, 0),
        MESSAGE_CHAT_COMMON(1, 1),
        MESSAGE_CHAT_SHARE(1, 2),
        MESSAGE_CHAT_RED_PACKET(1, 3),
        MESSAGE_CHAT_CLOUD_DISK(1, 1000),
        MESSAGE_CHAT_RED_PACKET_TIP(1, 5),

        MESSAGE_CHAT_LOCATION(1, 6),
        MESSAGE_CHAT_FILE(1, 7),
        MESSAGE_CHAT_ONLINE_WPS_DOCUMENT(1, 334),
        MESSAGE_CHAT_ONLINE_DOCUMENT(1, 71),
        MESSAGE_CHAT_IMAGE(1, 8),
        MESSAGE_CHAT_AUDIO(1, 9),
        MESSAGE_CHAT_TOMAN(1, 10),//给个TOMAN，领取之后消息变成领取了TOMAN,领取之后发一条消息通知接受者收到红包了

        MESSAGE_CHAT_RICHTEXT(1, 11),
        MESSAGE_CHAT_TIMETAG(1, 12),
        MESSAGE_CHAT_LOADING(1, 13),
        MESSAGE_CHAT_LABEL(1, 14),
        MESSAGE_CHAT_VIBRATE(1, 15),
        MESSAGE_CHAT_TASKMNG(1, 16),
        MESSAGE_CHAT_TASK_NOTICE(1, 17),
        MESSAGE_CHAT_SCHEDULE(1, 18),
        MESSAGE_CHAT_TELEPHONE(1, 19),
        MESSAGE_CHAT_VIDEO(1, 20),
        MESSAGE_CHAT_BULLETIN(1, 22),
        MESSAGE_CHAT_VIDEO_CONFERENCE(1, 23),
        MESSAGE_CHAT_STICKER(1, 24),
        MESSAGE_CHAT_AV_CHAT(1, 25),
        MESSAGE_CHAT_MERGE(1, 26),
        MESSAGE_CHAT_COCO_TASK(1, 27),


        /**
         * 在线文件编辑中心
         */
        MESSAGE_CHAT_ONLINE_FILE(1, 32),
        /**
         * zoom视频会议
         */
        MESSAGE_CHAT_ZOOM_CONFERENCE(1, 33),
        MESSAGE_CHAT_ZOOM_CONFERENCE_END(1, 34,false),
        MESSAGE_CHAT_ZOOM_MEETING_START(1, 331),
        MESSAGE_CHAT_ZOOM_MEETING_END(1, 332,false),
        /**
         * 不留痕文本消息
         */
        MESSAGE_CHAT_NON_TRACE_TEXT(1, 35),
        /**
         * 不留痕图片消息
         */
        MESSAGE_CHAT_NON_TRACE_IMAGE(1, 36),
        /**
         * 不留痕表情消息
         */
        MESSAGE_CHAT_NON_TRACE_STICKER(1, 37),
        /**
         * 音视频转发消息
         */
        MESSAGE_CHAT_TRANSFER_AUDIO(1, 38),

        /**
         * 自定义消息
         */
        MESSAGE_CHAT_CARD(1, 40),
        /**
         * 网易会议
         */
        MESSAGE_CHAT_NE_MEETING(1, 41),
        MESSAGE_CHAT_NE_MEETING_END(1, 42,false),
        /**
         * 群消息
         */
        MESSAGE_NOTIFICATION_GROUP_CREATE(2, -1),
        /**
         * 私密群聊建群
         */
        MESSAGE_NOTIFICATION_GROUP_CREATE_PRIVATE(2, -2),
        /**
         * 本地通知（新同事入职通知）
         **/
        @Deprecated
        MESSAGE_NOTIFICATION_LOCAL(2, -3),

        MESSAGE_NOTIFICATION_GROUP_UNKNOWN(2, 0),
        MESSAGE_NOTIFICATION_GROUP_INVITE_MEMBER(2, 1),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE(2, 2),//申请进群邀请
        MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE(2, 3),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED(2, 4),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED(2, 5),
        MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED(2, 6),
        MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED(2, 7),
        MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED(2, 8),
        MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED(2, 9),
        MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED(2, 10),
        MESSAGE_NOTIFICATION_GROUP_DISMISSED(2, 11),
        MESSAGE_NOTIFICATION_GROUP_NEW(2, 12), //新建群
        MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED(2, 13),
        MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED(2, 14),
        MESSAGE_NOTIFICATION_GROUP_FILE_ADDED(2, 15),
        MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED(2, 16),
        MESSAGE_NOTIFICATION_GROUP_P2P_JOINED(2, 17), //p2p群加人
        MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED(2, 18),//p2p群删人
        MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE(2, 19),//p2p群接受入群邀请
        MESSAGE_NOTIFICATION_GROUP_PRIVATE_GROUP(2, 20), //新建私密群
        MESSAGE_NOTIFICATION_GROUP_AV_CHAT(2, 101),//音视频群邀请、取消的消息
        /**
         * 单聊通知消息
         */
        MESSAGE_NOTIFICATION_NORMAL_LOCAL(3, -2),
        MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG(3, -1,false),
        MESSAGE_NOTIFICATION_NORMAL_UNKNOWN(3, 0),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ(3, 1),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL(3, 2),
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ(3, 3),
        MESSAGE_NOTIFICATION_NORMAL_P2P_SERVICE_HELPER(3, 4),
        MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP(3, 5),
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP(3, 6),

        //取消共享通知
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2(3, 7),

        /**
         * 在线文件编辑完成
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_ONLINE_FINISHED(3, 100),

        /**
         * 在线文件编辑取消
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_ONLINE_CANCEL(3, 101),
        /**
         * APP对单聊双方特定通知功能 正在输入
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_INPUTTING(3, 103),
        /**
         * 单聊双方是否开启不留痕模式
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE(3, 8),
        /**
         * 已加入待办
         */
        MESSAGE_NOTIFICATION_NORMAL_ADD_TODO(3, 9),
        /**
         * 已删除待办
         */
        MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO(3, 10),

        /**
         * 已截屏
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT(3, 11),

        //取消共享通知
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3(3, 12),

        // 单聊已读回执接收
        MESSAGE_NOTIFICATION_NORMAL_SN_READ(3, 13),

        /**
         * 表情回执切换
         */
        MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE(3, 14,false),
        /**
         * 表情回执
         */
        MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER(3, 300,false),

        /**
         * zoom视频会议
         */
        MESSAGE_NOTIFICATION_NORMAL_ZOOM_MEETING_RINGING(3, 331,false),
        MESSAGE_NOTIFICATION_NORMAL_ZOOM_MEETING_HANG_UP(3, 332,false),

        /**
         * 删除会话
         */
        MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION(3, 20),
        /**
         * 服务号服务消息
         */
        MESSAGE_SERVICE_NO(7,1),

        MESSAGE_REMOTE_CONTROL_UNKNOWN(9,0), //未定义
        MESSAGE_REMOTE_CONTROL_REQUEST_CONTROL(9,1), //请求控制
        MESSAGE_REMOTE_CONTROL_INVITE_ASSISTANCE(9,2),  //邀请协助
        MESSAGE_REMOTE_CONTROL_RECEIVE_REQUEST(9,3),//分享端收到请求控制
        MESSAGE_REMOTE_CONTROL_REJECT_REQUEST(9,4), //拒绝请求控制
        MESSAGE_REMOTE_CONTROL_RECEIVE_INVITE(9,5), //分享端收到邀请协助
        MESSAGE_REMOTE_CONTROL_REJECT_INVITE(9,6), //拒绝邀请协助
        MESSAGE_REMOTE_CONTROL_STOP_CONTROL(9,7), //结束控制


        MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_STARTED(10,0), //视频会议开始
        MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_END(10,1), //视频会议结束


        ;
        public int type;
        public int subType;
        /**
         * Starts true; the three-argument constructor overwrites it after this initializer runs,
         * and every use of that constructor here passes false.
         */
        public boolean disposable = true;

        /**
         * Maps main type to an inner map of subtype to constant, filled once by the static block
         * below; a new constant that reuses an existing pair would replace the earlier one here.
         */
        public static final ConcurrentHashMap<Integer, Map<Integer, SubType>> MAP = new ConcurrentHashMap<>();
        /**
         * Maps a main type to its fallback constant for unmatched subtypes, built from
         * UNKNOWN_SUBTYPE.
         */
        public static final ConcurrentHashMap<Integer, SubType> UNKNOWN_MAP = new ConcurrentHashMap<>();
        /**
         * Gives fallbacks only for main types 1, 2, 3 and 9; unmatched subtypes under any other
         * main type resolve to UNKNOWN.
         */
        public static final SubType[] UNKNOWN_SUBTYPE = {
                SubType.MESSAGE_CHAT_UNKNOWN,
                SubType.MESSAGE_NOTIFICATION_GROUP_UNKNOWN,
                SubType.MESSAGE_NOTIFICATION_NORMAL_UNKNOWN,
                SubType.MESSAGE_REMOTE_CONTROL_UNKNOWN
        };


        /**
         * Leaves disposable at its default of true.
         */
        SubType(int type, int subType) {
            this.type = type;
            this.subType = subType;
        }

        /**
         * Returns the values view of the inner map, in HashMap order, or an empty list for a main
         * type that was never indexed; for example 9 gives the eight remote-control constants, and
         * -1 gives UNKNOWN alone.
         */
        @NonNull
        public static Collection<SubType> getSubType(int type) {
            Map<Integer, SubType> integerSubTypeMap = MAP.get(type);
            if (integerSubTypeMap == null) {
                return Collections.emptyList();
            }
            return integerSubTypeMap.values();
        }

        /**
         * Falls back in three steps. (1, 8) finds MESSAGE_CHAT_IMAGE. (1, 999) misses and takes
         * MESSAGE_CHAT_UNKNOWN from UNKNOWN_MAP. (10, 5) misses, finds no fallback for 10 and
         * gives UNKNOWN. (4, 0) has no inner map at all and returns UNKNOWN at once.
         */
        @NonNull
        public static SubType getSubType(int type, int subType) {
            Map<Integer, SubType> integerSubTypeMap = MAP.get(type);
            if (integerSubTypeMap == null) {
                return UNKNOWN;
            }
            SubType subType1 = integerSubTypeMap.get(subType);
            if (subType1 == null) {
                subType1 = UNKNOWN_MAP.get(type);
            }
            return subType1 == null ? UNKNOWN : subType1;
        }

        SubType(int type, int subType,boolean disposable) {
            this.type = type;
            this.subType = subType;
            this.disposable=disposable;
        }

        public int getMainType() {
            return type;
        }

        public int getValue() {
            return subType;
        }
        public boolean isDisposable(){
            return disposable;
        }
        static {
            // Registration is done here rather than in the constructors because enum constructors
            // may not read the enum's static fields. Static initializers run in textual order
            // after the constants are created, so MAP, UNKNOWN_MAP and UNKNOWN_SUBTYPE already
            // exist when this block runs.
            for (SubType subType : SubType.values()) {
                Map<Integer, SubType> subTypeMap = MAP.get(subType.getMainType());
                // Creates the inner map the first time a main type appears; for example UNKNOWN
                // creates the entry for -1.
                if (subTypeMap == null) {
                    subTypeMap = new HashMap<>();
                    MAP.put(subType.getMainType(), subTypeMap);
                }
                subTypeMap.put(subType.getValue(), subType);
            }
            // Runs after every constant is indexed; each main type has one entry in
            // UNKNOWN_SUBTYPE, so nothing is overwritten.
            for (SubType subType : UNKNOWN_SUBTYPE) {
                UNKNOWN_MAP.put(subType.getMainType(), subType);
            }
        }
    }

    /**
     * Lists the subtypes that isFileType treats as carrying a file; their order does not affect
     * the result.
     */
    public static final SubType[] fileTypes = {
            SubType.MESSAGE_CHAT_FILE,
            SubType.MESSAGE_CHAT_VIDEO,
            SubType.MESSAGE_CHAT_IMAGE,
            SubType.MESSAGE_CHAT_AUDIO,
            SubType.MESSAGE_CHAT_NON_TRACE_IMAGE,

    };

    /**
     * Compares by identity across fileTypes; null and any unlisted subtype, such as
     * MESSAGE_CHAT_NON_TRACE_STICKER, give false.
     */
    public static boolean isFileType(SubType subType) {
        for (SubType type : fileTypes) {
            if (subType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for exactly these four subtypes; null gives false.
     */
    public static boolean isTextType(SubType subType) {
        return subType == SubType.MESSAGE_CHAT_COMMON
                ||subType == SubType.MESSAGE_CHAT_TOMAN
                ||subType == SubType.MESSAGE_CHAT_NON_TRACE_TEXT
                ||subType == SubType.MESSAGE_CHAT_RICHTEXT
                ;
    }


    /**
     * Returns the declared number, not the ordinal, so MESSAGE_UNKNOWN gives -2 even though it
     * sits at position 11.
     */
    public int getTypeValue() {

        return type;
    }
}
