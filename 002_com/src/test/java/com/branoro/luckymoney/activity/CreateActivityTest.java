package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.util.WebHelper;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.branoro.luckymoney.type.LMType;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.web.CordovaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.db.DatabaseManager;
import app.im.notice.ListenerRegistry;
import imserver.ImServerStandIn;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.DirectoryServer;
import stubserver.RedPacketServer;
import stubserver.SignInServer;
import stubserver.WalletServer;

/**
 * Sending a red packet: the amount and count rules; from a chat's "+" panel, to a person or to a
 * group, the packet is packed on the red packet server, the wallet's payment page refuses it unpaid,
 * and paid it goes to the chat, where its receivers, signing in (a group's members made while they
 * were signed out), open it from the Messages tab's row, by its name, and its message, each to the
 * detail of who took how much, titled with the sender's name; a second tap, and the sender's own,
 * lead to the detail. The notice that a person opened it lands in the one chat of the two, on each
 * side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class CreateActivityTest {

    private RedPacketServer server;
    private SignInServer signIn;
    private WalletServer wallet;
    private ImServerStandIn im;
    private DirectoryServer directory;
    private final List<IMMessage> sending = new CopyOnWriteArrayList<>();
    private final MessageListener sent = new MessageListener() {
        @Override
        public void sending(IMMessage message) {
            sending.add(message);
        }
    };

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (directory != null) {
            directory.stop();
        }
        if (im != null) {
            MIMClient.disconnect();
            ListenerRegistry.getInstance().unregister(sent);
            im.close();
            wallet.stop();
            signIn.stop();
            WebAidlManger.setBinderPool(null);
            WebAidlManger.setConnected(false);
        }
    }

    private static CreateActivity open(LMType type, int members, boolean single) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("type", type).putExtra("members", members).putExtra("isSingle", single)
                .putExtra("uid", "u2").putExtra("sid", "u2");
        return Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void aLuckyPacketChecksTheCountAgainstTheGroupAndTheAmountPerPacket() {
        CreateActivity screen = open(LMType.Lucky, 3, false);
        assertTrue(screen.type1Tv.isSelected());
        assertEquals("3 people in this group", screen.quantityTipsTv.getText().toString());
        assertEquals(screen.getString(R.string.lm_total_money), screen.totalTv.getText().toString());

        screen.quantityEt.setText("4");
        assertEquals(screen.getString(R.string.lm_error_max_group_num), screen.errorTv.getText().toString());
        assertFalse(screen.summitBtn.isEnabled());

        screen.quantityEt.setText("3");
        screen.totalEt.setText("700");
        assertEquals(screen.getString(R.string.lm_error_max200), screen.errorTv.getText().toString());
        assertFalse(screen.summitBtn.isEnabled());

        screen.totalEt.setText("0.02");
        assertEquals(screen.getString(R.string.lm_error_min), screen.errorTv.getText().toString());

        screen.totalEt.setText("1.505");
        assertEquals("1.5", screen.totalEt.getText().toString());
        assertEquals("1.50", screen.sumTv.getText().toString());
        assertTrue(screen.summitBtn.isEnabled());
    }

    @Test
    public void aLargeSumAsksBeforePaying() {
        CreateActivity screen = open(LMType.Lucky, 30, false);
        screen.quantityEt.setText("30");
        screen.totalEt.setText("5000");
        assertTrue(screen.summitBtn.isEnabled());

        screen.clickSummit();

        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.lm_tips_max5000), message.getText().toString());
    }

    /** The screen of that class that the app started next (others, such as its meeting return check, passed over). */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent started; next[0] == null && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ComponentName screen = started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                next[0] = screen != null && type.getName().equals(screen.getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The chat's "+" panel, swiped to its red packet entry, which is tapped: the send screen it opens. */
    private static CreateActivity sendScreen(V5ChatActivity chat) throws Exception {
        chat.findViewById(com.gedc.waychat.R.id.chat_bottom_more_btn).performClick();
        ChatAddFragment more = (ChatAddFragment) chat.getSupportFragmentManager().findFragmentById(com.gedc.waychat.R.id.chat_options_panel);
        V5ChatActivityTest.layout(more.chatAddList);
        more.chatAddList.scrollToPosition(more.chatAddList.getAdapter().getItemCount() - 1);
        V5ChatActivityTest.layout(more.chatAddList);
        V5ChatActivityTest.row(V5ChatActivityTest.withText(more.chatAddList, chat.getString(ChatAddFragment.RED_PACKET.getNameRes()))).performClick();
        Thread.sleep(700); // the panel's taps count after half a second
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CreateActivity.class, started(CreateActivity.class)).setup().get();
    }

    /**
     * The wallet's payment page that the send screen opens, loaded as the web screen posts it; its
     * script's call of the wallet plug-in goes to the plug-ins of the web screen that shows it.
     */
    private static void payOnThePage() throws Exception {
        Intent page = started(ModuleWebActivity.class);
        H5WalletInfo info = (H5WalletInfo) page.getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA);
        String html = new OkHttpClient().newCall(new Request.Builder().url(info.getUrl())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), info.getParams())).build())
                .execute().body().string();
        Matcher call = Pattern.compile("\"MideaWallet\", \"payResult\", (\\[.*\\])\\);").matcher(html);
        assertTrue(html, call.find());
        ShadowToast.reset();
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class, page).setup().get();
        CordovaFragment[] shown = new CordovaFragment[1];
        await(() -> (shown[0] = (CordovaFragment) web.getSupportFragmentManager().findFragmentById(com.gedc.waychat.R.id.framelayout)) != null
                && shown[0].getCordovaWebView() != null);
        // the screen opens on the page's address (with none, it would tip that its address is empty)
        assertEquals(0, ShadowToast.shownToastCount());
        shown[0].getCordovaWebView().getPluginManager().exec("MideaWallet", "payResult", "MideaWallet1", call.group(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The red packet message that went out to the chat, once it is there. */
    private static IMMessage sent(List<IMMessage> sending, String sid) throws InterruptedException {
        IMMessage[] found = new IMMessage[1];
        await(() -> {
            for (IMMessage message : sending) {
                found[0] = sid.equals(message.getSId()) ? message : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The servers up on the ports of their settings, and alice signed in (which connects the IM). */
    private void aliceSignsIn() throws Exception {
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice Wang").addAccount("bob", "secret", "Bob Li").addAccount("carol", "secret", "Carol");
        // the directory that names a packet's sender on its detail
        directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addEmp("alice", "alice", "Alice Wang", "1", BuildConfigHelper.appKey(), null)
                .addEmp("bob", "bob", "Bob Li", "1", BuildConfigHelper.appKey(), null);
        server = new RedPacketServer(Uri.parse(BuildConfigHelper.lmApi()).getPort());
        wallet = new WalletServer(Uri.parse(BuildConfigHelper.walletUrl()).getPort());
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.setConnected(true);
        im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        // a message waits for alice, as at the start: the phone's first sign-in syncs what waited,
        // and each later one fetches the user's teams after it
        im.sendText("carol", "alice", BuildConfigHelper.appKey(), "Welcome");
        signInAs("alice");
        MIMClient.registerListener(sent);
    }

    /** The one signed in leaves; the account signs in, and the IM server hands it what came meanwhile. */
    private static void signInAs(String account) throws Exception {
        MIMClient.disconnect();
        DatabaseManager.release();
        MucSdk.getInstance().pwdLogin(account, "secret").blockingFirst();
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && account.equals(MIMClient.getUsername()));
    }

    private static V5ChatActivity chat(String sid, String uid, String name) {
        return Robolectric.buildActivity(V5ChatActivity.class,
                V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(sid).uid(uid).name(name).get()).setup().get();
    }

    private static String chatWith(String account) {
        return MIMClient.getManager(SidManager.class).getChatSid(account, null);
    }

    /**
     * The Messages tab, once it lists a row of that title whose last message holds the text: that
     * it is the one row of that title, and the chat that a tap on it opens.
     */
    private static V5ChatActivity fromMessagesTab(String title, String last) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
        RecyclerView list = ((V5SessionFragment) main.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
        List<V5SessionAdapterHolder> rows = new ArrayList<>();
        await(() -> {
            rows.clear();
            V5ChatActivityTest.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
                if (row instanceof V5SessionAdapterHolder && title.equals(((V5SessionAdapterHolder) row).getItemTitle().getText().toString())) {
                    rows.add((V5SessionAdapterHolder) row);
                }
            }
            return rows.stream().anyMatch(row -> row.getItemSubtitle().getText().toString().contains(last));
        });
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getItemSubtitle().getText().toString().contains(last));
        rows.get(0).getSurfaceLayout().performClick();
        return Robolectric.buildActivity(V5ChatActivity.class, started(V5ChatActivity.class)).setup().get();
    }

    /** The chat opened, its red packet tapped: the screen that opens it. */
    private static LMUnPackActivity tapPacket(String sid, String uid, String name) throws Exception {
        return tapPacket(chat(sid, uid, name));
    }

    /** The chat's red packet tapped: the screen that opens it. */
    private static LMUnPackActivity tapPacket(V5ChatActivity chat) throws Exception {
        RecyclerView list = chat.findViewById(com.gedc.waychat.R.id.chat_list_view);
        V5ChatCellHolder[] packet = new V5ChatCellHolder[1];
        await(() -> {
            V5ChatActivityTest.layout(list);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                if (((V5ChatAdapter) list.getAdapter()).getItem(i).getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET) {
                    packet[0] = (V5ChatCellHolder) list.findViewHolderForAdapterPosition(i);
                }
            }
            return packet[0] != null;
        });
        packet[0].bubbleLayout.performClick();
        return Robolectric.buildActivity(LMUnPackActivity.class, started(LMUnPackActivity.class)).setup().get();
    }

    /** The packet's detail that the app opened, laid out as a device does before the server answers; once it shows the packet. */
    private static LMDetailActivity detail() throws Exception {
        Intent opened = started(LMDetailActivity.class);
        assertNotNull(opened);
        ActivityController<LMDetailActivity> controller = Robolectric.buildActivity(LMDetailActivity.class, opened).create();
        V5ChatActivityTest.layout(controller.get().getWindow().getDecorView());
        LMDetailActivity detail = controller.start().postCreate(null).resume().visible().get();
        TextView status = detail.findViewById(R.id.lm_show_status);
        await(() -> status.getText().length() > 0);
        assertNotEquals("", status.getText().toString());
        return detail;
    }

    /** The detail's title, once the sender's name has come from the directory. */
    private static String title(LMDetailActivity detail) throws InterruptedException {
        TextView name = detail.findViewById(R.id.lm_show_name);
        await(() -> name.getText().toString().contains("Alice Wang"));
        return name.getText().toString();
    }

    /** The shares that the detail lists, as it shows them. */
    private static List<String> shares(LMDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.lm_recycler_view);
        V5ChatActivityTest.layout(list);
        List<String> shares = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView amount = list.getChildAt(i).findViewById(R.id.amount);
            if (amount != null) {
                shares.add(amount.getText().toString());
            }
        }
        return shares;
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aPacketToAPersonIsRefusedUnpaidAndPaidIsOpenedByThemAndShownToTheSender() throws Exception {
        aliceSignsIn();
        String toBob = chatWith("bob");
        CreateActivity send = sendScreen(chat(toBob, "bob", "Bob"));
        send.totalEt.setText("2.00");
        send.greetingEt.setText("hi");
        send.summitBtn.performClick();
        payOnThePage();
        assertEquals("[1]not paid", ShadowToast.getTextOfLatestToast());
        assertTrue(send.summitBtn.isEnabled());
        assertEquals(false, server.packets.get(send.newValue.getData().getRid()).paid);

        WalletServer.answerPaidForTest();
        Thread.sleep(600); // the button takes one tap each half second
        send.summitBtn.performClick();
        payOnThePage();
        int paid = send.newValue.getData().getRid();
        IMMessage toPerson = sent(sending, toBob);
        assertTrue(send.isFinishing());
        assertTrue(server.packets.get(paid).paid);
        assertTrue(toPerson.getBody(), toPerson.getBody().contains("\"rid\":" + paid));

        // bob opens it from his Messages tab's row for alice: the detail shows his share
        signInAs("bob");
        LMUnPackActivity unpack = tapPacket(fromMessagesTab("Alice Wang", ""));
        // the sticker shows from the start; the greeting comes with the server's answer
        await(() -> unpack.findViewById(R.id.unpack_sticker).getVisibility() == View.VISIBLE
                && ((TextView) unpack.findViewById(R.id.unpack_greeting)).length() > 0);
        assertEquals("hi", ((TextView) unpack.findViewById(R.id.unpack_greeting)).getText().toString());
        unpack.findViewById(R.id.unpack_sticker).performClick();
        LMDetailActivity detail = detail();
        assertEquals("2.00", ((TextView) detail.findViewById(R.id.lm_show_mySplitAmount)).getText().toString());
        assertEquals(List.of("2.00" + detail.getString(R.string.lm_yuan)), shares(detail));
        assertEquals("Alice Wang's red packet", title(detail));
        // his one row for alice tells that he opened it, and his second tap there leads to the detail
        tapPacket(fromMessagesTab("Alice Wang", "opened the red packet"));
        detail();

        // alice signs in again: her one row for bob holds the chat and the notice that he opened her
        // packet; her own tap: not hers to take; its detail shows what bob took, its menu the records
        signInAs("alice");
        V5ChatActivity withBob = fromMessagesTab("Bob Li", "opened the red packet");
        assertEquals(toBob, withBob.getSid());
        LMUnPackActivity own = tapPacket(withBob);
        // the screen starts with both; the server's answer leaves the details without the sticker
        await(() -> own.findViewById(R.id.unpack_read).getVisibility() == View.VISIBLE
                && own.findViewById(R.id.unpack_sticker).getVisibility() == View.GONE);
        own.findViewById(R.id.unpack_read).performClick();
        detail = detail();
        assertEquals(List.of("2.00" + detail.getString(R.string.lm_yuan)), shares(detail));
        assertEquals("Alice Wang's red packet", title(detail));
        detail.findViewById(R.id.iv_menu).performClick();
        assertNotNull(started(LMRecordsActivity.class));
        // in the other languages, the title names the sender too
        try {
            for (String[] language : new String[][]{{"zh_CN", "Alice Wang的红包"}, {"ja_JP", "Alice Wang の紅包"}}) {
                LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), language[0]);
                LMUnPackActivity again = tapPacket(toBob, "bob", "Bob");
                await(() -> again.findViewById(R.id.unpack_read).getVisibility() == View.VISIBLE);
                again.findViewById(R.id.unpack_read).performClick();
                assertEquals(language[1], title(detail()));
            }
        } finally {
            LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "en_US");
        }
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aLuckyPacketToAGroupIsOpenedByTwoMembersEachWithTheirShare() throws Exception {
        aliceSignsIn();
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        CreateActivity send = sendScreen(chat(team.getTeam_id(), team.getTeam_id(), "Project"));
        assertEquals(LMType.Lucky, send.type);
        send.quantityEt.setText("2");
        send.totalEt.setText("3.00");
        WalletServer.answerPaidForTest();
        send.summitBtn.performClick();
        payOnThePage();
        int rid = send.newValue.getData().getRid();
        IMMessage toTeam = sent(sending, team.getTeam_id());
        assertTrue(toTeam.getBody(), toTeam.getBody().contains("\"rid\":" + rid));
        assertEquals(2, server.packets.get(rid).quantity);

        // bob and carol, signed out while alice made the group, sign in: the group's row, by its name, opens its chat
        LMDetailActivity detail = null;
        for (String member : new String[]{"bob", "carol"}) {
            signInAs(member);
            LMUnPackActivity unpack = tapPacket(fromMessagesTab("Project", ""));
            await(() -> unpack.findViewById(R.id.unpack_sticker).getVisibility() == View.VISIBLE);
            unpack.findViewById(R.id.unpack_sticker).performClick();
            detail = detail();
        }
        // the last to open sees both shares, which add up to the total
        BigDecimal sum = BigDecimal.ZERO;
        for (String share : shares(detail)) {
            sum = sum.add(new BigDecimal(share.replace(detail.getString(R.string.lm_yuan), "")));
        }
        assertEquals(2, shares(detail).size());
        assertEquals(new BigDecimal("3.00"), sum);
        assertEquals(server.packets.get(rid).taken.get("carol").toString(), ((TextView) detail.findViewById(R.id.lm_show_mySplitAmount)).getText().toString());
    }
}
