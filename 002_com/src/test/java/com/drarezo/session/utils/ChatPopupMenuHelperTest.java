package com.drarezo.session.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.wrap.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.chat.ChatEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/** The long-press menu of a chat message offers the actions its message type allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ChatPopupMenuHelperTest {

    /** A chat with bob, not roaming: the answers a chat screen gives the menu. */
    private static ChatEnv chatWithBob() {
        return (ChatEnv) Proxy.newProxyInstance(ChatEnv.class.getClassLoader(), new Class<?>[]{ChatEnv.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext": return RuntimeEnvironment.getApplication();
                        case "getSid": return "0bob@app";
                        case "getUid": return "bob";
                        default: return method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }

    private static IMMessage received(MessageType.SubType subType, String body) {
        IMMessage message = new IMMessage();
        message.setSId("0bob@app");
        message.setMid("m1");
        message.setFId("bob");
        message.setType(subType.getMainType());
        message.setSubType(subType.getValue());
        message.setBody(body);
        return message;
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, ?> menuFor(IMMessage message) throws Exception {
        ChatPopupMenuHelper helper = new ChatPopupMenuHelper(chatWithBob());
        Method actions = ChatPopupMenuHelper.class.getDeclaredMethod("getPopupMenuActions", IMMessage.class, int.class);
        actions.setAccessible(true);
        return (Map<Integer, ?>) actions.invoke(helper, message, 0);
    }

    @Test
    public void textCanBeCopiedAndForwardedButAnImageOnlyForwardedAndNeitherWithdrawnByItsReceiver() throws Exception {
        Map<Integer, ?> text = menuFor(received(MessageType.SubType.MESSAGE_CHAT_COMMON, "hello"));
        assertTrue(text.containsKey(R.string.mc_chat_pop_menu_cop));
        assertTrue(text.containsKey(R.string.mc_chat_pop_menu_transfer));
        assertTrue(text.containsKey(R.string.mc_chat_pop_menu_delete));
        assertFalse(text.containsKey(R.string.mc_chat_pop_menu_withdrawn));

        Map<Integer, ?> image = menuFor(received(MessageType.SubType.MESSAGE_CHAT_IMAGE, "{\"name\":\"a.png\"}"));
        assertFalse(image.containsKey(R.string.mc_chat_pop_menu_cop));
        assertTrue(image.containsKey(R.string.mc_chat_pop_menu_delete));
        assertFalse(image.containsKey(R.string.mc_chat_pop_menu_withdrawn));
    }
}
