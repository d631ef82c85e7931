/*
 * Builds and shows the popup menu for a chat message bubble, plus a second menu for the extension
 * bubble that holds a message's translation or speech-to-text result. The helper keeps two ordered
 * lists of ChatPopupMenuAction objects. showMenu and showExtMenu ask each action in their list
 * whether it suits the message, collect the suitable ones by id in list order, and hand them to
 * McPopupMenu. When the user taps an item, the matching action runs against the activity, cell
 * holder, ChatEnv and message, and the click is tracked. Several actions run RxJava chains that
 * mark the extension bubble as loading, then as successful or failed, and call env.notifyMsg so
 * the cell redraws.
 */
package com.drarezo.session.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.coco.TaskType;
import com.drarezo.favorites.Favorites;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.AddStickerAction;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.network.ImResponse;
import com.drarezo.log.MLog;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.chat.ChatEnv;
import app.session.menu.BubbleHideCallable;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.chat.ReplyStickerMenuLayout;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.model.ChatPopupMenuAction;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.tanslate.TranslateParams;
import com.drarezo.tanslate.TranslateResult;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.menu.McPopupMenu;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.AppUtil;
import com.branoro.utils.FileUtil;
import com.branoro.utils.OrgUtils;

import app.eventbus.analytics.EventTracker;
import app.eventbus.config.ConfigManager;
import app.eventbus.im.audio.player.AudioPlayerManager;
import app.im.manager.ChatManagerProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.asr.AsrResult;
import app.asr.SpeechConvertManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the env captured at construction. Actions get it again as a parameter on every suit and
 * action call, because their constructors are given only the Context.
 */
public class ChatPopupMenuHelper {
    public final ChatEnv env;
    /**
     * Main menu actions in display order. This order becomes the order of items in the popup,
     * because the suitable ones are gathered into a LinkedHashMap and added with menu.size() as
     * their order.
     */
    public final List<ChatPopupMenuAction> actionList = new ArrayList<>();
    /**
     * Actions for the menu opened by showExtMenu. The copy and hide actions appear only when
     * isSuccess reports a bubble result. The Coco entries use CocoAction's usual checks on the
     * original message.
     */
    public final List<ChatPopupMenuAction> extActionList = new ArrayList<>();
    /**
     * Set through setChatAdapter. DeleteAction reads it after a delete completes and skips the
     * list update while it is null.
     */
    public V5ChatAdapter chatAdapter;

    public ChatPopupMenuHelper(@NonNull ChatEnv env) {
        this.env = env;
        // init runs after env is assigned because every action is built from env.getContext().
        init(env);
    }

    /**
     * Filters extActionList down to the actions whose suit accepts this message and position,
     * keyed by string-resource id. A later action with the same id replaces the earlier value but
     * keeps the earlier slot in the map's order.
     */
    private Map<Integer, ChatPopupMenuAction> getExtPopupMenuActions(IMMessage message, int pos) {
        Map<Integer, ChatPopupMenuAction> actions = new LinkedHashMap<>();
        for (ChatPopupMenuAction action : extActionList) {
            if (action.suit(env, message, pos)) {
                actions.put(action.id(), action);
            }
        }
        return actions;
    }

    private Map<Integer, ChatPopupMenuAction> getPopupMenuActions(IMMessage message, int pos) {
        Map<Integer, ChatPopupMenuAction> actions = new LinkedHashMap<>();
        for (ChatPopupMenuAction action : actionList) {
            if (action.suit(env, message, pos)) {
                actions.put(action.id(), action);
            }
        }
        return actions;
    }


    private void init(ChatEnv env) {

        // The lists are empty when the constructor makes its call. The guard keeps a repeated call
        // from adding a second copy of every action.
        if (actionList.isEmpty()) {
            actionList.add(new ChatPopupMenuHelper.AudioPlayModeAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.SpeechToTextAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.CopyAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.TransferAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.ReplyAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.WithdrawnAction(env));
            actionList.add(new AddStickerAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.FavoriteAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.DeleteAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.MoreAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.TodoAction(env.getContext()));
            // The three CocoAction instances share one class and differ by label, task type and
            // icon. The label resource is also their id, so each one gets its own menu slot.
            actionList.add(new ChatPopupMenuHelper.CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_task, TaskType.Mission, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transter_duty)));
            actionList.add(new ChatPopupMenuHelper.CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_schedule, TaskType.Schedule, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transter_schedule)));
            actionList.add(new ChatPopupMenuHelper.CocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_meeting, TaskType.Meeting, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transfer_meeting)));
            actionList.add(new ChatPopupMenuHelper.TranslateAction(env.getContext()));
            actionList.add(new ChatPopupMenuHelper.ShareAction(env.getContext()));
        }

        //扩展气泡菜单项
        if (extActionList.isEmpty()) {
            // Covers the same task types as the main list, but in schedule, meeting, mission
            // order, and built as ExtBubbleCocoAction so the task uses the bubble's result text.
            extActionList.add(new ChatPopupMenuHelper.ExtBubbleCopyAction(env.getContext()));
            extActionList.add(new ChatPopupMenuHelper.ExtBubbleHideAction(env.getContext()));
            extActionList.add(new ChatPopupMenuHelper.ExtBubbleCocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_schedule, TaskType.Schedule, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transter_schedule)));
            extActionList.add(new ChatPopupMenuHelper.ExtBubbleCocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_meeting, TaskType.Meeting, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transfer_meeting)));
            extActionList.add(new ChatPopupMenuHelper.ExtBubbleCocoAction(env.getContext(), com.branoro.wrap.R.string.mc_chat_pop_menu_coco_task, TaskType.Mission, ContextCompat.getDrawable(env.getContext(), com.gedc.waychat.R.drawable.p_session_ic_menu_transter_duty)));
        }

    }

    /**
     * Appends a caller-supplied action to the end of the main list unless an equal one is present.
     * For BaseAction subclasses, equality compares only id(), so an action of another class with a
     * matching label id is rejected.
     */
    public void addAction(@NonNull ChatPopupMenuAction action) {
        if (!actionList.contains(action)) {
            actionList.add(action);
        }
    }

    /**
     * Shows a popup anchored to the given view with one item per entry in actions. The creator
     * chooses the layout from canReply and routes taps back to the matching action.
     */
    private void showChatItemMenu(@NonNull BaseActivity<?> activity, @NonNull final V5ChatCellHolder holder, @NonNull View anchor, @NonNull final IMMessage message, Map<Integer, ChatPopupMenuAction> actions) {
        McPopupMenu.show(anchor, new McPopupMenu.DefaultMenuCreator() {
            // Computed once when the menu is created. When true, it switches the popup to a
            // full-width five-column grid and allows the reply sticker row.
            public final boolean canReply = ReplyStickerMenuLayout.canReply(message);

            @NotNull
            @Override
            public McPopupMenu.ListAdapter getAdapter(@NotNull Menu menu) {
                // Same list adapter as the default, except that each item's text is recoloured
                // grey after the base binding.
                return new McPopupMenu.ListAdapter(menu, getOrientation(menu)) {
                    @Override
                    public void onBindViewHolder(@NotNull McPopupMenu.OptionViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        ((TextView) holder.itemView.findViewById(com.gedc.waychat.R.id.text)).setTextColor(Color.parseColor("#FF666666"));
                    }
                };
            }

            @NotNull
            @Override
            public RecyclerView.LayoutManager getLayoutManager(@NotNull Context context, @NotNull Menu menu) {
                if (canReply) {
                    return new GridLayoutManager(context, 5);
                }
                return super.getLayoutManager(context, menu);
            }

            @Override
            public int getWidth(@NotNull Context context, @NotNull Menu menu) {
                // Full width goes with the grid layout. Otherwise the popup is sized to its
                // content.
                if (canReply) {
                    return ViewGroup.LayoutParams.MATCH_PARENT;
                }
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @NotNull
            @Override
            public View onCreateView(@NotNull Context context, @NotNull PopupWindow popupWindow, @NotNull Menu menu) {
                View contentView = super.onCreateView(context, popupWindow, menu);

                // The default content is kept as is when roaming, in quote preview, or when the
                // message cannot be replied to. Otherwise ReplyStickerMenuLayout wraps it using
                // the popup and the message.
                if (env.isRoaming() || env.isQuotePreview() || !canReply) {
                    return contentView;
                }

                return ReplyStickerMenuLayout.attach(popupWindow, contentView, message);
            }

            @Override
            public void onCreateOptionMenu(@NotNull MenuInflater inflater, @NotNull Menu menu) {
                // Iterates the map in insertion order. The action's string-resource id serves as
                // both the item id and the title, so onOptionsItemSelected can look up the action
                // directly by item id.
                for (Map.Entry<Integer, ChatPopupMenuAction> entry : actions.entrySet()) {
                    ChatPopupMenuAction action = entry.getValue();
                    MenuItem item = menu.add(0, action.id(), menu.size(), action.id());
                    DrawableCompat.setTint(action.getDrawable(), Color.BLACK);
                    item.setIcon(action.getDrawable());
                }
            }

            @Override
            public void onOptionsItemSelected(@NotNull MenuItem item, int position) {
                // A null lookup means the id is not in this menu's map, and the tap does nothing.
                ChatPopupMenuAction action = actions.get(item.getItemId());
                if (action != null) {
                    // The action runs first. Then a button_click event is tracked with fixed
                    // module and page labels, and with the action's label text as element_content.
                    action.action(activity, holder, env, message, position);
                    Bundle b = new Bundle();
                    b.putString("module", "消息频道");
                    b.putString("sub_module", "会话窗口");
                    b.putString("page_name", "消息频道_会话窗口");
                    b.putString("element_content", activity.getString(action.id()));
                    EventTracker.track("button_click", b);
                }
            }

            @Override
            public int getBackgroundColor(@NotNull Context context) {
                return Color.WHITE;
            }
        });
    }

    /**
     * ShareAction.suit passes this result straight through, so the share item is listed only when
     * this returns true.
     */
    @McAspect
    public static boolean needShare(IMMessage message) {
        return false;
    }

    /**
     * Called by ShareAction.action with the tapping activity and the message.
     */
    @McAspect
    public static void shareAction(BaseActivity<?> activity, IMMessage message) {
    }

    /**
     * Must be called before a delete for the deleted row to be removed from the list.
     */
    public void setChatAdapter(V5ChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    /**
     * Shows the extension bubble menu anchored to holder.extendBubbleLayout. It then sends the
     * activity an ACTION_CANCEL event, so the touch sequence under way ends for the views
     * underneath.
     */
    public void showExtMenu(BaseActivity<?> activity, V5ChatCellHolder holder, IMMessage message, int position) {
        Map<Integer, ChatPopupMenuAction> actions = getExtPopupMenuActions(message, position);
        this.showChatItemMenu(activity, holder, holder.extendBubbleLayout, message, actions);
        activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, -1, -1, 0));
    }

    /**
     * Main menu counterpart of showExtMenu, anchored to holder.bubbleLayout and built from
     * actionList.
     */
    public void showMenu(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull IMMessage message, int position) {
        Map<Integer, ChatPopupMenuAction> actions = getPopupMenuActions(message, position);
        this.showChatItemMenu(activity, holder, holder.bubbleLayout, message, actions);
        activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, -1, -1, 0));
    }

    /**
     * Not static, unlike the other actions, because its completion handler reads the outer
     * helper's chatAdapter.
     */
    public class DeleteAction extends BaseAction {

        public DeleteAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // deleteMessage emits the removed item, which is then removed from the adapter on the
            // main thread. The chain is bound to the env's lifecycle provider so it ends with that
            // lifecycle, and errors are only logged.
            ChatMessageHelper.deleteMessage(message, position)
                    .compose(env.getLifecycleProvider().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        if (chatAdapter != null) {
                            chatAdapter.delete(item);
                        }

                    }, MLog::e);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_delete);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Hidden for non-trace messages, for vibrate messages and whenever the env is roaming.
            return !NonTraceManagerKt.isNonTrackMsg(message) && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_VIBRATE && !env.isRoaming();
        }

        @Override
        public String toString() {
            return context.getString(id());
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_delete;
        }
    }

    /**
     * Toggles audio output between receiver and speaker, then plays the voice message. The label
     * is chosen in id() from the current play mode, so it always names the mode the tap switches
     * to.
     */
    public static class AudioPlayModeAction extends BaseAction {

        public AudioPlayModeAction(Context context) {
            super(context);
        }

        // 切换听筒/扬声器模式后播放语音
        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // Play mode 3 switches to speaker, and any other mode switches to receiver, which
            // matches the label chosen in id().
            if (!(AudioPlayerManager.getInstance()
                    .getPlayMode() == 3)) {
                AudioPlayerManager.getInstance()
                        .changeToReceiver();
            } else {
                AudioPlayerManager.getInstance()
                        .changeToSpeaker();
            }

            // The message is marked as played and saved before playback. A SQLException is only
            // logged, so playback still starts.
            try {
                message.setLocalExtValue("extra_audio_played", "1");
                message.update();

                env.notifyMsg(message);

            } catch (SQLException e) {
                MLog.e(e);
            }
            // Playback starts only when the audio view is idle. asAudioHolder is reached only for
            // audio messages, because suit allows no other kind.
            if (!holder.asAudioHolder().audioView.isPlaying()) {
                holder.asAudioHolder().audioView.play(message);

            }

        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_speaker);
        }

        @Override
        public int id() {
            if (!(AudioPlayerManager.getInstance()
                    .getPlayMode() == 3)) {
                return com.branoro.wrap.R.string.mc_chat_pop_menu_audio_receiver;
            } else {
                return com.branoro.wrap.R.string.mc_chat_pop_menu_audio_speaker;
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Listed only for audio messages, and only when the fAudioProgress build flag is on.
            return message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO && BuildConfigHelper.fAudioProgress();
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Sends a received voice message's audio file for speech recognition and shows the resulting
     * text in the extension bubble.
     */
    public static class SpeechToTextAction extends BaseAction {

        public SpeechToTextAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            convert(activity, message, env);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_to_txt);
        }


        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_speech_to_text;
        }

        /**
         * On subscribe the bubble is set to loading and redrawn. The file at the message's stored
         * path is then uploaded on the io scheduler and the JSON reply is parsed into AsrResult.
         * On the main thread the first result string is saved under the local key
         * extra_speech_to_text and shown as success. Any error marks the bubble failed and redraws
         * it.
         */
        public static void convert(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            Observable.just(message)
                    .doOnSubscribe(disposable -> {
                        env.getExtBubbleStateHelper().onLoading(message);
                        env.notifyMsg(message);
                    })
                    .map(iMMessage -> {
                        String path = ImMessageFileHelper.filePath(message);
                        return new File(path);
                    })
                    .compose(activity.bindToLifecycle())
                    .map(file -> SpeechConvertManager.getInstance().uploadFile(file))
                    .subscribeOn(Schedulers.io())
                    .map(body -> {
                        AsrResult result = new Gson().fromJson(body, AsrResult.class);
                        // A result that is not successful shows retMsg as a toast and returns
                        // null. RxJava 2 rejects a null from map with a NullPointerException, so
                        // the chain ends in the error branch and the bubble is marked failed.
                        if (!result.isSuccess()) {
                            ToastUtils.showShort(activity, result.getRetMsg());
                            return null;
                        } else {
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Only the first recognized string is used. An empty result array would
                        // throw here, and the exception is delivered to the error handler.
                        String text = result.getResult()[0];
                        message.setLocalExtValue("extra_speech_to_text", text);
                        message.update();
                        env.getExtBubbleStateHelper().onSuccess(message, text);
                        env.notifyMsg(message);
                    }, e -> {
                        MLog.e(e);
                        env.getExtBubbleStateHelper().onFail(message);
                        env.notifyMsg(message);
                    });
        }

        @Override
        public String toString() {
            return context.getString(id());
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Offered only when the fSpeechToText flag is on, and only for audio messages the user
            // received, not ones they sent.
            return BuildConfigHelper.Companion.fSpeechToText() && message != null && !message.isSender() && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO;

        }
    }

    /**
     * Copies the message's common text to the clipboard. getText is the hook ExtBubbleCopyAction
     * overrides to copy the bubble result instead.
     */
    public static class CopyAction extends BaseAction {

        public CopyAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null clipboard service skips the copy without an error.
            if (clipboardManager != null) {
                // The clip is plain text with no label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, getText(env, message)));
            }
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_copy);
        }

        public String getText(ChatEnv env, IMMessage message){
            return ChatMessageHelper.getCommonText(context, message);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_cop;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Allows only the TOMAN and COMMON subtypes, the same two that isTextMsg accepts.
            return message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class ReplyAction extends BaseAction {
        public ReplyAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            ChatMessageHelper.reply(activity, message);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_reply);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_reply;
        }

        /**
         * Never offered while roaming. Otherwise it is allowed only for the listed content
         * subtypes, so audio and vibrate messages, among others, get no reply item.
         */
        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {

            if (env.isRoaming()) {
                return false;
            }
            return message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_MERGE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_STICKER
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_LOCATION
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_SHARE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COCO_TASK;
        }


        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class TransferAction extends BaseAction {

        public TransferAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // The file metadata is read only for FILE messages. FILE messages whose extension
            // supports online WPS are forwarded through the WPS path.
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE && OnLineWpsHelper.Companion.isSupportOnLineWps(FileUtil.getExtFromFilename(ImMessageFileHelper.elementFile(message).fName))) {
                ChatMessageHelper.forwardOnLineWpsMsg(activity, message, env.getName());
            } else {
                ChatMessageHelper.forwardMessage(activity, message, env.getName());
            }
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_forward);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // The checks run in order. Non-trace messages are refused first, and text messages are
            // then accepted without consulting canForward. Only other subtypes go through
            // canForward, the vibrate exclusion and the image-access check.
            if (NonTraceManagerKt.isNonTrackMsg(message)) {
                return false;
            }

            if (isTextMsg(message)) {
                return true;
            }

            if (!ChatMessageHelper.canForward(message)) {
                return false;
            }

            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    ) {
                return false;
            }

            // Images need image access from UserAppAccess. Any other subtype that got this far is
            // allowed.
            return !(message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE && !UserAppAccess.hasImageAccess());
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_transfer;
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Recalls a message. The env is taken only to read its Context.
     */
    public static class WithdrawnAction extends BaseAction {

        public WithdrawnAction(ChatEnv env) {
            super(env.getContext());
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // The recalling user's name comes from the application object. The member is null when
            // the env has no member LiveData or the LiveData holds no value yet.
            String name = ((ConnectApplication) activity.getAppContext()).getLastName();
            Member member = env.getMemberLiveData() == null ? null : env.getMemberLiveData().getValue();
            ChatMessageHelper.recall(activity, message, name, member);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_recall);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // A null env or roaming hides the item. After that, red packet, vibrate and the listed
            // conference and meeting subtypes are excluded outright.
            if (env == null) {
                return false;
            }

            if (env.isRoaming()) {
                return false;
            }

            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE_END
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
                return false;
            }

            // 自己发送的消息，或群管理员可撤回他人消息
            return (message.isSender() || BuildConfigHelper.fManagerRecall() && env.isGroupChat() && env.getMemberLiveData().getValue() != null
                    && !"3".equals(env.getMemberLiveData().getValue().getRole()))
                    && message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS && !TextUtils.isEmpty(message.getMid());
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class FavoriteAction extends BaseAction {

        public FavoriteAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // The tap is tracked before the favorite is added under the env's chat name.
            EventTracker.track("message_click_messageOptions_favourites", null);
            Favorites.getInstance(activity).addFavorite(activity, env.getName(), null, message);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_collection);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_favorite;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Favorites.canFav decides from the subtype alone.
            return Favorites.canFav(message.getMessageSubType());
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Enters multi-select with this message already selected.
     */
    public static class MoreAction extends BaseAction {

        public MoreAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            env.selectMessage(message);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_mluti_selection);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_select;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // A message without a mid cannot be selected, and neither can a red packet, a vibrate
            // message or a non-trace message. A null env is treated as not roaming.
            if (TextUtils.isEmpty(message.getMid())) {
                return false;
            }
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    ) {
                return false;
            }
            if (NonTraceManagerKt.isNonTrackMsg(message)){

                return false;
            }
            return env == null || !env.isRoaming();
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Translates the message's text and shows the translation in the extension bubble.
     */
    public static class TranslateAction extends BaseAction {
        public TranslateAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            translate(activity, message, env);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_translation);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_menu_translate;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Needs translate access from UserAppAccess and TranslateHelper's own check on the
            // message.
            return UserAppAccess.hasMxImTranslate() && TranslateHelper.Companion.suit(env.getContext(), message);
        }

        /**
         * When the message has @ mentions and its text does not already contain the span_str
         * marker, the mentioned users are fetched first. Each display name in the text is then
         * followed by that marker before translating. Otherwise the text goes straight to
         * translatTxt.
         */
        public static void translate(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            String[] at_ids = new String[0];
            // atIds holds a JSON array of user ids. An empty or missing value leaves the array
            // empty, which skips the user lookup.
            if (!TextUtils.isEmpty(message.getAtIds())) {
                at_ids = new Gson().fromJson(message.getAtIds(), new TypeToken<String[]>() {
                }.getType());
            }
            if (at_ids.length != 0 && !ChatMessageHelper.getCommonText(activity, message).contains(activity.getString(com.gedc.waychat.R.string.span_str))) {
                Organization.getInstance(activity)
                        .getUsers(OrgRequestHeaderBuilder.max(), at_ids)
                        .doOnSubscribe(disposable -> {
                            env.getExtBubbleStateHelper().onLoading(message);
                            env.notifyMsg(message);
                        })
                        .subscribeOn(AppUtil.chatPool())
                        .compose(activity.bindToLifecycle())
                        .flatMap(organizationUserList -> {
                            String content = ChatMessageHelper.getCommonText(activity, message);
                            // Every occurrence of each user's display name gets the marker
                            // appended. Example: the text "@Ann lunch?" with a user shown as "Ann"
                            // becomes "@Ann" followed by span_str and then " lunch?".
                            for (OrganizationUser user : organizationUserList) {
                                String name = OrgUtils.getShowName(user);
                                content = content.replace(name, name + activity.getString(com.gedc.waychat.R.string.span_str));
                            }
                            // Both translate paths pass an empty second TranslateParams argument.
                            TranslateParams params = new TranslateParams(content, "");
                            return TranslateHelper.Companion.translate(activity, params);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new McObserver<TranslateResult>(activity) {
                            @Override
                            public void onSuccess(TranslateResult result) throws Exception {
                                // The translation is saved under the local key
                                // extra_translate_content through MessageStore.createOrUpdate
                                // before the bubble shows it.
                                message.setLocalExtValue("extra_translate_content", result.getTranslated());
                                MessageStore.getInstance().createOrUpdate(message);
                                env.getExtBubbleStateHelper().onSuccess(message, result.getTranslated());
                                env.notifyMsg(message);
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                env.getExtBubbleStateHelper().onFail(message);
                                env.notifyMsg(message);
                                MLog.e(e);
                            }

                            @Override
                            public void report(Context context, Throwable e) {

                            }

                            @Override
                            public boolean showToast(Throwable e) {
                                return true;
                            }
                        });
            } else {
                translatTxt(activity, message, env);
            }
        }

        /**
         * Translates the message's common text as it stands. It runs the same loading, save, and
         * success or failure steps as translate, without the mention lookup.
         */
        public static void translatTxt(BaseActivity<?> activity, IMMessage message, ChatEnv env) {
            TranslateParams params = new TranslateParams(ChatMessageHelper.getCommonText(activity, message), "");
            TranslateHelper.Companion.translate(activity, params)
                    .doOnSubscribe(disposable -> {
                        env.getExtBubbleStateHelper().onLoading(message);
                        env.notifyMsg(message);
                    })
                    .subscribeOn(AppUtil.chatPool())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<TranslateResult>(activity) {
                        @Override
                        public void onSuccess(TranslateResult result) throws Exception {
                            message.setLocalExtValue("extra_translate_content", result.getTranslated());
                            MessageStore.getInstance().createOrUpdate(message);
                            env.getExtBubbleStateHelper().onSuccess(message, result.getTranslated());
                            env.notifyMsg(message);
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            env.getExtBubbleStateHelper().onFail(message);
                            env.notifyMsg(message);
                            MLog.e(e);
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }

                        @Override
                        public boolean showToast(Throwable e) {
                            return true;
                        }
                    });
        }


        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    public static class ShareAction extends BaseAction {

        public ShareAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            ChatPopupMenuHelper.shareAction(activity, message);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_forward);
        }

        @Override
        public int id() {
            return com.gedc.waychat.R.string.mc_share;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {

            // Listed only when needShare returns true for the message.
            return ChatPopupMenuHelper.needShare(message);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * 气泡菜单项
     */
    public static class ExtBubbleCopyAction extends CopyAction {

        public ExtBubbleCopyAction(Context context) {
            super(context);
        }

        /**
         * Copies the text held by the ext bubble state helper for this message instead of the
         * message text.
         */
        @Override
        public String getText(ChatEnv env, IMMessage message) {
            return env.getExtBubbleStateHelper().getResult(message);
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Listed only once the bubble state reports a successful result.
            return env.getExtBubbleStateHelper().isSuccess(message);
        }
    }

    /**
     * Creates a Coco task from the extension bubble's text. The message is deep-cloned and the
     * clone's body is replaced with the bubble result, so the original message stays unchanged.
     */
    public static class ExtBubbleCocoAction extends CocoAction {

        public ExtBubbleCocoAction(@NonNull Context context, @StringRes int nameRes, TaskType taskType, Drawable drawable) {
            super(context, nameRes, taskType, drawable);
        }

        /**
         * Private, so it does not override CocoAction.createAction; this class's action calls this
         * version. Schedule and mission taps are tracked, meeting taps are not.
         */
        @McAspect
        private void createAction(BaseActivity<?> activity, ChatEnv env, IMMessage message, TaskType taskType) {
            if (taskType == TaskType.Schedule) {
                EventTracker.track("message_enter_messageMenu_schedule", null);
            } else if (taskType == TaskType.Mission) {
                EventTracker.track("message_enter_messageMenu_task", null);
            }

            try {
                String result = env.getExtBubbleStateHelper().getResult(message);
                IMMessage cloneMsg = message.deepClone();
                cloneMsg.setBody(result);
                CocoHelperKt.launchTask(activity, env.getSid(), cloneMsg, taskType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            createAction(activity, env, message, taskType);
        }
    }

    public static class ExtBubbleHideAction extends BaseAction {

        public ExtBubbleHideAction(Context context) {
            super(context);
        }

        /** Drops the stored translation and speech-to-text results, so the extension bubble folds up. */
        public static IMMessage clearExtBubbleState(IMMessage message, ChatEnv env) throws java.sql.SQLException {
            // Both local keys are removed and the state is set to 0 before update() is called, so
            // the written message carries neither result.
            message.removeLocalExtByKey("extra_translate_content", "extra_speech_to_text");
            env.getExtBubbleStateHelper().setState(message, 0);
            message.update();
            return message;
        }

        /**
         * The callable runs on the io scheduler. Its result is cast to IMMessage and redrawn on
         * the main thread, and errors are only logged.
         */
        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // 清除翻译和转文字结果，并收起扩展气泡
            Observable.fromCallable(new BubbleHideCallable(message, env))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> env.notifyMsg((IMMessage) item), MLog::e);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_hide);
        }

        @Override
        public int id() {
            return com.branoro.wrap.R.string.mc_chat_pop_hide_translate;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            return env.getExtBubbleStateHelper().isSuccess(message);
        }

        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * 气泡菜单项
     */
    public static class ExtBubbleTransferAction extends TransferAction {

        public ExtBubbleTransferAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            // The forwarded copy is a deep clone turned into a COMMON message whose body is the
            // bubble result and whose local extras are cleared. The stored translation and
            // speech-text values therefore stay off the copy, and the original message is
            // untouched.
            try {
                String result = env.getExtBubbleStateHelper().getResult(message);
                IMMessage cloneMsg = message.deepClone();
                cloneMsg.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
                cloneMsg.setMsgLocalExt(null);
                cloneMsg.setBody(result);
                ChatMessageHelper.forwardMessage(activity, cloneMsg, env.getName());
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            return env.getExtBubbleStateHelper().isSuccess(message);
        }


    }

    /**
     * Adds the to-do mark to a message or clears it, depending on bit 0x10 of its flags.
     */
    public static class TodoAction extends BaseAction implements ChatPopupMenuAction {

        /**
         * Label id for the current message, set in suit. It stays 0 until suit first returns true,
         * and after that id() reports whatever the last suited message set.
         */
        public int menuId;

        public TodoAction(Context context) {
            super(context);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void action(@NonNull final BaseActivity<?> context, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {

            // When offline, a tap shows the submit-failed tip and stops before any work.
            if (!NetworkUtils.isConnected(context)) {
                context.showTips(TipsDialogDelegate.TYPE_FAILED, context.getString(com.gedc.waychat.R.string.p_session_submit_failed));
                return;
            }

            // isAdd is true when bit 0x10 is clear, so the tap adds the mark. When the bit is set,
            // the tap clears it.
            final boolean isAdd = (message.getFlags() & 0x10) != 0x10;
            long defaultMax = 0L;
            // The cap comes from config key maxLater, field size. A missing or non-numeric value
            // throws and is logged, leaving 0. Example: "50" gives a cap of 50, while "abc" or "0"
            // falls back to BuildConfigHelper.maxLater().
            try {
                // 1.读取配置中 maxLater 的上限
                defaultMax = Long.valueOf(ConfigManager.getInstance().getValue("maxLater", "size"));
            } catch (Exception e) {
                MLog.d(e);
            }
            if (defaultMax <= 0) {
                defaultMax = BuildConfigHelper.maxLater(); // 2.默认数限制
            }
            final long maxTodo = defaultMax;
            Observable<Boolean> observable = io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                    // Emits one value: whether the stored to-do count is below the cap. That
                    // single value drives the flatMap in the add path.
                    e.onNext(MessageStore.getInstance().getTodoMsgCount(0) < maxTodo);
                }
            });
            // The tip is formatted with the cap and also used as the error text, so onFailed can
            // recognise the limit case by comparing messages.
            final String maxTodoTip = context.getString(com.gedc.waychat.R.string.p_session_cannot_add_todo, defaultMax);
            // markAsTodo runs only on subscription, so in the add path it waits until the count
            // check has passed.
            Observable<ImResponse> observable2 = io.reactivex.Observable.fromCallable(() -> ChatManagerProvider.getInstance().markAsTodo(isAdd, message));
            (isAdd ? observable.flatMap(new Function<Boolean, ObservableSource<ImResponse>>() {
                @Override
                public ObservableSource<ImResponse> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                    // Under the cap, the mark request runs. At or over the cap, the chain errors
                    // with maxTodoTip. Example: a cap of 50 with 50 stored to-dos gives that
                    // error.
                    if (aBoolean) {
                        return observable2;
                    }
                    return io.reactivex.Observable.error(new Exception(maxTodoTip));
                }
            }) : observable2)
                    .subscribeOn(AppUtil.chatPool())
                    .doOnSubscribe(disposable -> context.showLoading())
                    .compose(context.bindToLifecycle())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<ImResponse>(context) {
                        @Override
                        public void onSuccess(ImResponse imResponse) throws Exception {
                            // A null or unsuccessful response is routed to onFailed. There its
                            // error text is only logged: the tip shown is the limit tip when the
                            // texts match, and the generic submit-failed text otherwise.
                            if (imResponse != null && imResponse.isSuccess()) {
                                context.hideTipsDialog();
                                context.showTips(TipsDialogDelegate.TYPE_SUCCESS, context.getString(isAdd ? com.gedc.waychat.R.string.p_session_add_todo_flag_success : com.gedc.waychat.R.string.p_session_msg_has_been_handled));
                            } else {
                                String errorMsg = context.getString(com.gedc.waychat.R.string.p_session_group_assistant_network_error);
                                if (imResponse != null) {
                                    errorMsg = imResponse.getErrorMsg();
                                }
                                onFailed(new Exception(errorMsg));
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            if (e != null) {
                                MLog.d(e);
                            }
                            context.hideTipsDialog();
                            context.showTips(TipsDialogDelegate.TYPE_FAILED, e != null && TextUtils.equals(maxTodoTip, e.getMessage()) ? maxTodoTip : context.getString(com.gedc.waychat.R.string.p_session_submit_failed));
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_todo);
        }

        @Override
        public int id() {
            return menuId;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {

            // Besides the commented subtypes, non-trace image, text and sticker messages and
            // vibrate messages are excluded, and the whole item needs the fMessageTodo flag.
            boolean show = BuildConfigHelper.fMessageTodo()
                    // 不显示在文件消息弹出菜单
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE
                    // 不显示在公告消息弹出菜单
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_BULLETIN
                    // 不显示在“公告添加”消息弹出菜单
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED
                    // 不显示在“公告删除”消息弹出菜单
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED
                    // 不显示在“红包”消息弹出菜单
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_NON_TRACE_STICKER
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_VIBRATE
                    ;


            // Side effect: menuId is set here, so suit must run before id() or toString() for the
            // label to match this message. A set bit 0x10 gives the handled label, and a clear bit
            // gives the to-do label.
            if (show) {
                menuId = (message.getFlags() & 0x10) == 0x10 ?
                        com.gedc.waychat.R.string.p_session_has_handled : com.gedc.waychat.R.string.p_session_chat_pop_menu_msg_todo;
            }

            return show;
        }

        @NonNull
        @Override
        public String toString() {
            return context.getString(id());
        }
    }

    /**
     * Turns a text message into a Coco task of one type. The label, task type and icon are fixed
     * for each instance.
     */
    public static class CocoAction extends BaseAction {
        public int nameRes;
        public TaskType taskType;
        public Drawable drawable;

        public CocoAction(@NonNull Context context, @StringRes int nameRes, TaskType taskType, Drawable drawable) {
            super(context);
            this.nameRes = nameRes;
            this.taskType = taskType;
            this.context = context;
            this.drawable = drawable;
        }

        /**
         * Schedule and mission tasks are tracked before launch. Meeting tasks launch without
         * tracking.
         */
        @McAspect
        private void createAction(BaseActivity<?> activity, ChatEnv env, IMMessage message, TaskType taskType) {
            if (taskType == TaskType.Schedule) {
                EventTracker.track("message_enter_messageMenu_schedule", null);
            } else if (taskType == TaskType.Mission) {
                EventTracker.track("message_enter_messageMenu_task", null);
            }
            CocoHelperKt.launchTask(activity, env.getSid(), message, taskType);

        }

        /**
         * Needs Coco enabled and the UserAppAccess permission matching this instance's type. The
         * message must be a text message that is not rich text, not an image and not a quote text.
         */
        @McAspect
        private boolean checkCocoSuit(ChatEnv env, IMMessage message, int pos, TaskType type) {
            return CocoHelperKt.isCocoEnabled() &&
                    ((UserAppAccess.hasCOCO_TO_TASK() && type == TaskType.Mission)
                            || (UserAppAccess.hasCOCO_TO_MEETING() && type == TaskType.Meeting)
                            || (UserAppAccess.hasCOCO_TO_SCHEDULE() && type == TaskType.Schedule))
                    && isTextMsg(message)
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    && message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_IMAGE
                    && !isQuoteText(message);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            createAction(activity, env, message, taskType);
        }

        @Override
        public int id() {
            return nameRes;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            return checkCocoSuit(env, message, position, taskType);
        }

        @Override
        public String toString() {
            return context.getString(nameRes);
        }
    }

    /**
     * Text here means only the TOMAN and COMMON subtypes. TransferAction and CocoAction both rely
     * on this test.
     */
    public static boolean isTextMsg(@NotNull IMMessage item) {
        return item.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_TOMAN || item.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON;
    }

    /**
     * Only rich-text messages are checked for a quote: their body element is passed as a raw List
     * to hasQuoteText. Any other subtype returns false.
     */
    public static boolean isQuoteText(@NotNull IMMessage item) {
        if (item.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            return QuoteTextKt.hasQuoteText((List) item.getBodyElement());
        } else {
            return false;
        }
    }

    /**
     * Shared base that stores the Context used for drawables and label strings.
     */
    public abstract static class BaseAction implements ChatPopupMenuAction {

        public Context context;

        public BaseAction(Context context) {
            this.context = context;
        }

        /**
         * Two actions are equal when their id() values match, whatever their class, and the hash
         * is the id. This keeps addAction's contains check and any hashed collection consistent
         * with that rule.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof ChatPopupMenuAction && id() == ((ChatPopupMenuAction) obj).id();
        }

        @Override
        public int hashCode() {
            return id();
        }
    }

    /**
     * Starts an activity through an implicit intent whose action is the package name plus
     * .im.plugin.entry. The message is passed as a Serializable extra with Action set to
     * tran_group_file.
     */
    public static class GroupFileAction extends BaseAction {

        public GroupFileAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            Intent intent = new Intent(activity.getPackageName() + ".im.plugin.entry");
            intent.putExtra("Action", "tran_group_file");
            // The cast throws ClassCastException if the message's runtime class is not
            // Serializable.
            intent.putExtra("im_message", (Serializable) message);
            activity.startActivity(intent);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_group_file);
        }

        @Override
        public int id() {
            return com.gedc.waychat.R.string.mc_file_center_turn_group_share;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            // Offered only when the env's sid equals its uid and the user has share-file access.
            // The message must be a file, image, video or WPS document.
            return env.getSid().equals(env.getUid()) && UserAppAccess.hasMxImShareFile() && (
                    message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO
                            || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT);
        }
    }

    /**
     * Uses the same intent pattern as GroupFileAction, but with the package name plus
     * .tran_net_disk_file as the intent action. Its suit looks only at the subtype.
     */
    public static class NetDiskAction extends BaseAction {

        public NetDiskAction(Context context) {
            super(context);
        }

        @Override
        public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage message, int position) {
            Intent intent = new Intent(activity.getPackageName() + ".tran_net_disk_file");
            intent.putExtra("Action", "tran_net_disk_file");
            intent.putExtra("im_message", (Serializable) message);
            activity.startActivity(intent);
        }

        @Override
        public Drawable getDrawable() {
            return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_net_disk_file);
        }

        @Override
        public int id() {
            return com.gedc.waychat.R.string.mc_file_center_turn_net_disk;
        }

        @Override
        public boolean suit(ChatEnv env, IMMessage message, int position) {
            return message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO;
        }
    }
}
