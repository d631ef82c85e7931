/*
 * Decides how each chat message is drawn by mapping it to a signed integer view-type code, and
 * defines those codes. getItemViewType first routes bulletin-added notifications, then turns
 * recalled, deleted and notification messages into notice rows, and finally switches on the
 * message subtype. Bubble codes come in pairs of equal magnitude from 100 upward: positive for
 * received (left) and negative for sent (right). The small codes 1 to 3 mean full-width rows.
 * ChatViewHolderBuilder depends on exactly this sign and magnitude split, so new kinds must keep
 * it and be added to the Type annotation.
 */
package com.drarezo.session.chat;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ChatViewType {

  /**
   * The side is taken once from isSender: true yields the negative right-hand code and false the
   * positive left-hand one. Order matters, because the recall and notification checks run before
   * the subtype switch. A recalled image therefore becomes a notice rather than an image bubble.
   */
  @Type
  public static int getItemViewType(@NonNull IMMessage message) {
    boolean send = message.isSender();
    MessageType.SubType subType = message.getMessageSubType();
    // A bulletin-added notification has three outcomes. From the IM console it becomes the
    // full-width bulletin row, and if recalled it becomes a plain notice. Otherwise it becomes a
    // bulletin bubble on the sender's side. This branch needs its own recall check because it
    // skips the general one below.
    if (subType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
      if (message.isFromImConsole(message.getFId())) {
        return VIEW_TYPE_GROUP_BULLETIN;
      } else if (message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_RECALL.getState()) {
        return VIEW_TYPE_GROUP_NOTICE;
      } else {
        return send ? ChatViewType.VIEW_TYPE_GROUP_BULLETIN_RIGHT : ChatViewType.VIEW_TYPE_GROUP_BULLETIN_LEFT;
      }
    } else {
      // Messages that are recalled, remote-deleted, of group-notification type, or normal
      // notifications with either of the two P2P cancel subtypes all collapse to the notice row
      // before their subtype is examined.
      if (message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_RECALL.getState() || message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState() || message.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP || (message.getMessageType() == MessageType.MESSAGE_NOTIFICATION_NORMAL && (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2))) {
        return VIEW_TYPE_GROUP_NOTICE;
      }
      // Switching on an enum throws NullPointerException when subType is null, so the message must
      // carry a subtype by this point.
      switch (subType) {
        case MESSAGE_CHAT_VIBRATE:
          return send ? VIEW_TYPE_VIBRATE_RIGHT : VIEW_TYPE_VIBRATE_LEFT;
        case MESSAGE_CHAT_IMAGE:
          return send ? ChatViewType.VIEW_TYPE_IMAGE_RIGHT : ChatViewType.VIEW_TYPE_IMAGE_LEFT;
        case MESSAGE_CHAT_STICKER:
          return send ? ChatViewType.VIEW_TYPE_STICKER_RIGHT : ChatViewType.VIEW_TYPE_STICKER_LEFT;
        case MESSAGE_CHAT_VIDEO:
          return send ? ChatViewType.VIEW_TYPE_VIDEO_RIGHT : ChatViewType.VIEW_TYPE_VIDEO_LEFT;
        case MESSAGE_CHAT_FILE:
          // A file message becomes the online-file code (2) only when its non-empty body contains
          // the exact text "online":1, and that code is the same for either side. For example, a
          // body of {"name":"a.pdf","online":1} gives 2. A body with "online": 1 (with a space),
          // or an empty body, gives the ordinary file bubble. The match is on the raw text, not on
          // parsed JSON.
          return TextUtils.isEmpty(message.getBody()) ? (send ? ChatViewType.VIEW_TYPE_FILE_RIGHT : ChatViewType.VIEW_TYPE_FILE_LEFT) : (!message.getBody().contains("\"online\":1") ? (send ? ChatViewType.VIEW_TYPE_FILE_RIGHT : ChatViewType.VIEW_TYPE_FILE_LEFT) : ChatViewType.VIEW_TYPE_FILE_ONLINE);
        // Online-file subtypes and the two chat subtypes listed with them share the plain text
        // bubble.
        case MESSAGE_CHAT_ONLINE_FILE:
        case MESSAGE_CHAT_COMMON:
        case MESSAGE_CHAT_TOMAN:
          return send ? ChatViewType.VIEW_TYPE_TEXT_RIGHT : ChatViewType.VIEW_TYPE_TEXT_LEFT;
        case MESSAGE_CHAT_ONLINE_DOCUMENT:
          return send ? ChatViewType.VIEW_TYPE_ONLINE_DOC_RIGHT : ChatViewType.VIEW_TYPE_ONLINE_DOC_LEFT;
        case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT:
          return send ? ChatViewType.VIEW_TYPE_ON_LINE_WPS_RIGHT : ChatViewType.VIEW_TYPE_ON_LINE_WPS_LEFT;
        case MESSAGE_CHAT_AUDIO:
          return send ? ChatViewType.VIEW_TYPE_AUDIO_RIGHT : ChatViewType.VIEW_TYPE_AUDIO_LEFT;
        // These local, tip, conference and sync subtypes never get a bubble; they always become
        // the notice row regardless of sender.
        case MESSAGE_NOTIFICATION_LOCAL:
        case MESSAGE_CHAT_RED_PACKET_TIP:
        case MESSAGE_CHAT_VIDEO_CONFERENCE:
        case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
        case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
        case MESSAGE_NOTIFICATION_NORMAL_LOCAL:
        case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
          return VIEW_TYPE_GROUP_NOTICE;
        case MESSAGE_CHAT_LOCATION:
          return send ? ChatViewType.VIEW_TYPE_LOCATION_RIGHT : ChatViewType.VIEW_TYPE_LOCATION_LEFT;
        case MESSAGE_CHAT_SHARE:
          return send ? ChatViewType.VIEW_TYPE_SHARE_RIGHT : ChatViewType.VIEW_TYPE_SHARE_LEFT;
        case MESSAGE_CHAT_RED_PACKET:
          return send ? ChatViewType.VIEW_TYPE_REDPACK_RIGHT : ChatViewType.VIEW_TYPE_REDPACK_LEFT;
        case MESSAGE_CHAT_RICHTEXT:
          return send ? ChatViewType.VIEW_TYPE_RICH_TEXT_RIGHT : ChatViewType.VIEW_TYPE_RICH_TEXT_LEFT;
        case MESSAGE_CHAT_AV_CHAT:
          return send ? ChatViewType.VIEW_TYPE_AV_CHAT_RIGHT : ChatViewType.VIEW_TYPE_AV_CHAT_LEFT;
        case MESSAGE_CHAT_MERGE:
          return send ? ChatViewType.VIEW_TYPE_MERGE_RIGHT : ChatViewType.VIEW_TYPE_MERGE_LEFT;
        // Bulletins map to the single unsided bulletin code 3, so sender and receiver see the same
        // full-width row.
        case MESSAGE_CHAT_BULLETIN:
          return VIEW_TYPE_GROUP_BULLETIN;
        case MESSAGE_CHAT_COCO_TASK:
          return send ? ChatViewType.VIEW_TYPE_COCO_TASK_RIGHT : ChatViewType.VIEW_TYPE_COCO_TASK_LEFT;
        case MESSAGE_CHAT_CLOUD_DISK:
          return send ? ChatViewType.VIEW_TYPE_NET_DISK_RIGHT : ChatViewType.VIEW_TYPE_NET_DISK_LEFT;
        case MESSAGE_CHAT_ZOOM_MEETING_START:
          return send ? ChatViewType.VIEW_TYPE_ZOOM_CARD_RIGHT : ChatViewType.VIEW_TYPE_ZOOM_CARD_LEFT;
        case MESSAGE_CHAT_ZOOM_CONFERENCE:
          return send ? ChatViewType.VIEW_TYPE_ZOOM_VIDEO_RIGHT : ChatViewType.VIEW_TYPE_ZOOM_VIDEO_LEFT;
        case MESSAGE_CHAT_NON_TRACE_IMAGE:
          return send ? ChatViewType.VIEW_TYPE_NON_TRACE_IMG_RIGHT : ChatViewType.VIEW_TYPE_NON_TRACE_IMG_LEFT;
        case MESSAGE_CHAT_NON_TRACE_TEXT:
          return send ? ChatViewType.VIEW_TYPE_NON_TRACE_TXT_RIGHT : ChatViewType.VIEW_TYPE_NON_TRACE_TXT_LEFT;
        case MESSAGE_CHAT_CARD:
          return send ? ChatViewType.VIEW_TYPE_CARD_RIGHT : ChatViewType.VIEW_TYPE_CARD_LEFT;
        // Any other subtype becomes the unknown bubble (±110), which the builder draws with the
        // text layout.
        default:
          return send ? ChatViewType.VIEW_TYPE_UNKNOWN_RIGHT : ChatViewType.VIEW_TYPE_UNKNOWN_LEFT;
      }
    }
  }
  /**
   * 普通显示
   */
  public static final int VIEW_TYPE_TEXT_RIGHT = -100;
  /**
   * Each kind's left code is the positive twin of its right code, so Math.abs gives the same
   * magnitude for both sides.
   */
  public static final int VIEW_TYPE_TEXT_LEFT = 100;
  /**
   * 图片
   */
  public static final int VIEW_TYPE_IMAGE_RIGHT = -101;
  public static final int VIEW_TYPE_IMAGE_LEFT = 101;
  /**
   * 文件
   */
  public static final int VIEW_TYPE_FILE_RIGHT = -102;
  public static final int VIEW_TYPE_FILE_LEFT = 102;
  /**
   * 音频
   */
  public static final int VIEW_TYPE_AUDIO_RIGHT = -103;
  public static final int VIEW_TYPE_AUDIO_LEFT = 103;
  /**
   * RichText
   */
  public static final int VIEW_TYPE_RICH_TEXT_RIGHT = -104;
  public static final int VIEW_TYPE_RICH_TEXT_LEFT = 104;
  /**
   * 位置
   */
  public static final int VIEW_TYPE_LOCATION_RIGHT = -105;
  public static final int VIEW_TYPE_LOCATION_LEFT = 105;
  /**
   * 红包
   */
  public static final int VIEW_TYPE_REDPACK_RIGHT = -109;
  public static final int VIEW_TYPE_REDPACK_LEFT = 109;
  /**
   * 任务管理
   */
  public static final int VIEW_TYPE_CALL_RIGHT = -108;
  /**
   * getItemViewType never returns the CALL or TASKMNG codes, and the builder has no case for them,
   * so if they are passed in they fall to its unknown holder.
   */
  public static final int VIEW_TYPE_CALL_LEFT = 108;
  public static final int VIEW_TYPE_TASKMNG_RIGHT = -107;
  public static final int VIEW_TYPE_TASKMNG_LEFT = 107;
  /**
   * 分享
   */
  public static final int VIEW_TYPE_SHARE_RIGHT = -106;
  public static final int VIEW_TYPE_SHARE_LEFT = 106;
  /**
   * 系统消息
   */
  public static final int VIEW_TYPE_GROUP_NOTICE = 0x0001;
  /**
   * 在线文件
   */
  public static final int VIEW_TYPE_FILE_ONLINE = 0x0002;
  /**
   * 群黑板消息
   */
  public static final int VIEW_TYPE_GROUP_BULLETIN = 0x0003;
  /**
   * 表情
   */
  public static final int VIEW_TYPE_STICKER_LEFT = 111;
  public static final int VIEW_TYPE_STICKER_RIGHT = -111;
  /**
   * 视频
   */
  public static final int VIEW_TYPE_VIDEO_LEFT = 112;
  public static final int VIEW_TYPE_VIDEO_RIGHT = -112;
  /**
   * 音视频
   */
  public static final int VIEW_TYPE_AV_CHAT_LEFT = 113;
  public static final int VIEW_TYPE_AV_CHAT_RIGHT = -113;
  /**
   * 合并消息
   */
  public static final int VIEW_TYPE_MERGE_LEFT = 114;
  public static final int VIEW_TYPE_MERGE_RIGHT = -114;
  /**
   * 消息卡片
   */
  public static final int VIEW_TYPE_COCO_TASK_LEFT = 115;
  public static final int VIEW_TYPE_COCO_TASK_RIGHT = -115;
  /**
   * 网盘卡片
   */
  public static final int VIEW_TYPE_NET_DISK_LEFT = 116;
  public static final int VIEW_TYPE_NET_DISK_RIGHT = -116;
  /**
   * ZOOM会议卡片
   */
  public static final int VIEW_TYPE_ZOOM_VIDEO_LEFT = 117;
  public static final int VIEW_TYPE_ZOOM_VIDEO_RIGHT = -117;
  /**
   * 不存档文本消息
   */
  public static final int VIEW_TYPE_NON_TRACE_TXT_LEFT = 118;
  public static final int VIEW_TYPE_NON_TRACE_TXT_RIGHT = -118;
  /**
   * 不存档图片
   */
  public static final int VIEW_TYPE_NON_TRACE_IMG_LEFT = 119;
  public static final int VIEW_TYPE_NON_TRACE_IMG_RIGHT = -119;
  /**
   * 卡片
   */
  public static final int VIEW_TYPE_CARD_LEFT = 120;
  public static final int VIEW_TYPE_CARD_RIGHT = -120;

  /**
   * 文档
   */
  public static final int VIEW_TYPE_ONLINE_DOC_LEFT = 121;
  public static final int VIEW_TYPE_ONLINE_DOC_RIGHT = -121;

  /**
   * 群黑板消息
   */
  public static final int VIEW_TYPE_GROUP_BULLETIN_LEFT = 122;
  public static final int VIEW_TYPE_GROUP_BULLETIN_RIGHT = -122;

  /**
   * Zoom 会议邀请
   */
  public static final int VIEW_TYPE_ZOOM_CARD_LEFT = 123;
  public static final int VIEW_TYPE_ZOOM_CARD_RIGHT = -123;

  /**
   * 振动
   */
  public static final int VIEW_TYPE_VIBRATE_LEFT = 124;
  public static final int VIEW_TYPE_VIBRATE_RIGHT = -124;

  /**
   * WPS在线文档
   */
  public static final int VIEW_TYPE_ON_LINE_WPS_LEFT = 125;
  public static final int VIEW_TYPE_ON_LINE_WPS_RIGHT = -125;
  /**
   * 未知消息暂时用文本消息展示对应正负代表左右
   */
  public static final int VIEW_TYPE_UNKNOWN_LEFT = 110;
  public static final int VIEW_TYPE_UNKNOWN_RIGHT = -110;

  /**
   * 未知消息占位
   */
  public static final int VIEW_TYPE_PLACEHOLDER_LEFT = 200;
  /**
   * Placeholder codes are not produced by getItemViewType. The builder maps them to PlaceHolder,
   * and at ±200 they sit apart from the 100 to 125 message range.
   */
  public static final int VIEW_TYPE_PLACEHOLDER_RIGHT = -200;

  /**
   * Source retention means Type exists only for lint checks on annotated parameters and return
   * values; it adds nothing at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
    // A new code must be listed here as well, or lint flags its use with the annotated viewType
    // setter and with getItemViewType.
    VIEW_TYPE_VIBRATE_LEFT,
    VIEW_TYPE_VIBRATE_RIGHT,
    VIEW_TYPE_ZOOM_CARD_LEFT,
    VIEW_TYPE_ZOOM_CARD_RIGHT,
    VIEW_TYPE_GROUP_BULLETIN_LEFT,
    VIEW_TYPE_GROUP_BULLETIN_RIGHT,
    VIEW_TYPE_ZOOM_VIDEO_LEFT,
    VIEW_TYPE_ZOOM_VIDEO_RIGHT,
    VIEW_TYPE_TEXT_LEFT,
    VIEW_TYPE_TEXT_RIGHT,
    VIEW_TYPE_IMAGE_LEFT,
    VIEW_TYPE_IMAGE_RIGHT,
    VIEW_TYPE_UNKNOWN_LEFT,
    VIEW_TYPE_UNKNOWN_RIGHT,
    VIEW_TYPE_FILE_LEFT,
    VIEW_TYPE_FILE_RIGHT,
    VIEW_TYPE_FILE_ONLINE,
    VIEW_TYPE_AUDIO_LEFT,
    VIEW_TYPE_AUDIO_RIGHT,
    VIEW_TYPE_AV_CHAT_LEFT,
    VIEW_TYPE_AV_CHAT_RIGHT,
    VIEW_TYPE_GROUP_NOTICE,
    VIEW_TYPE_GROUP_BULLETIN,
    VIEW_TYPE_LOCATION_LEFT,
    VIEW_TYPE_LOCATION_RIGHT,
    VIEW_TYPE_SHARE_LEFT,
    VIEW_TYPE_SHARE_RIGHT,
    VIEW_TYPE_RICH_TEXT_LEFT,
    VIEW_TYPE_RICH_TEXT_RIGHT,
    VIEW_TYPE_REDPACK_LEFT,
    VIEW_TYPE_REDPACK_RIGHT,
    VIEW_TYPE_TASKMNG_LEFT,
    VIEW_TYPE_TASKMNG_RIGHT,
    VIEW_TYPE_CALL_LEFT,
    VIEW_TYPE_CALL_RIGHT,
    VIEW_TYPE_VIDEO_LEFT,
    VIEW_TYPE_VIDEO_RIGHT,
    VIEW_TYPE_STICKER_LEFT,
    VIEW_TYPE_STICKER_RIGHT,
    VIEW_TYPE_MERGE_LEFT,
    VIEW_TYPE_MERGE_RIGHT,
    VIEW_TYPE_COCO_TASK_LEFT,
    VIEW_TYPE_COCO_TASK_RIGHT,
    VIEW_TYPE_NET_DISK_LEFT,
    VIEW_TYPE_NET_DISK_RIGHT,
    VIEW_TYPE_PLACEHOLDER_LEFT,
    VIEW_TYPE_PLACEHOLDER_RIGHT,
    VIEW_TYPE_NON_TRACE_TXT_LEFT,
    VIEW_TYPE_NON_TRACE_TXT_RIGHT,
    VIEW_TYPE_NON_TRACE_IMG_LEFT,
    VIEW_TYPE_NON_TRACE_IMG_RIGHT,
    VIEW_TYPE_CARD_LEFT,
    VIEW_TYPE_CARD_RIGHT,
    VIEW_TYPE_ONLINE_DOC_RIGHT,
    VIEW_TYPE_ONLINE_DOC_LEFT,
    VIEW_TYPE_ON_LINE_WPS_LEFT,
    VIEW_TYPE_ON_LINE_WPS_RIGHT
  }) public @interface Type {
  }
}
