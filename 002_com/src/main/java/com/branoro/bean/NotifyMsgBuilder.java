package com.branoro.bean;

import androidx.annotation.WorkerThread;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.branoro.IWrapContext;

import app.core2.WrapAppProvider;
import app.eventbus.im.api.manager.MessageSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a notification about received messages (read, non-trace ...) for their sender: a normal
 * notification of the given sub-type whose body lists the messages' ids as "mids", in the chat of
 * the first of them.
 */
public class NotifyMsgBuilder {
    public final List<IMMessage> messages = new ArrayList<>();
    public boolean visible = true;
    public MessageType.SubType subType;

    public NotifyMsgBuilder mids(IMMessage... messages) {
        for (IMMessage message : messages) {
            this.messages.add(message);
        }
        return this;
    }

    public NotifyMsgBuilder visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public NotifyMsgBuilder subType(MessageType.SubType subType) {
        this.subType = subType;
        return this;
    }

    public IMMessage build() throws JSONException {
        if (messages.isEmpty() || subType == null) {
            throw new IllegalStateException("a notification needs its messages and a sub-type");
        }
        IMMessage about = messages.get(0);
        JSONArray mids = new JSONArray();
        for (IMMessage message : messages) {
            mids.put(message.getMid());
        }
        IMMessage notice = new IMMessage();
        notice.setBody(new JSONObject().put("mids", mids).toString());
        notice.setFId(MIMClient.getUsername());
        notice.setFName(((IWrapContext) (WrapAppProvider.getWrapApplication())).getLastName());
        notice.setfApp(MIMClient.getAppKey());
        notice.setApp_key(about.getfApp());
        notice.setSId(about.getSId());
        notice.setScene("p2p");
        notice.setToId(about.getFId());
        notice.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
        notice.setSubType(subType.getValue());
        notice.setVisible(visible ? 1 : 0);
        notice.setTimestamp(IMTime.currentTimeMillis());
        return notice;
    }

    @WorkerThread
    public void buildAndSend() throws JSONException {
        MessageSender.getInstance().sendMsg(build());
    }
}
