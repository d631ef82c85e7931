package com.drarezo.session.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.wrap.R;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.menu.McPopupMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.SessionManager2;
import imserver.Colleague;
import imserver.ImServerStandIn;

/**
 * The long-press menu of a chat message offers the actions its message type allows, and, from the
 * chat screen, the jobs that the settings switch on: to-do, translation, voice to text and a group
 * manager's recall of a member's message; one's own message sent and withdrawn is recalled on both sides
 * and on its session's row.
 */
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

    @Before
    public void signIn() {
        UserInfo me = new UserInfo();
        me.setUid("me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
    }

    @After
    public void tearDown() {
        // a chat left open would draw its rows, and load their pictures, in the next test
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        DatabaseManager.release();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The chat screen of the intent, open and shown. */
    private V5ChatActivity open(Intent intent) {
        ActivityController<V5ChatActivity> controller = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** The chat screen, on the messages that bob sent to this chat, stored in order. */
    private V5ChatActivity chat(String sid, IMMessage... messages) throws Exception {
        long now = System.currentTimeMillis();
        for (IMMessage message : messages) {
            message.setSId(sid);
            message.setToId("me");
            message.setTimestamp(now++);
            message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
            DatabaseManager.getInstance().getMessageDao().create(message);
        }
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid(sid).name("Chat").get();
        V5ChatActivity chat = open(intent);
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < messages.length); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return chat;
    }

    /** The items of the menu that a long press on the message at position opens. */
    private static List<String> longPress(V5ChatActivity chat, int position) {
        return longPress(chat, position, null);
    }

    /** The items of the menu that a long press on the message at position opens, tapping the one titled tap. */
    private static List<String> longPress(V5ChatActivity chat, int position, String tap) {
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((V5ChatCellHolder) list.findViewHolderForAdapterPosition(position)).bubbleLayout.performLongClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = options(popup.getContentView());
        McPopupMenu.ListAdapter options = (McPopupMenu.ListAdapter) menu.getAdapter();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < options.getMenu().size(); i++) {
            titles.add(options.getMenu().getItem(i).getTitle().toString());
            if (titles.get(i).equals(tap)) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        popup.dismiss();
        return titles;
    }

    private static RecyclerView options(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof McPopupMenu.ListAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = options(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static IMMessage fromBob(String mid, MessageType.SubType subType, String body) {
        IMMessage message = received(subType, body);
        message.setMid(mid);
        return message;
    }

    @Test
    public void aReceivedTextOffersToDoAndTranslationAndAReceivedVoiceMessageVoiceToText() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        V5ChatActivity chat = chat("0bob@app", fromBob("m1", MessageType.SubType.MESSAGE_CHAT_COMMON, "Guten Tag"),
                fromBob("m2", MessageType.SubType.MESSAGE_CHAT_AUDIO, "{\"fileKey\":\"v1\",\"fName\":\"v1.amr\",\"fSize\":1200,\"duration\":3}"));

        List<String> text = longPress(chat, 0);
        assertTrue(text.toString(), text.contains(app.getString(com.gedc.waychat.R.string.p_session_chat_pop_menu_msg_todo)));
        assertTrue(text.toString(), text.contains(app.getString(R.string.mc_chat_pop_menu_translate)));
        assertFalse(text.contains(app.getString(R.string.mc_chat_pop_menu_speech_to_text)));

        List<String> voice = longPress(chat, 1);
        assertTrue(voice.toString(), voice.contains(app.getString(R.string.mc_chat_pop_menu_speech_to_text)));
        assertFalse(voice.contains(app.getString(R.string.mc_chat_pop_menu_translate)));
    }

    @Test
    public void aGroupManagerMayRecallAMembersMessage() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Member manager = new Member();
        manager.setAccount("me");
        manager.setAccountApp(MucSdk.appKey());
        manager.setRole("2");
        DatabaseManager.getInstance().getMemberDao().saveMembers("1team", Collections.singletonList(manager));
        V5ChatActivity chat = chat("1team", fromBob("m3", MessageType.SubType.MESSAGE_CHAT_COMMON, "hello all"));
        for (int i = 0; i < 100 && chat.getMemberLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(longPress(chat, 0).contains(app.getString(R.string.mc_chat_pop_menu_withdrawn)));
    }

    /** The texts that the view shows, all of them. */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aMessageSentAndWithdrawnFromItsMenuIsRecalledInTheChatAndForItsReceiver() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        try (ImServerStandIn server = new ImServerStandIn(BuildConfigHelper.imMsgPort()); Colleague dan = new Colleague("dan", "Android")) {
            MIMClient.connect(MIMSdkOption.builder().username("me").accessToken("token").empId("me").build());
            for (int i = 0; i < 250 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
                Thread.sleep(20);
            }
            Intent intent = V5ChatActivity.intent(app).sid(ChatSessionManager.getInstance().getChatSid("dan", null)).uid("dan").name("Dan").get();
            V5ChatActivity chat = open(intent);
            ((EditText) chat.findViewById(com.gedc.waychat.R.id.chat_bottom_edit)).setText("oops");
            chat.findViewById(com.gedc.waychat.R.id.chat_send_btn).performClick();
            String mid = dan.next(m -> m.toString().contains("oops")).getAsJsonObject("data").getAsJsonArray("msgs")
                    .get(0).getAsJsonObject().get("mid").getAsString();
            RecyclerView list = chat.findViewById(R.id.chat_list_view);
            for (int i = 0; i < 150 && (list.getAdapter().getItemCount() == 0 || !mid.equals(((V5ChatAdapter) list.getAdapter()).getItem(0).getMid())); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            longPress(chat, 0, app.getString(R.string.mc_chat_pop_menu_withdrawn));
            assertTrue(dan.next(m -> m.toString().contains("mids")).toString().contains(mid));
            for (int i = 0; i < 150 && !texts(list).contains(app.getString(R.string.mc_u_withdrawed_message)); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
            }
            assertTrue(texts(list), texts(list).contains(app.getString(R.string.mc_u_withdrawed_message)));
            assertFalse(texts(list).contains("oops"));
            // the chat's row in the session list tells it too
            String sid = ChatSessionManager.getInstance().getChatSid("dan", null);
            for (int i = 0; i < 150 && !app.getString(R.string.mc_u_withdrawed_message).equals(SessionManager2.getInstance().query(sid).getSubTitle()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(app.getString(R.string.mc_u_withdrawed_message), SessionManager2.getInstance().query(sid).getSubTitle());
        } finally {
            MIMClient.disconnect();
        }
    }
}
