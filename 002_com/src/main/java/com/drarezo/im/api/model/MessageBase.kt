/*
 * Holds shared message constants in an interface with only a companion object, so code reads them
 * as MessageBase.X without an instance. The column names belong to the table called Message. The
 * FLAG_ values are single bits meant to be combined in one Int. The EXTRA_ values are string keys,
 * and the SCENE_ values name chat kinds as their comments mark them.
 */
package com.drarezo.im.api.model

interface MessageBase {
    companion object {
        const val TABLE_NAME = "Message"
        /**
         * Column names are the literal strings used in the database, so changing a value changes
         * the column it refers to.
         */
        const val COLUMN_MESSAGE_MID = "mid"
        const val COLUMN_MESSAGE_ID = "id"
        const val COLUMN_MESSAGE_SID = "sId"
        const val COLUMN_MESSAGE_TO_ID = "toId"
        const val COLUMN_MESSAGE_FID = "fId"
        const val COLUMN_MESSAGE_FAPP = "fApp"
        const val COLUMN_MESSAGE_FNAME = "fName"
        const val COLUMN_MESSAGE_TYPE = "type"
        const val COLUMN_MESSAGE_SUBTYPE = "subType"
        const val COLUMN_MESSAGE_SCENCE = "scene"
        const val COLUMN_MESSAGE_BODY = "body"
        const val COLUMN_MESSAGE_REMOTE_EXT = "remoteExt"
        const val COLUMN_MESSAGE_SETTING = "setting"
        const val COLUMN_MESSAGE_AT_IDS = "atIds"
        const val COLUMN_MESSAGE_AT_APPKEYS = "atAppkeys"
        const val COLUMN_MESSAGE_READ_IDS = "readIds"
        const val COLUMN_MESSAGE_READ_APPKEYS = "readAppkeys"
        const val COLUMN_MESSAGE_SQ = "sq"
        const val COLUMN_MESSAGE_TIMESTAMP = "timestamp"
        const val COLUMN_MESSAGE_PUSH = "push"
        const val COLUMN_MESSAGE_VISIBLE = "visible"
        const val COLUMN_MESSAGE_FORWARD_ID = "forwardId"
        const val COLUMN_MESSAGE_TALKER_ID = "talkerId"
        const val COLUMN_MESSAGE_MSG_STATE = "msgState"  //消息状态

        const val COLUMN_MESSAGE_MSG_IS_REMOTE_READ = "msgIsRemoteRead"
        const val COLUMN_MESSAGE_IS_AT_ME = "isAtMe"
        const val COLUMN_MESSAGE_MSG_LOCAL_EXT = "msgLocalExt"     //本地扩展字段
        const val COLUMN_MESSAGE_MSG_DELIVERY_STATE = "msgDeliveryState"  //远端送达状态

        const val COLUMN_MESSAGE_MSG_DOWNLOAD_STATE = "msgDownloadState"
        const val COLUMN_MESSAGE_MSG_IS_DELETED = "msgIsDeleted"

        const val COLUMN_MESSAGE_IS_LOCAL_READ="isLocalRead"  //消息local已读

        const val COLUMN_MESSAGE_FROM_DB="fromDB"
        const val COLUMN_MESSAGE_MSG_LOCAL_SEQ="msgLocalSeq"

        const val COLUMN_MESSAGE_FLAGS="flags"

        const val COLUMN_MESSAGE_APPKEY="app_key"
        /**
         * Each flag is one distinct bit from 1 up to 512 (1 shl 9), so flags combine with or and
         * are tested with and; for example FLAG_FORWARD_MESSAGE or FLAG_RESEND gives 1 + 4 = 5,
         * and 5 and FLAG_GROUP_ASSISTANT gives 0.
         */
        const val FLAG_GROUP_ASSISTANT = 1 shl 1
        /**
         * Takes bit 0, below the FLAG_GROUP_ASSISTANT bit listed above it; a new flag must use an
         * unused bit, and the next free one is 1 shl 10.
         */
        const val FLAG_FORWARD_MESSAGE = 1
        const val FLAG_RESEND = 1 shl 2
        const val FLAG_LOCAL_TIME = 1 shl 3  //使用本地时间

        const val FLAG_TODO= 1 shl 4
        const val FLAG_CONSOLE_RECALL= 1 shl 5  //后台撤回消息

        const val FLAG_DEL_MSG_UPDATE_SESSION= 1 shl 6 //更新会话，删除的消息

        const val FLAG_IGNORE_UPDATE_SESSION=  1 shl 7 //不更新会话

        const val FLAG_REPLY_STICKER=1 shl 8
        const val FLAG_PULL_REPLY_STICKER=1 shl 9


        const val LOCAL_MID_PREFIX="local:"

        const val EXTRA_ADD_TODO_TIMESTAMP="extra_add_todo_timestamp"

        const val EXTRA_TRANSLATE_CONTENT="extra_translate_content"
        const val EXTRA_SPEECH_TO_TEXT="extra_speech_to_text"

        const val EXTRA_FILE_PATH="extra_file_path"
        const val EXTRA_DURATION="extra_duration"

        const val EXTRA_AUDIO_PLAYED="extra_audio_played"


        const val EXTRA_VIDEO_FILE_PATH= "extra_video_file_path"

        const val EXTRA_MANAGER_RECALL_UID="extra_manager_recall_uid"

        //撤回来源
         const val EXTRA_MANAGER_RECALL_NAME="extra_manager_recall_name"



        /**
         * 发布公告from
         */
        const val BULLETIN_FROM="imconsole"

        const val SCENE_TEAM_G="team_g"   //群聊
        /**
         * 场景，p2p，p2p_pc, team_g
         */
        const val SCENE_P2P="p2p"  //单聊
        const val SCENE_PC="p2p_pc"  //PConline
        const val SCENE_FROM_PC="p2p_mobile"

        const val TASKID_PATTERN = "%taskid_pattern%"
    }
}
