package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatViewTypeTest {

    private static IMMessage received(MessageType.SubType subType, String body) {
        IMMessage message = new IMMessage();
        message.setFId("someone");
        message.setType(subType.getMainType());
        message.setSubType(subType.getValue());
        message.setBody(body);
        return message;
    }

    @Test
    public void receivedMessagesGetTheirLeftCellAndRecalledOnesANotice() {
        IMMessage image = received(MessageType.SubType.MESSAGE_CHAT_IMAGE, null);
        assertEquals(ChatViewType.VIEW_TYPE_IMAGE_LEFT, ChatViewType.getItemViewType(image));
        image.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.getState());
        assertEquals(ChatViewType.VIEW_TYPE_GROUP_NOTICE, ChatViewType.getItemViewType(image));
    }

    @Test
    public void aFileMarkedOnlineGetsTheOnlineFileRow() {
        assertEquals(ChatViewType.VIEW_TYPE_FILE_LEFT,
                ChatViewType.getItemViewType(received(MessageType.SubType.MESSAGE_CHAT_FILE, "{\"name\":\"a.pdf\"}")));
        assertEquals(ChatViewType.VIEW_TYPE_FILE_ONLINE,
                ChatViewType.getItemViewType(received(MessageType.SubType.MESSAGE_CHAT_FILE, "{\"online\":1}")));
    }
}
