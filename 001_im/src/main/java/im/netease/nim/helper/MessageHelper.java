/*
 * Builds a session message from the same kind of channel map as the chat-room helper, adding a
 * sessionType that is mapped to the SDK's session enum. Only text and custom types are built; any
 * other msgType returns null.
 */
package im.netease.nim.helper;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.netease.nim.msg.CustomAttachment;

import java.util.Map;

public class MessageHelper {
   public static IMMessage convert(Map params){
       String sessionId = (String) params.get("sessionId");
       // sessionType and msgType are unboxed, so a missing value for either key throws instead of
       // yielding null.
       int sessionType = (Integer) params.get("sessionType");
       String attach = (String) params.get("attach");
       SessionTypeEnum sessionTypeEnum = SessionTypeEnum.typeOfValue(sessionType);
       int msgType = (Integer) params.get("msgType");
       String content = (String) params.get("content");
       if(msgType == MsgTypeEnum.text.getValue()){
           return MessageBuilder.createTextMessage(sessionId,sessionTypeEnum,content);
       }else if(msgType == MsgTypeEnum.custom.getValue()){
           return MessageBuilder.createCustomMessage(sessionId,sessionTypeEnum,new CustomAttachment(attach));
       }
       return null;
   }
}
