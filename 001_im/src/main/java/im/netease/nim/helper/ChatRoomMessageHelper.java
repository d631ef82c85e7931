/*
 * Builds a chat-room message from a map of fields sent across the channel, choosing the builder by
 * the msgType integer. Text and custom messages need only sessionId plus content or attach. Image
 * and file messages read path, name and sen from the attach JSON, and the file at that path must
 * exist. Any other type, a missing file or an unparsable attach yields null.
 */
package im.netease.nim.helper;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import im.netease.nim.msg.CustomAttachment;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMessageHelper {
   public static ChatRoomMessage convert(Map params){
       String sessionId = (String) params.get("sessionId");
       String attach = (String) params.get("attach");
       // The value is cast and unboxed, so a missing msgType throws instead of returning null.
       int msgType = (Integer) params.get("msgType");
       String content = (String) params.get("content");
       if(msgType == MsgTypeEnum.text.getValue()){
           return ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, content);
       }else if(msgType == MsgTypeEnum.custom.getValue()){
           return ChatRoomMessageBuilder.createChatRoomCustomMessage(sessionId,new CustomAttachment(attach));
       }else if(isFileAware(msgType)){
           JSONObject obj;
           try {
               obj = new JSONObject(attach);
               String path = obj.optString("path");
               if(path == null){
                   return null;
               }
               File file = new File(path);
               // A path to a file that does not exist ends the build with null, before any builder
               // runs.
               if(file == null || !file.exists()){
                   return null;
               }
               String name = obj.optString("name");
               String sen = obj.optString("sen");
               if(msgType == MsgTypeEnum.image.getValue()){
                   return ChatRoomMessageBuilder.createChatRoomImageMessage(sessionId,new File(path),name,sen);
               }else if(msgType == MsgTypeEnum.file.getValue()){
                   return ChatRoomMessageBuilder.createChatRoomFileMessage(sessionId,new File(path),name,sen);
               }

           } catch (JSONException e) {
               // malformed attach: no message is built
           }

       }
       return null;
   }
    /**
     * True only for the image and file types, the two that carry a local file.
     */
    public static boolean isFileAware(int msgType){
        return msgType == MsgTypeEnum.image.getValue()  ||
                msgType == MsgTypeEnum.file.getValue();
    }
}
