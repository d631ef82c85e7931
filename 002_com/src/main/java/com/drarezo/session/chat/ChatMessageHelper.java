/*
 * Static helpers for chat message actions and previews. They forward one message, several
 * messages, or several merged into one, checking first that file messages can still be downloaded.
 * They also recall messages within a time window, delete messages locally while recording their
 * ids, open red-packet, file and share content, and build a one-line preview text for each message
 * subtype. Every forwarding entry point ends in the Collection-based forwardMessage with five
 * parameters, which sorts by timestamp, runs the file checks in order and then starts
 * ChooseActivity with REQUEST_FORWARD. getCommonText switches on the subtype and can change the
 * message it reads, through a cached sticker tag or a rewritten sender name for one recall
 * subtype.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.favorites.Favorites;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.FileBean;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.ElementMergeMsg;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McDialogFragment;
import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.GroupUtil;

import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.im.core.util.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import static com.drarezo.im.api.type.MessageType.MESSAGE_CHAT;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_AUDIO;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_MERGE;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_RED_PACKET;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_TRANSFER_AUDIO;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_VIBRATE;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2;
import static com.drarezo.im.api.type.MessageType.SubType.UNKNOWN;

public class ChatMessageHelper {
    /**
     * Request code passed to startActivityForResult when the forward chooser opens; the starting
     * activity gets the chooser's result back under this value.
     */
    public static final int REQUEST_FORWARD = 20001;
    /**
     * 30 minutes in milliseconds (1000 * 60 * 30 = 1,800,000), the recall window used when the
     * build flag allows manager recall and the member is an owner or manager.
     */
    public static final long MANAGER_RECALL_TIME_LIMIT = 1000 * 60 * 30;
    /**
     * 5 minutes in milliseconds (300,000), the recall window for everyone else; recall() shows the
     * literal numbers 5 and 30 in its dialog, so those must stay in step with these constants.
     */
    public static final long RECALL_TIME_LIMIT = 1000 * 60 * 5;

    /**
     * Maps one rich-text segment to plain text by its type string: "remind" gets a trailing space
     * so following text does not run into it, "text" is returned unchanged, "image" becomes the
     * localized image label, and any other type yields an empty string.
     */
    public static String getCommonText(@NonNull Context context, @NonNull ElementRichText text) {
        String result;
        switch (text.getType()) {
            case "remind":
                result = text.getText() + " ";
                break;
            case "text":
                result = text.getText();
                break;
            case "image":
                result = context.getString(R.string.message_session_type_image);
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Preview text without the sender-name prefix; delegates with isShowName false.
     */
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage message) {
        return getCommonText(context, message, false);
    }

    /**
     * Forwards one message with the download check on and WPS online mode off.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull IMMessage message, @Nullable String from) {
        forwardMessage(activity, message, true, from, false);
    }


    /**
     * 转发多条消息，isMerge 为 true 时合并为一条发送
     */
    public static void forwardMessages(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> messages, boolean isMerge, @Nullable String from) {
        // Merging and the sort by timestamp apply only when there are two or more
        // messages. Zero or one message is passed on unchanged, so isMerge has no effect in that
        // case.
        if (messages.size() > 1) {
            // Copies the input so the caller's collection is not reordered; sortBy sorts ascending
            // by millisecond timestamp, so both the merged body and the separate forwards follow
            // send order.
            List<IMMessage> list = new ArrayList<>(messages);
            CollectionsKt.sortBy(list, IMMessage::getMillisTimestamp);
            //如果合并消息
            if (isMerge) {
                // The merged message carries the whole sorted list, serialized with the shared
                // IMMessage Gson, as its body, with the localized merge label as push text. The
                // later download check runs on this single merge message, not on the files nested
                // inside it.
                IMMessage message = MessageBuilder.builder().subType(MESSAGE_CHAT_MERGE)
                        .body(IMMessage.getGson().toJson(list))
                        .push(activity.getString(R.string.message_session_type_merge))
                        .build();
                forwardMessage(activity, Collections.singletonList(message), true, from, false);
            } else {
                forwardMessage(activity, list, true, from, false);
            }
        } else {
            // Zero or one message goes straight to the core path, which returns at once on an
            // empty collection.
            forwardMessage(activity, messages, true, from, false);
        }
    }

    /**
     * Forwards each message separately, with no merge, the same as forwardMessages with isMerge
     * false.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> messages, @Nullable String from) {
        forwardMessages(activity, messages, false, from);
    }

    /**
     * Asks through an action sheet, built from a string array resource, how a WPS document should
     * be forwarded, then forwards it with the download check on.
     */
    public static void forwardOnLineWpsMsg(@NonNull BaseActivity<?> activity, @NonNull IMMessage message, @Nullable String from) {
        String[] stringArray = activity.getResources().getStringArray(R.array.p_session_doc_line_option);
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(stringArray);
        adapter.setOnItemClickListener((dialog, holder, item) -> {
            // Only the item at adapter position 1 selects online mode; any other position forwards
            // normally. The choice later becomes action type 16 or 0 in the chooser intent.
            boolean isOnLine = holder.getAdapterPosition() == 1;
            forwardMessage(activity, message, true, from, isOnLine);
        });
        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build().show(activity.getSupportFragmentManager());
    }

    /**
     * Core forward path. It sorts by timestamp, checks each file message's download availability
     * one at a time and drops any whose check yields false, with a toast. It shows a loading
     * dialog while checking and opens ChooseActivity with the remaining messages once every check
     * has finished. Empty input returns before any dialog appears.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> messages, boolean checkFile, @Nullable String from, boolean isOnLineWps) {
        if (messages.isEmpty()) {
            return;
        }
        List<IMMessage> list = new ArrayList<>(messages);
        CollectionsKt.sortBy(list, IMMessage::getMillisTimestamp);

        // Collects the messages that will be forwarded. As a Stack, a failed check can remove the
        // most recently pushed message; as a List, it keeps the sorted order for the chooser.
        final Stack<IMMessage> stack = new Stack<>();
        Observable.fromIterable(list)
                .concatMap(message -> {
                    // concatMap subscribes to one check at a time in list order, so this push and
                    // the pop below refer to the same message. Non-file messages, and every
                    // message when checkFile is false, pass as true without a check.
                    stack.push(message);
                    return checkFile && isFileMsg(message) ? FileBean.checkFileCanDown(message) : Observable.just(true);
                })
                .doOnNext(canDown -> {
                    // A false result removes only the message just pushed. The other messages
                    // still go forward, so one missing file shows a toast but does not cancel the
                    // whole forward.
                    if (!canDown) {
                        ToastUtils.showShort(activity, R.string.mc_file_not_exist);
                        stack.pop();
                    }
                })
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        activity.showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull List<Boolean> booleans) {
                        // onSuccess runs once, after toList has gathered every check result, so
                        // the chooser opens a single time with the final stack.
                        activity.hideTipsDialog();
                        // Action type 16 is sent when online WPS mode was chosen, 0 otherwise.
                        int actionType = isOnLineWps ? 16 : 0;
                        // If every check failed, the stack is empty and the chooser still opens
                        // with no messages.
                        Intent intent = ChooseActivity.intent(activity)
                                .actionType(actionType)
                                .canChooseOwn(true).supportCustomerTitle(true)
                                .messages(stack)
                                .get();
                        activity.startActivityForResult(intent, REQUEST_FORWARD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any check ends the whole forward: it is logged, the
                        // loading dialog is hidden and no chooser opens.
                        MLog.e(e);
                        activity.hideTipsDialog();
                    }
                });
    }

    /**
     * Single-message form of the core forward path.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull IMMessage message, boolean checkFile, @Nullable String from, boolean isOnLineWps) {
        forwardMessage(activity, Collections.singletonList(message), checkFile, from, isOnLineWps);
    }

    /**
     * Opens the red-packet unpack screen, passing the packet's fields and the session details as
     * intent extras. When the message has no parsed body element, nothing happens; the cast
     * expects an ElementLuckyMoney.
     */
    public static void dealWithLuckMoney(Context context, IMMessage message, String sessionName, String sid, String sessionId, String appKey) {
        ElementLuckyMoney element = (ElementLuckyMoney) message.getBodyElement();
        if (element != null) {
            Intent intent = new Intent(context, LMUnPackActivity.class);
            intent.putExtra("rid", element.getRid());
            intent.putExtra("sid", sid);
            intent.putExtra("sessionUid", sessionId);
            intent.putExtra("sessionName", sessionName);
            intent.putExtra("toAppkey", appKey);
            intent.putExtra("coverUrl", element.getCoverUrl());
            // The stored lucky-money type value is converted through LMType.getLmType before it
            // goes into the intent.
            intent.putExtra("type", LMType.getLmType(element.getLmType()));
            intent.putExtra("sendRecordId", element.getSendRecordId());
            intent.putExtra("message", element.getMessage());
            intent.putExtra("sendId", element.getSendId());
            // The message's fName is sent under the key "sendToName", and its mid under
            // "messageMid".
            intent.putExtra("sendToName", message.getFName());
            intent.putExtra("messageMid", message.getMid());
            intent.putExtra("preRedState", element.getState());
            context.startActivity(intent);
        }
    }

    /**
     * Opens a file message: online documents open a web editor page, and every other subtype opens
     * ChatFileActivity.
     */
    public static void dealWithFile(@NonNull Context context, @NonNull IMMessage message, @Nullable Bundle bundle) {
        if (message.getMessageSubType() == MESSAGE_CHAT_ONLINE_DOCUMENT) {
            ElementOnlineDoc element = (ElementOnlineDoc) message.getBodyElement();
            // Without a non-empty online file id, this subtype does nothing.
            if (element != null && !TextUtils.isEmpty(element.getOnlineFileId())) {
                String locale = LocaleHelper.getLocale(context).toString();
                // The whole message, serialized with a new Gson, is stored in the plugin extras
                // under the document-edit key before the web page starts.
                PluginBean.getInstance(context).setExtrasStr("com.branoro.document.edit", new Gson().toJson(message));
                // The query string carries onlineFileId, fileName, fileSize, the locale in
                // Locale.toString form, msgId and sId, in that order. Only fileName is
                // URI-encoded, so a space in it becomes "%20".
                WebHelper.intent(context).url(BuildConfigHelper.onOnlineFileEditUrl() + "?onlineFileId=" + element.getOnlineFileId() + "&fileName=" + Uri.encode(element.fName) + "&fileSize=" + element.fSize + "&locale=" + locale + "&msgId=" + message.getMid() + "&sId=" + message.getSId()).from(From.WEB).forceHideTitle(true).start();
            }
        } else {
            Intent intent = new Intent(context, ChatFileActivity.class);
            if (bundle != null) {
                // Caller extras go in first, so the "message" extra put next replaces any
                // "message" key already in the bundle.
                intent.putExtras(bundle);
            }
            intent.putExtra("message", (Serializable) message);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Acts only when actionType is "0" or "1"; any other value, including null, does nothing.
     */
    public static void dealWithShare(Context context, ElementShareInfo shareInfo) {
        String type = shareInfo.getActionType();
        if ("1".equals(type) || "0".equals(type)) {
            String action = shareInfo.getAction();
            // "openH5" opens a web page by widget id and widget extra, and "openLocal" is ignored
            // here. Any other action, including null, opens the share URL with the share options.
            if ("openH5".equals(action)) {
                String widgetId = shareInfo.getWidgetId();
                WebHelper.intent(context).from(From.MAIN).title(shareInfo.getTitle()).userAgent(UserAgentType.IMPush).identifier(widgetId, shareInfo.getWidgetExtra()).start();
            } else if (!"openLocal".equals(action)) {
                String url = shareInfo.getUrl();
                int shareRange = 0;
                try {
                    // A missing or non-numeric shareRange makes parseInt throw; the error is
                    // logged and the range stays 0. For example, "2" gives 2 and "abc" gives 0.
                    shareRange = Integer.parseInt(shareInfo.getShareRange());
                } catch (Exception e) {
                    MLog.e(e);
                }
                WebHelper.Builder intent = WebHelper.intent(context);
                if (!TextUtils.isEmpty(shareInfo.getSid())) {
                    // A failure while setting the sid is logged, and the page still opens without
                    // it.
                    try {
                        intent.sid(shareInfo.getSid());
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                intent.url(url).from(From.WEB).title(shareInfo.getTitle()).imageUrl(shareInfo.getImageUrl()).sharePageTitle(shareInfo.getSharePageTitle()).shareRange(shareRange).userAgent(UserAgentType.IMPush).start();
            }
        }
    }

    /**
     * A reply is handled only when the context is a V5ChatActivity; with any other context the
     * call does nothing.
     */
    public static void reply(@NonNull Context context, @NonNull IMMessage message) {
        if (context instanceof V5ChatActivity) {
            V5ChatActivity v5MessageActivity = (V5ChatActivity) context;
            v5MessageActivity.reply(message);
        }
    }

    /**
     * Adds every given message to favorites in one call, passing the activity's "name" intent
     * extra and exitActionMode as the callback.
     */
    public static void favMessages(BaseActivity<?> activity, Collection<IMMessage> messages) {
        Favorites.getInstance(activity)
                .addFavorite(activity, activity.getIntent().getStringExtra("name"), activity::exitActionMode, messages.toArray(new IMMessage[]{}));
    }

    /**
     * Recalls a message when the network is up and the message is still inside its window;
     * otherwise it shows a dialog when the window has passed, or a toast when offline.
     */
    @SuppressLint("MissingPermission")
    public static void recall(@NonNull Context context, @NonNull IMMessage message, @NonNull String sid, @Nullable Member info) {
        if (NetworkUtils.isConnected(context)) {
            boolean isManagerTimeout = false;
            // The manager window applies only when the build flag is on and member info is present
            // for an owner or manager; null info means the normal window.
            if (BuildConfigHelper.fManagerRecall() && info != null && (info.isOwner() || info.isManager())) {
                isManagerTimeout = true;
            }
            // A normal user needs 0 < age <= 300,000 ms and a manager needs 0 < age <= 1,800,000
            // ms. For example, a message 600,000 ms old fails for a normal user, who sees the
            // dialog with 5, but passes for a manager.
            if (!isManagerTimeout && !isInRecallTimeLimit(message) || (isManagerTimeout && !isInManagerRecallTimeLimit(message))) {
                McDialogFragment.newInstance(new AlertDialog.Builder(context).setMessage(context.getString(R.string.mc_recall_over2minute, isManagerTimeout ? 30 : 5)).setPositiveButton(com.branoro.wrap.R.string.ok, null).create())
                        .show(((AppCompatActivity) context).getSupportFragmentManager());
            } else {
                // Copied into an effectively final local so the lambda below can capture it.
                boolean finalIsManagerTimeout = isManagerTimeout;
                // Recalling one's own message as a normal user sends
                // MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL. Manager mode, even for one's own
                // message, and other users' messages send CANCEL2. The send runs on the IO
                // scheduler, and its result is not observed.
                Observable.fromCallable(() -> MessageSender.getInstance().recall(message, sid, message.isSender() && !finalIsManagerTimeout ? MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL : MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2))
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        } else {
            ToastUtils.showShort(context, R.string.p_session_msg_recalled_failed);
        }

    }

    /**
     * Removes the selected messages from the local store on the IO scheduler and records each
     * deleted mid per session. On the main thread it then hides the loading dialog, removes from
     * the adapter the messages the observer received, and leaves action mode.
     */
    public static void deleteMessages(BaseActivity<?> activity, V5ChatAdapter adapter, Collection<IMMessage> selectedMessages) {
        List<IMMessage> messages = new ArrayList<>();
        Observable.fromIterable(selectedMessages)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(false))
                .doOnNext(message -> {
                    MessageStore.getInstance().remove(message);
                    ConfigBean config1 = ConfigBean.getInstance();
                    // Deleted ids build up in one string per session under "delIds_" plus the sid,
                    // each mid followed by ";". For example, "m1;" plus mid "m2" becomes "m1;m2;",
                    // and a repeated mid is appended again.
                    String key = "delIds_" + message.getSId();
                    String value = config1.get(key, "", true);
                    value += message.getMid() + ";";
                    config1.config(key, value, true);
                })
                .doOnError(MLog::e)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    // doOnTerminate runs on both completion and error, so the UI is reset either
                    // way. After an error, the adapter removes only the messages delivered before
                    // it.
                    activity.hideTipsDialog();
                    adapter.delete(messages);
                    activity.exitActionMode();
                })
                .doFinally(() -> {
                    // restorePreMessage gets the last element in the collection's iteration order,
                    // which is the newest message only if the caller's collection is ordered that
                    // way.
                    int length = selectedMessages.size();
                    SessionManager2.getInstance().restorePreMessage(selectedMessages.toArray(new IMMessage[length])[length - 1]);
                })
                .compose(activity.bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(activity) {
                    @Override
                    public void onSuccess(IMMessage iMessage) {
                        messages.add(iMessage);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Does the same removal and id recording as deleteMessages for one message, then calls
     * restorePreMessage. Nothing runs until the returned Observable is subscribed, and the work
     * then happens on the IO scheduler.
     */
    public static Observable<IMMessage> deleteMessage(IMMessage message, int position) {
        return Observable.just(message)
                .subscribeOn(Schedulers.io())
                .map(message1 -> {
                    MessageStore.getInstance().remove(message1);
                    ConfigBean config1 = ConfigBean.getInstance();
                    String key = "delIds_" + message1.getSId();
                    String value = config1.get(key, "", true);
                    value += message1.getMid() + ";";
                    config1.config(key, value, true);
                    SessionManager2.getInstance().restorePreMessage(message1);
                    return message1;
                });
    }

    /**
     * Delegates to IMMessage.isFileType; the forward path uses it to decide which messages need a
     * download check.
     */
    public static boolean isFileMsg(IMMessage message) {
        return message.isFileType();
    }

    public static boolean isLocalChatFile(IMMessage imMessage) {
        // True only when the local extension string exists and contains the text "extra_file_path"
        // anywhere in it.
        return imMessage.getMsgLocalExt() != null && imMessage.getMsgLocalExt().contains("extra_file_path");
    }

    /**
     * Inside the window means 0 < now - timestamp <= 300,000 using IMTime's clock; a timestamp
     * equal to or later than that clock is outside the window.
     */
    public static boolean isInRecallTimeLimit(@NonNull IMMessage message) {
        long time = IMTime.currentTimeMillis() - message.getTimestamp();
        return time <= RECALL_TIME_LIMIT && time > 0;
    }


    /**
     * Audio is blocked only when the build flag disables voice forwarding. The seven listed
     * subtypes are never forwardable (red packet, zoom conference, zoom meeting start, online
     * file, bulletin added, vibrate, unknown), and every other subtype is.
     */
    public static boolean canForward(@NonNull IMMessage message) {
        if (message.getMessageSubType() == MESSAGE_CHAT_AUDIO) {
            if (BuildConfigHelper.fDisableForwardVoice()) {
                return false;
            }
        }
        return message.getMessageSubType() != MESSAGE_CHAT_RED_PACKET
                && message.getMessageSubType() != MESSAGE_CHAT_ZOOM_CONFERENCE
                && message.getMessageSubType() != MESSAGE_CHAT_ZOOM_MEETING_START
                && message.getMessageSubType() != MESSAGE_CHAT_ONLINE_FILE
                && message.getMessageSubType() != MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED
                && message.getMessageSubType() != MESSAGE_CHAT_VIBRATE
                && message.getMessageSubType() != UNKNOWN;
    }

    /**
     * Manager window: 0 < age <= 1,800,000 using the same clock as isInRecallTimeLimit.
     */
    public static boolean isInManagerRecallTimeLimit(@NonNull IMMessage message) {
        long time = IMTime.currentTimeMillis() - message.getTimestamp();
        return time <= MANAGER_RECALL_TIME_LIMIT && time > 0;
    }

    /**
     * 转发处预览的 merge消息 转成 可以直接发送的消息
     */
    public static @NonNull
    IMMessage transferMergeMsg(@NonNull IMMessage message) {
        //不支持转发语音时，将合并消息中的语音替换掉
        if (BuildConfigHelper.fDisableForwardVoice()) {
            // Only merge chat messages are rewritten. The message is changed in place, and the
            // same instance is returned in every case.
            if (message.getMessageType() == MESSAGE_CHAT && message.getMessageSubType() == MESSAGE_CHAT_MERGE) {
                message.serial();
                ElementMergeMsg messages = (ElementMergeMsg) message.getBodyElement();
                if (messages != null) {
                    Iterator<IMMessage> iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        IMMessage iMessage = iterator.next();
                        if (iMessage.getMessageSubType() == MESSAGE_CHAT_AUDIO) {
                            // Each nested audio message becomes a transfer-audio message with its
                            // body cleared, so the merge no longer carries audio content.
                            iMessage.setSubType(MESSAGE_CHAT_TRANSFER_AUDIO.getValue());
                            iMessage.setBody(null);
                        }
                    }
                    // The edited nested list is written back as the merge body through its
                    // toString form.
                    message.setBody(messages.toString());
                }
            }
        }
        return message;
    }

    /**
     * Builds a one-line preview: an optional sender prefix, then a label or content chosen by
     * subtype. Several branches add the element's title, name or description after a localized
     * label.
     */
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage message, boolean isShowName) {
        StringBuilder builder = new StringBuilder();
        // The name prefix appears only when requested, in a group chat, for a chat message with a
        // non-empty fName; the result then reads fName, a colon, then the preview.
        if (isShowName && ChatSessionManager.getInstance().getType(message.getSId()) == SidType.GROUPCHAT && message.getMessageType() == MessageType.MESSAGE_CHAT && !TextUtils.isEmpty(message.getFName())) {
            builder.append(message.getFName());
            builder.append(":");
        }

        switch (message.getMessageSubType()) {
            // Plain text subtypes append the raw body unchanged.
            case MESSAGE_CHAT_TOMAN:
            case MESSAGE_CHAT_COMMON:
                builder.append(message.getBody());
                break;
            case MESSAGE_CHAT_RICHTEXT:
                message.serial();
                // Unchecked cast. A non-empty list becomes quote-aware text through
                // groupByQuoteWithText with arguments 1 and true; an empty or null list falls back
                // to the rich-text label.
                List<ElementRichText> richTexts = (List<ElementRichText>) message.getBodyElement();

                if (richTexts != null && !richTexts.isEmpty()) {
                    builder.append(QuoteTextKt.toString(context, QuoteTextKt.groupByQuoteWithText(context, richTexts, 1, true)));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_rich_text));
                }
                break;
            case MESSAGE_CHAT_IMAGE:
                builder.append(context.getString(R.string.message_session_type_image));
                break;
            case MESSAGE_CHAT_STICKER:
                // The parsed sticker is cached on the message under the sticker_image tag, so
                // later previews skip the JSON parse.
                Sticker sticker = (Sticker) message.getTag(com.branoro.wrap.R.id.sticker_image);
                if (sticker == null) {
                    sticker = Sticker.parseFromJson(message.getBody());
                    message.setTag(com.branoro.wrap.R.id.sticker_image, sticker);
                }

                String shortString = sticker.toShortString(context);
                StringBuilder stringBuilder = new StringBuilder(shortString);
                // A zero-width space goes right after the first character; for example, "ab"
                // becomes "a", U+200B, "b".
                stringBuilder.insert(1, '\u200B');
                builder.append(stringBuilder);
                break;
            case MESSAGE_CHAT_SHARE:
                message.serial();

                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_link));
                final ElementShareInfo elementShareInfo = (ElementShareInfo) message.getBodyElement();
                if (elementShareInfo != null) {
                    builder.append(elementShareInfo.getTitle());
                }
                break;
            case MESSAGE_CHAT_VIDEO:
                builder.append(context.getString(R.string.message_session_type_video));
                break;
            case MESSAGE_CHAT_FILE:
                message.serial();
                // An online file is detected by the literal text "online":1 in the raw body; in
                // that case the file name is not appended.
                if (!TextUtils.isEmpty(message.getBody()) && message.getBody().contains("\"online\":1")) {
                    builder.append(context.getString(R.string.p_session_online_file_type));
                } else {
                    builder.append(context.getString(R.string.message_session_type_file));

                    // Otherwise the file label is followed by the file name when
                    // ImMessageFileHelper returns an element.
                    IMElementFile fileElement = ImMessageFileHelper.elementFile(message);
                    if (fileElement != null) {
                        builder.append(fileElement.fName);
                    }
                }
                break;
            case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                ElementOnlineWps elementOnlineWps = (ElementOnlineWps) message.getBodyElement();
                if (elementOnlineWps != null) {
                    builder.append(elementOnlineWps.getFileName());
                }
                break;
            case MESSAGE_CHAT_TRANSFER_AUDIO:
            case MESSAGE_CHAT_AUDIO:
                builder.append(context.getString(R.string.message_session_type_audio));
                break;
            case MESSAGE_CHAT_MERGE:
                builder.append(context.getString(R.string.message_session_type_merge));
                break;
            case MESSAGE_CHAT_LOCATION:
                builder.append(context.getString(R.string.message_session_type_location));
                ElementLocation location = (ElementLocation) message.getBodyElement();
                if (location != null) {
                    builder.append(location.getDesc());
                }
                break;
            case MESSAGE_CHAT_VIDEO_CONFERENCE:
                builder.append(context.getString(R.string.message_session_type_video_conference));
                break;
            case MESSAGE_CHAT_TELEPHONE:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_telephone));
                break;
            case MESSAGE_CHAT_RED_PACKET:
                builder.append(context.getString(R.string.message_session_type_red_pack));
                break;
            case MESSAGE_CHAT_VIBRATE:
                if (message.isSender()) {
                    builder.append(context.getString(R.string.message_session_type_vibrate_other));
                } else {
                    builder.append(context.getString(R.string.message_session_type_vibrate_you));
                }
                break;
            case MESSAGE_CHAT_AV_CHAT:
                int chatType = 0;
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(message.getBody());
                    // optInt gives 0 when chatType is missing. The value 2 selects the audio-call
                    // label, and any other value selects the video-call label; invalid JSON is
                    // logged and nothing is appended.
                    chatType = jsonObject.optInt("chatType");
                    if (chatType == 2) {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_audio_call));
                    } else {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_video_call));
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            case MESSAGE_CHAT_CLOUD_DISK:
                String uType = JsonHelper.getString((JsonObject) message.getBodyElement(), "uType");
                // A uType of "4" selects the group-share label; any other value, including null,
                // selects the other label.
                if ("4".equals(uType)) {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_group_share));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_wangpan));
                }
                String fileNames = JsonHelper.getString((JsonObject) message.getBodyElement(), "title");
                if (!TextUtils.isEmpty(fileNames)) {
                    String[] names = fileNames.split(",");
                    // More than three comma-separated names shows the first three plus the end
                    // text formatted with the total. For example, "a,b,c,d" gives "a,b,c" and the
                    // end text with 4, while "a,b,c" is shown whole.
                    if (names.length > 3) {
                        builder.append(names[0]);
                        builder.append(",");
                        builder.append(names[1]);
                        builder.append(",");
                        builder.append(names[2]);
                        builder.append(context.getString(R.string.sd_personal_share_title_end, names.length));
                    } else {
                        builder.append(fileNames);
                    }
                }
                break;
            case MESSAGE_CHAT_RED_PACKET_TIP:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                ElementSplitLucyMoney element = (ElementSplitLucyMoney) message.getBodyElement();
                if (element != null) {
                    // Clears any sender-name prefix already added, so the tip text stands alone.
                    builder.delete(0, builder.length());
                    if (message.isSender()) {
                        // The sender sees "you" with either "yourself", when sendToId is the
                        // current uid, or the receiver's name. Others see the splitter's name with
                        // "you". All three cases use one format string with two arguments.
                        if (TextUtils.equals(element.getSendToId(), MucSdk.uid())) {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack), context.getString(R.string.you), context.getString(R.string.yourself)));
                        } else {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack), context.getString(R.string.you), element.getSendToName()));
                        }
                    } else {
                        builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack), element.getSplitName(), context.getString(R.string.you)));
                    }
                }
                break;
            case MESSAGE_CHAT_BULLETIN:
                builder.append(context.getString(R.string.message_session_type_bulletin));
                builder.append(message.getBody());
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                JsonObject jsonObject = (JsonObject) message.getBodyElement();
                String fileName = "";
                // The file name stays empty when the body is missing or lacks "fName".
                if (jsonObject != null && jsonObject.has("fName")) {
                    fileName = jsonObject.get("fName").getAsString();
                }
                // PC messages and one's own messages use the "mine" wording.
                if (message.isPcMessage() || message.isSender()) {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine), fileName));
                } else {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file), fileName));
                }
                break;
            case MESSAGE_CHAT_COCO_TASK:
                JsonElement taskEle = (JsonElement) message.getBodyElement();
                if (taskEle != null) {
                    String title = JsonHelper.getString(taskEle.getAsJsonObject(), "title");
                    builder.append(title);
                }
                break;
            case MESSAGE_CHAT_ZOOM_CONFERENCE:
                JsonElement jobj = (JsonElement) message.getBodyElement();
                // A non-empty "mid" in the body selects the end label; a missing body or mid
                // selects the invite label.
                String mid = jobj == null ? null : JsonHelper.getString(jobj.getAsJsonObject(), "mid");
                if (TextUtils.isEmpty(mid)) {
                    builder.append(context.getString(R.string.p_session_zoom_invite));
                } else {
                    builder.append(context.getString(R.string.p_session_zoom_end));
                }
                break;
            case MESSAGE_CHAT_ZOOM_MEETING_START:
                builder.append(context.getString(R.string.meeting_meeting_created));
                break;
            case MESSAGE_CHAT_ONLINE_FILE:
                builder.append(context.getString(R.string.p_session_online_file_type));
                break;
            case MESSAGE_CHAT_NON_TRACE_TEXT:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
                // Brackets are added only when the name prefix is in use.
                if (isShowName) {
                    builder.append("[");
                    builder.append(context.getString(R.string.p_session_non_trace_message));
                    builder.append("]");
                } else {
                    builder.append(context.getString(R.string.p_session_non_trace_message));
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3:
                // This subtype sets fName to the configured "im_manager" string and then falls
                // through to the CANCEL case, so the preview shows that string; the message keeps
                // the new fName afterwards.
                message.setFName(AppConfig.getInstance().string("im_manager"));
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL:
                SidType sidType = ChatSessionManager.getInstance().getType(message.getSId());
                // One's own recall uses the "you" wording. Other people's recalls name fName in
                // group chats and use a generic text in other sessions.
                if (message.isSender()) {
                    builder.append(context.getString(R.string.you_msg_recall));
                } else {
                    if (sidType == SidType.GROUPCHAT) {
                        builder.append(context.getString(R.string.msg_recall, message.getFName()));
                    } else {
                        builder.append(context.getString(R.string.mc_h_withdrawed_message));
                    }
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2:
                // The notice text comes entirely from GroupUtil for this recall subtype.
                CharSequence notice = GroupUtil.getNotice(context, message);
                builder.append(notice);
                break;
            case MESSAGE_CHAT_CARD:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_card));
                // Unchecked cast; the localized title is appended only when getLocaleTitle returns
                // non-empty text.
                List<ElementMsgCard> cards = (List<ElementMsgCard>) message.getBodyElement();
                String localeTitle = ElementMsgCard.getLocaleTitle(context, cards);
                if (!TextUtils.isEmpty(localeTitle)) {
                    builder.append(localeTitle);
                }
                break;
            case MESSAGE_CHAT_ONLINE_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.mc_edit_online_file));
                builder.append("]");
                ElementOnlineDoc fileElement = (ElementOnlineDoc) message.getBodyElement();
                if (fileElement != null) {
                    builder.append(fileElement.fName);
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                ElementGroupBulletin elementGroupBulletin = (ElementGroupBulletin) message.getBodyElement();
                builder.append(context.getString(R.string.message_session_type_bulletin));
                // The bulletin content is appended only when the element exists and its content is
                // non-empty.
                if (elementGroupBulletin != null&&!TextUtils.isEmpty(elementGroupBulletin.getContent())) {
                    builder.append(elementGroupBulletin.getContent());
                }
                break;
            default:
                // Unrecognized subtypes get the unknown-type label, bracketed only when the name
                // prefix is in use.
                if (isShowName) {
                    builder.append("[");
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                    builder.append("]");
                } else {
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                }
                break;
        }
        return builder.toString();
    }

}
