/*
 * Bridges the SDK message service to a Flutter method channel. A sendMessage call is turned into a
 * message through MessageHelper and sent, and its outcome is pushed back as a separate
 * onSendMessage channel call. Incoming messages from the SDK observer are flattened into maps and
 * pushed as onReceiveMessage. postInit fetches both services, registerObserver subscribes using
 * them, and unInit unsubscribes and clears them, so registerObserver must follow postInit.
 */
package im.netease.nim.msg;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.netease.nim.base.Handler;
import im.netease.nim.helper.MessageHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgBridge extends Handler {
    MsgService msgService;
    MsgServiceObserve msgServiceObserve;
    /**
     * Kept in one field so the same instance is passed both when subscribing and when
     * unsubscribing in unInit.
     */
    Observer<List<IMMessage>> observer =  new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onReceiveMessage(messages);
        }
    };
    public MsgBridge(MethodChannel channel, Context context) {
        super(channel,context);
    }

    @Override
    public void unInit() {
        // The guard skips removal when postInit has not set the observe service.
        if(msgServiceObserve != null) {
            msgServiceObserve.observeReceiveMessage(observer, false);
        }
        msgService = null;
        msgServiceObserve = null;
    }

    @Override
    public void postInit() {
        msgService = NIMClient.getService(MsgService.class);
        msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
    }

    @Override
    public void registerObserver() {
        msgServiceObserve.observeReceiveMessage(observer,true);
    }

    private void onReceiveMessage(List<IMMessage> messages){
        MapBuilder arg  = buildArg(observerModuleName());
        // Null entries are skipped, so the list can be shorter than the incoming batch; the whole
        // batch goes out in one channel call under the observer module name.
        List messageList = new ArrayList(messages.size());
        for(IMMessage message : messages){
            if(message == null){
                continue;
            }
            MapBuilder messageArg = map();
            buildMessage(message,messageArg);
            messageList.add(messageArg.build());
        }
        arg.put("message",messageList);
        channel.invokeMethod("onReceiveMessage",arg.build());
    }

    private void buildMessage(IMMessage message,MapBuilder builder){
        builder.put("uuid",message.getUuid());
        builder.put("sessionId",message.getSessionId());
        // Enums are sent as their integer values via getValue, so the Dart side receives numbers
        // for session type, message type, status and direction.
        builder.put("sessionType",message.getSessionType().getValue());
        builder.put("attach",message.getAttachStr());
        builder.put("time",message.getTime());
        builder.put("serverId",message.getServerId());
        builder.put("msgType",message.getMsgType().getValue());
        builder.put("content",message.getContent());
        builder.put("fromAccount",message.getFromAccount());
        builder.put("msgStatus",message.getStatus().getValue());
        builder.put("msgDirection",message.getDirect().getValue());
    }

    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {
        if(TextUtils.isEmpty(method)){
            return;
        }
        switch (method){
            case "sendMessage":
                onSendMessage(call);
                break;
        }
        // The channel result is completed right away with null; the send outcome arrives later as
        // a separate onSendMessage call.
        result.success(null);
    }

    private void onSendMessage(MethodCall call){
        Map message = (Map) call.argument("message");
        if(message == null){
            // A missing message map is answered with code 414 without touching the service.
            MapBuilder arg  = buildArg(getReceiptId(call),moduleName());
            arg.put("code",(short) 414);
            channel.invokeMethod("onSendMessage",arg.build());
            return;
        }
        // Unboxing means a missing resend argument throws here.
        boolean resend = (Boolean) call.argument("resend");
        IMMessage m = MessageHelper.convert(message);
        if(m== null){
            MapBuilder arg  = buildArg(getReceiptId(call),moduleName());
            arg.put("code",(short) 414);
            channel.invokeMethod("onSendMessage",arg.build());
            return;
        }
        msgService.sendMessage(m,resend).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable throwable) {
                // Each reply carries the call's receipt id and the SDK's result code.
                MapBuilder arg  = buildArg(getReceiptId(call),moduleName());
                arg.put("code",code);
                channel.invokeMethod("onSendMessage",arg.build());
            }
        });

    }

    @Override
    public String moduleName() {
        return "MsgService";
    }

    @Override
    public String observerModuleName() {
        return "MsgObserver";
    }
}
