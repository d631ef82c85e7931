package com.branoro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.drarezo.im.api.Converter;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;

/** Group notices as the session list shows them: a created group reads as such, a notice of no known kind as unsupported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupUtilTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static IMMessage notice(MessageType.SubType subType, String body) {
        IMMessage message = new IMMessage();
        message.setSId("1t1@app");
        message.setType(subType.getMainType());
        message.setSubType(subType.getValue());
        message.setBody(body);
        return message;
    }

    @Test
    public void groupNoticesReadAsTheirKind() {
        Context context = RuntimeEnvironment.getApplication();
        MIMClient.builder(context).appkey("app").isDevVersion(true).converterFactory(new Converter.Factory()).init();
        assertEquals("You created the group chat",
                GroupUtil.getNotice(context, notice(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_CREATE, "{}")).toString());
        assertEquals("[Message type not supported]",
                GroupUtil.getNotice(context, notice(MessageType.SubType.MESSAGE_CHAT_COMMON, "hi")).toString());
    }
}
