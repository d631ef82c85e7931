package com.drarezo.session.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.connect.databinding.PSessionActivityChatBinding;
import com.branoro.connect.databinding.PSessionLayoutQuoteTextBinding;
import com.branoro.model.ChatDraftsInfo;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.gedc.waychat.R;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.V5NonTraceHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.session.roaming.RoamingDateActivity;
import com.drarezo.session.fragment.ChatGuideViewFragment;
import com.drarezo.session.setting.PersonAssistantSettingDetailActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.ui.StickerAdapter;
import com.drarezo.sticker.ui.StickerFragment;
import com.drarezo.util.McPreferences;
import com.drarezo.base.TipsDialogDelegate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.audio.player.AudioPlayerManager;
import app.eventbus.provider.ChatProvider;
import app.session.chat.ChatUnreadListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat screen of one session (a person, a group or a service number), named by the extras that
 * {@link IntentBuilder} puts in (the same keys as the "&lt;package&gt;.chat" action that web pages
 * start). Its fragments (the message list, V5ChatFragment, reads the same extras) reach the screen's
 * shared state through the members of {@link ChatEnv}.
 */
public class V5ChatActivity extends McBaseActivity implements ChatEnv {

    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_ROLLBACK = "rollback";
    public static final String EXTRA_LAST_UNREAD = "lastUnread";
    /** The screen a chat was opened from: one of the FROM_ values. */
    public static final String EXTRA_FROM = "from";
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_TODO = 1;

    /** The message that the next message sent quotes, as the message menu's reply picks it. */
    private IMMessage replyMessage;
    /** The members mentioned in the text being written (uid to app key), as addRemind adds them. */
    private final Map<String, String> reminds = new LinkedHashMap<>();
    private PSessionActivityChatBinding binding;
    private PSessionLayoutQuoteTextBinding quoteBinding;
    private final MutableLiveData<Member> memberLiveData = new MutableLiveData<>();
    private boolean nonTraceMode;
    private V5NonTraceHelper nonTraceHelper;
    private final ExtBubbleStateHelper extBubbleStateHelper = new ExtBubbleStateHelper();

    /**
     * A hosted view of this chat's messages (V5ChatFragment): it redraws a message that changed, and
     * selects messages in its multi-select (edit) mode.
     */
    public interface MessageView {
        void notifyMsg(IMMessage message);

        void setEditMode(boolean editMode);

        @Nullable
        Set<IMMessage> getSelectedMessage();
    }

    /**
     * Shows the other sessions' unread count on the navigation button.
     */
    public static void updateLeftUnread(V5ChatActivity activity, int unread) {
        TextView navigation = activity.getNavigationButton();
        if (navigation != null) {
            navigation.setText(unread <= 0 ? null : unread > 99 ? "99+" : String.valueOf(unread));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PSessionActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(getName());
        binding.messageMoreBar.getRoot().setVisibility(View.GONE);
        binding.sendMessageBar.chatSendBtn.setOnClickListener(v -> sendText());
        binding.sendMessageBar.chatBottomMoreBtn.setOnClickListener(v -> togglePanel(binding.optionsPanel, ChatAddFragment::newInstance));
        binding.sendMessageBar.chatBottomImgBtn.setOnClickListener(v -> togglePanel(binding.galleryPanel, ChatPhotoFragment::newInstance));
        binding.sendMessageBar.chatBottomVoiceBtn.setOnClickListener(v -> togglePanel(binding.voicePanel, () -> ChatVoiceFragment.newInstance(voiceListener)));
        binding.sendMessageBar.chatBottomStickerBtn.setOnClickListener(v -> togglePanel(binding.stickerPanel, () -> {
            StickerFragment sticker = StickerFragment.newInstance();
            sticker.setOnItemClickListener(stickerListener);
            return sticker;
        }));
        quoteBinding = PSessionLayoutQuoteTextBinding.inflate(getLayoutInflater(), binding.sendMessageBar.quoteTextLayout);
        quoteBinding.closeButton.setOnClickListener(v -> reply(null));
        binding.sendMessageBar.quoteTextLayout.setVisibility(View.GONE);
        binding.sendMessageBar.chatBottomEdit.append(McPreferences.getDefault().getString(String.format(V5SessionBean.KEY_DRAFTS, MucSdk.uid(), getSid()), ""));
        binding.messageMoreBar.deleteButton.setOnClickListener(v -> {
            V5ChatFragment list = messageList();
            if (list != null && list.getSelectedMessage() != null && !list.getSelectedMessage().isEmpty()) {
                ChatMessageHelper.deleteMessages(this, list.getChatAdapter(), list.getSelectedMessage());
            }
        });
        binding.messageMoreBar.favouriteButton.setOnClickListener(v -> {
            if (messageList() != null) {
                messageList().favMsg();
            }
        });
        binding.messageMoreBar.transferButton.setOnClickListener(v -> {
            if (messageList() != null) {
                messageList().showTransferMsgPopup();
            }
        });
        if (savedInstanceState == null) {
            // the list reads the chat's extras as its arguments (name, msg, the day of a history, ...)
            V5ChatFragment list = V5ChatFragment.newInstance();
            list.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(binding.listLayout.getId(), list).commitNow();
        }
        MIMClient.listener(new ChatUnreadListener(this)).lifecycle(getLifecycle()).register();
        if (isGroupChat()) {
            // the chat closes when its user leaves the group, or the group is dismissed
            MIMClient.listener(new TeamListener() {
                @Override
                public void quit(String teamId, String from, String teamName, String nickName) {
                    if (TextUtils.equals(teamId, getSid()) && TextUtils.equals(from, MIMClient.getUsername())) {
                        runOnUiThread(V5ChatActivity.this::finish);
                    }
                }

                @Override
                public void dismissed(String from, String fApp, String teamId, String teamName) {
                    if (TextUtils.equals(teamId, getSid())) {
                        runOnUiThread(V5ChatActivity.this::finish);
                    }
                }
            }).lifecycle(getLifecycle()).register();
            GroupAppBean.create(GroupAppBean.From.CHAT_PAGE).sid(getSid()).bind(this);
            Observable.fromCallable(() -> getGroupChatManager().getMember(getSid(), MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL_REMOTE))
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(memberLiveData::setValue, MLog::e);
        }
        ChatGuideViewFragment.Companion.checkIfShowGuide(this, isGroupChat());
    }

    /**
     * Sends the text being written to this chat as a common chat message, with the members it
     * mentions (atIds, atAppkeys), and empties the input. With a message to reply to, the text goes
     * as a rich text whose first element quotes that message, and the quote is cleared.
     * Blank text sends nothing; text over 3000 characters is refused with a tip.
     */
    private void sendText() {
        String text = binding.sendMessageBar.chatBottomEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (text.length() > 3000) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.mc_tip_max_lenght, 3000));
            return;
        }
        binding.sendMessageBar.chatBottomEdit.setText(null);
        sendText(text);
    }

    private void sendText(String text) {
        MessageBuilder builder = MessageBuilder.builder()
                .sid(getSid())
                .uid(getUid())
                .toAppkey(getToAppkey())
                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                .body(text);
        if (!reminds.isEmpty()) {
            // as JSON arrays, the form the message request sends them in
            builder.atIds(IMMessage.getGson().toJson(reminds.keySet())).atAppkeys(IMMessage.getGson().toJson(reminds.values()));
            reminds.clear();
        }
        if (replyMessage != null) {
            ElementRichText quote = new ElementRichText();
            quote.setType(ElementRichText.TYPE_TEXT);
            quote.setQuote(ElementRichText.TYPE_TEXT);
            quote.setQuoteText(ChatMessageHelper.getCommonText(this, replyMessage));
            // the quote as text, where a screen shows the reply without its quote block
            quote.setText(quote.getQuoteText() + QuoteTextKt.REPLY_TEXT_DIVIDER);
            quote.setFName(replyMessage.getFName());
            quote.setFId(replyMessage.getFId());
            quote.setMid(replyMessage.getMid());
            quote.setTimestamp(replyMessage.getMillisTimestamp());
            quote.setSrcType(replyMessage.getType());
            quote.setSrcSubType(replyMessage.getSubType());
            ElementRichText reply = new ElementRichText();
            reply.setType(ElementRichText.TYPE_TEXT);
            reply.setText(text);
            builder.subType(MessageType.SubType.MESSAGE_CHAT_RICHTEXT).body(IMMessage.getGson().toJson(Arrays.asList(quote, reply)));
            reply(null);
        }
        builder.buildObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(message -> {
                }, MLog::e);
    }

    /** Creates a panel's fragment the first time the panel shows. */
    private interface PanelFragment {
        Fragment create();
    }

    /**
     * Shows the panel under the input bar in the panel root (its fragment added the first time),
     * or hides the panel root when that panel already shows.
     */
    private void togglePanel(FrameLayout panel, PanelFragment fragment) {
        boolean show = binding.panelRoot.getVisibility() != View.VISIBLE || panel.getVisibility() != View.VISIBLE;
        hidePanelAndKeyboard();
        if (!show) {
            return;
        }
        for (FrameLayout each : new FrameLayout[]{binding.optionsPanel, binding.galleryPanel, binding.voicePanel, binding.stickerPanel}) {
            each.setVisibility(each == panel ? View.VISIBLE : View.GONE);
        }
        binding.panelRoot.setVisibility(View.VISIBLE);
        Fragment shown = getSupportFragmentManager().findFragmentById(panel.getId());
        if (shown == null) {
            shown = fragment.create();
            getSupportFragmentManager().beginTransaction().add(panel.getId(), shown).commitNow();
        }
        if (shown instanceof StickerFragment) {
            ((StickerFragment) shown).setUserVisible(getSupportFragmentManager(), true);
        } else if (!(shown instanceof ChatAddFragment)) {
            shown.setUserVisibleHint(true);
        }
    }

    /** Stickers picked in the sticker panel: a sticker is sent, an emoji is typed, none deletes as the delete key does (a whole face). */
    private final StickerAdapter.OnItemClickListener stickerListener = new StickerAdapter.OnItemClickListener() {
        @Override
        public <T> void onItemClick(T item) {
            if (item instanceof Sticker) {
                ChatBean.getInstance().chatStickerMessage(V5ChatActivity.this, getSid(), getUid(), (Sticker) item, getToAppkey());
            } else if (item instanceof Emoticon) {
                StickerFragment.input(binding.sendMessageBar.chatBottomEdit, (Emoticon) item);
            } else {
                StickerFragment.backspace(binding.sendMessageBar.chatBottomEdit);
            }
        }
    };

    /** The voice panel's pages: a recorded note is sent as an audio message, recognized text as text. */
    private final ChatVoiceFragment.onV5ChatVoiceListener voiceListener = new ChatVoiceFragment.onV5ChatVoiceListener() {
        @Override
        public boolean checkPermission() {
            if (ContextCompat.checkSelfPermission(V5ChatActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(V5ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return false;
        }

        @Override
        public void onShowRightPlaceholder(boolean show) {
            if (messageList() != null) {
                messageList().setShowRightPlaceholder(show);
            }
        }

        @Override
        public void onChatRecordScrollToBottom() {
            if (messageList() != null) {
                messageList().scrollToBottom();
            }
        }

        @Override
        public void onSend(String text) {
            sendText(text);
        }

        @Override
        public void onSend(String voiceFile, long duration) {
            ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), getToAppkey(), voiceFile, duration);
        }

        @Override
        public void onSend(String text, String voiceFile, long duration) {
            ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), getToAppkey(), voiceFile, duration, text);
        }

        @Override
        public void onTimer(long duration) {
            binding.sendMessageBar.tvTime.setText(android.text.format.DateUtils.formatElapsedTime(duration / 1000));
        }

        @Override
        public void onStartTimer(long duration) {
            onTimer(duration);
            binding.sendMessageBar.tvTime.setVisibility(View.VISIBLE);
            binding.sendMessageBar.ivTime.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTimer() {
            binding.sendMessageBar.tvTime.setVisibility(View.GONE);
            binding.sendMessageBar.ivTime.setVisibility(View.GONE);
        }

        @Override
        public void onRecognize(String text) {
        }

        @Override
        public void onShowInputLayoutVisibility(int visibility) {
            binding.sendMessageBar.chatBottomEditLayoutWrapper.setVisibility(visibility);
        }

        @Override
        public void onShowButtonLayoutVisibility(int visibility) {
            binding.sendMessageBar.buttonLayout.setVisibility(visibility);
        }

        @Override
        public void onShowLineLayoutVisibility(int visibility) {
            binding.bottomFunctionLine.setVisibility(visibility);
        }

        @Override
        public void onChangeVoiceType(int type) {
        }

        @Override
        public void onClear() {
        }
    };

    @Nullable
    private V5ChatFragment messageList() {
        Fragment list = getSupportFragmentManager().findFragmentById(binding.listLayout.getId());
        return list instanceof V5ChatFragment ? (V5ChatFragment) list : null;
    }

    /**
     * The chat's settings: a personal assistant's (isPersonAssistantChat), the group's for a group
     * chat, else the other person's card.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.p_session_chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.chat_setting) {
            return super.onOptionsItemSelected(item);
        }
        if (getIntent().getBooleanExtra("isPersonAssistantChat", false)) {
            PersonAssistantSettingDetailActivity.Companion.intent(this).sid(getSid()).uid(getUid()).name(getName())
                    .appkey(getAppkey()).extraMsg("isPersonAssistantChat", true).start();
        } else if (isGroupChat()) {
            GroupSettingActivity.intent(this).sid(getSid()).uid(getUid()).name(getName()).start();
        } else {
            startActivity(new Intent(this, V5VCardActivity.class).putExtra("uid", getUid()).putExtra("appkey", getToAppkey()));
        }
        return true;
    }

    /** What the input holds when the chat is left is kept as the session's draft (an empty input clears it). */
    @Override
    protected void onPause() {
        super.onPause();
        V5SessionBean.getInstance().handleDrafts(getIntent().getExtras(), new ChatDraftsInfo(binding.sendMessageBar.chatBottomEdit.getText().toString()));
    }

    /** Back leaves multi-select, then closes an open panel, before it leaves the chat. */
    @Override
    public void onBackPressed() {
        if (binding.messageMoreBar.getRoot().getVisibility() == View.VISIBLE) {
            exitActionMode();
        } else if (binding.panelRoot.getVisibility() == View.VISIBLE) {
            hidePanelAndKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /** Leaves multi-select: the input bar comes back and the list's selection ends. */
    @Override
    public void exitActionMode() {
        super.exitActionMode();
        binding.messageMoreBar.getRoot().setVisibility(View.GONE);
        binding.sendMessageBar.getRoot().setVisibility(View.VISIBLE);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageView) {
                ((MessageView) fragment).setEditMode(false);
            }
        }
    }

    /** The session this chat shows, as the intent names it. */
    @NonNull
    public String getSid() {
        return getIntent().getStringExtra(EXTRA_SID);
    }

    @NonNull
    public String getUid() {
        return getIntent().getStringExtra(EXTRA_UID);
    }

    @Nullable
    public String getAppkey() {
        return getIntent().getStringExtra(EXTRA_APPKEY);
    }

    /** The app key of the other side's domain, empty within this app's own domain. */
    @Nullable
    public String getToAppkey() {
        return ChatSessionManager.get().getCrossDomainAppkey(getSid());
    }

    @Nullable
    public String getName() {
        return getIntent().getStringExtra(EXTRA_NAME);
    }

    public AudioManager getAudioManager() {
        return AudioPlayerManager.get();
    }

    public boolean isNonTraceMode() {
        return nonTraceMode;
    }

    /** Switches non-trace mode, which the screen's colours show (V5NonTraceHelper). */
    public void toggleNonTraceMode() {
        nonTraceMode = !nonTraceMode;
        if (nonTraceHelper == null) {
            nonTraceHelper = new V5NonTraceHelper(this);
        }
        nonTraceHelper.toggle();
    }

    /** Enables the multi-select bar's delete, favourite and forward actions. */
    public void setMessageMoreLayoutEnable(boolean delete, boolean favourite, boolean transfer) {
        binding.messageMoreBar.deleteButton.setEnabled(delete);
        binding.messageMoreBar.favouriteButton.setEnabled(favourite);
        binding.messageMoreBar.transferButton.setEnabled(transfer);
    }

    /** A chat opened on a date of the roaming history (RoamingDateActivity puts the date in). */
    public boolean isRoaming() {
        return getIntent().hasExtra(RoamingDateActivity.EXTRA_DATE);
    }

    public int getUnReadCount() {
        return getIntent().getIntExtra(EXTRA_LAST_UNREAD, 0);
    }

    public boolean isFileTransfer() {
        return ChatSessionManager.get().isFileTransfer(getSid());
    }

    public boolean enableFindInChat() {
        return !getIntent().getBooleanExtra("disableFindInChat", false);
    }

    /** Mentions the member in the text being written; the message sent next names them (atIds). */
    public void addRemind(@NonNull String uid, @NonNull String appkey, @Nullable String name) {
        reminds.put(uid, TextUtils.isEmpty(appkey) ? MucSdk.appKey() : appkey);
        binding.sendMessageBar.chatBottomEdit.getText().append("@").append(name == null ? "" : name).append(" ");
        binding.sendMessageBar.chatBottomEdit.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(binding.sendMessageBar.chatBottomEdit, 0);
    }

    public Context getContext() {
        return this;
    }

    public boolean isGroupChat() {
        return ChatSessionManager.get().isGroupChat(getSid());
    }

    /** This user as a member of the group (for the role), null outside group chats. */
    @Nullable
    public LiveData<Member> getMemberLiveData() {
        return isGroupChat() ? memberLiveData : null;
    }

    /** A quoted message opened on its own, from a tap on a quote. */
    public boolean isQuotePreview() {
        return getIntent().getBooleanExtra("previewQuote", false);
    }

    public ChatProvider getLifecycleProvider() {
        return this;
    }

    public MessageManager getMessageManager() {
        return MessageStore.get();
    }

    public UserManager getUserManager() {
        return MIMClient.getManager(UserManager.class);
    }

    public GroupManager getGroupChatManager() {
        return GroupManagerProvider.get();
    }

    public void hidePanelAndKeyboard() {
        binding.panelRoot.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.sendMessageBar.chatBottomEdit.getWindowToken(), 0);
    }

    /** A message of this chat changed (a meeting's state, a translation): the hosted message views redraw it. */
    public void notifyMsg(IMMessage message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageView) {
                ((MessageView) fragment).notifyMsg(message);
            }
        }
    }

    /** Starts selecting messages (the message menu's "more"), with this message selected. */
    @Override
    public void selectMessage(@NonNull IMMessage message) {
        hidePanelAndKeyboard();
        binding.sendMessageBar.getRoot().setVisibility(View.GONE);
        binding.messageMoreBar.getRoot().setVisibility(View.VISIBLE);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageView) {
                ((MessageView) fragment).setEditMode(true);
                Set<IMMessage> selected = ((MessageView) fragment).getSelectedMessage();
                if (selected != null) {
                    selected.add(message);
                }
            }
        }
    }

    /** Puts a recalled text message of this user back into the input, to write it again. */
    @Override
    public void reEdit(IMMessage message) {
        binding.sendMessageBar.chatBottomEdit.setText(message.getBody());
        binding.sendMessageBar.chatBottomEdit.setSelection(binding.sendMessageBar.chatBottomEdit.length());
    }

    @Override
    public ExtBubbleStateHelper getExtBubbleStateHelper() {
        return extBubbleStateHelper;
    }

    /** Quotes the message above the input (null clears the quote); the next text sent replies to it. */
    public void reply(@Nullable IMMessage message) {
        replyMessage = message;
        binding.sendMessageBar.quoteTextLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (message != null) {
            quoteBinding.quoteText.setText(message.getFName() + ": " + ChatMessageHelper.getCommonText(this, message));
            binding.sendMessageBar.chatBottomEdit.requestFocus();
        }
    }

    public IMMessage getReplyMessage() {
        return replyMessage;
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5ChatActivity.class);
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public IntentBuilder uid(String uid) {
            intent.putExtra(EXTRA_UID, uid);
            return this;
        }

        public IntentBuilder appkey(String appkey) {
            intent.putExtra(EXTRA_APPKEY, appkey);
            return this;
        }

        public IntentBuilder name(String name) {
            intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        /**
         * The message to show: the chat opens around it.
         */
        public IntentBuilder msg(IMMessage msg) {
            intent.putExtra(EXTRA_MSG, (Serializable) msg);
            return this;
        }

        /**
         * How many screens the back action goes back.
         */
        public IntentBuilder rollback(int rollback) {
            intent.putExtra(EXTRA_ROLLBACK, rollback);
            return this;
        }

        /** The session's unread count when it was opened, from which the chat shows the unread tip. */
        public IntentBuilder lastUnread(int lastUnread) {
            intent.putExtra(EXTRA_LAST_UNREAD, lastUnread);
            return this;
        }

        public IntentBuilder disableFindInChat(boolean disable) {
            intent.putExtra("disableFindInChat", disable);
            return this;
        }

        public IntentBuilder ifContinueFetchAtMeAfterLocationMsg(boolean fetch) {
            intent.putExtra("ifContinueFetchAtMeAfterLocationMsg", fetch);
            return this;
        }

        public IntentBuilder extraMsg(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
