/*
 * Sends, forwards, resends and downloads chat messages, and reacts to lucky-money and
 * shared-file-delete events. Most send paths build an IMMessage with MessageBuilder and then take
 * one of two routes. Plain messages go through getSendChatMessageObservable, which prepares and
 * sends them. File, image, audio and video messages go through chatFileObservable, which prepares
 * the message and starts one upload per local path. uploadListener sends a file message only after
 * its upload succeeds. downloadListener sends a file tip back to the sender after a download in a
 * contact chat. The shared state is the singleton, which is created lazily under lock and
 * registered with EventBus.
 */
package com.branoro.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.AppUtils;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.IWrapContext;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.ShareFileDeleteEvent;
import com.branoro.luckymoney.event.LMSplitEvent;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.ShareInfo;
import com.branoro.model.VideoState;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.type.VideoStateType;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.wrap.R;

import app.eventbus.analytics.EventTracker;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.MessageStore;
import app.core2.AppConfig;
import app.core2.WrapAppProvider;
import app.filetransfer.FileMessageUtil;
import app.filetransfer.FileStateHelper;
import app.filetransfer.NoOpTransferListener;
import app.filetransfer.TransferRequest;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance registers itself with EventBus on construction. Only the instance from getInstance
 * is meant to receive the lucky-money and share-file events.
 */
public class ChatBean {

    /**
     * Placeholder stored as a file element's taskId. While a message body still contains it,
     * uploadListener does not send that message.
     */
    public static final String TASKID_PATTERN = "%taskid_pattern%";
    /**
     * Monitor that getInstance synchronizes on, so that only one singleton is created.
     */
    public static final Object lock = new Object();
    /**
     * Lazily set by getInstance and kept for the life of the process.
     */
    public static ChatBean instance;

    public ChatBean() {
        EventBus.getDefault().register(this);
    }

    /**
     * Static bridge to the private placeholder check, so callers holding only a reference can test
     * a message.
     */
    public static boolean isTaskIdAbsentFor(ChatBean bean, IMMessage message) {
        return bean.isTaskIdAbsent(message);
    }

    // Hook point for the McAspect aspect, called when an upload fails.
    @McAspect
    private void aspectPoint() {
    }

    /**
     * Runs on an EventBus background thread because it does database queries and updates. An empty
     * body is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ShareFileDeleteEvent event) {
        String body = event.getBody();
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            // The "mids" value is read as a string and must hold a JSON array of message ids, for
            // example ["m1","m2"]. Ids that are empty or not found locally are skipped.
            String mids = new JSONObject(body).optString("mids");
            for (String mid : new Gson().fromJson(mids, String[].class)) {
                if (!TextUtils.isEmpty(mid)) {
                    IMMessage message = MessageStore.get().queryByMid(mid);
                    if (message != null) {
                        // The stored row and the in-memory message are both set to
                        // FILE_REMOTE_DELETE, so a holder of this same object sees the state
                        // without reloading it.
                        MessageStore.get().updateDeliveryState(message.getMid(),
                                IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState());
                        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void notifyInput(String targetUid) {
    }

    /**
     * Priority 3 places this handler ahead of lower-priority subscribers to the same event. It
     * runs on the main thread, but sendChatMessage moves the actual send to the chat pool.
     */
    @Subscribe(
            priority = 3,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LmChatEvent event) {
        // The whole event, serialized with Gson, becomes the red-packet body. The cross-domain app
        // key is looked up from the receiver's uid.
        chatLuckyMoneyMessage(WrapAppProvider.getWrapApplication(), event.getReceiveId(), event.getReceiveUid(), new Gson().toJson(event), ChatSessionManager.get().getCrossDomainAppkey(event.getReceiveUid()));
    }

    @Subscribe(
            priority = 3,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LMSplitEvent event) {
        // Forwards the serialized split event to sendRedPacketTip, which does its work off the
        // main thread.
        sendRedPacketTip(event.getSid(), event.getUid(), new Gson().toJson(event));
    }

    public void recall(IMMessage message, String subType) {
    }

    public void recall(IMMessage message, String subType, MessageType.SubType subSubType) {
    }

    /**
     * Builds a p2p red-packet tip addressed to the packet's sendToId. If that id is someone else,
     * the tip is sent over the network. If it is the current user, the tip is only stored locally
     * and handed to registered MessageListeners.
     */
    private void sendRedPacketTip(final String sid, final String uid, final String body) {
        // Observable.empty() completes at once, so doOnTerminate runs the lambda exactly once on
        // the app pool thread chosen by subscribeOn.
        Observable.empty().subscribeOn(AppUtil.appPool())
                .doOnTerminate(() -> {
                    ElementSplitLucyMoney lucyMoney = IMMessage.getGson().fromJson(body, ElementSplitLucyMoney.class);
                    // The chat sid is derived from the packet's recipient, not from the event's
                    // sid. The event sid is used only to resolve the cross-domain app key.
                    String sid1 = MIMClient.getManager(SidManager.class).getChatSid(lucyMoney.getSendToId(), ChatSessionManager.get().getCrossDomainAppkey(sid));
                    IMMessage message = MessageBuilder.builder().sid(sid1).uid(uid).subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP).body(body).atIds(null).atAppkeys(null).toAppkey(ChatSessionManager.get().getCrossDomainAppkey(sid)).build();
                    message.setToId(lucyMoney.getSendToId());
                    message.setScene("p2p");
                    // TextUtils.equals treats two nulls as equal, so a null sendToId with a null
                    // username takes the local-only branch.
                    if (!TextUtils.equals(lucyMoney.getSendToId(), MIMClient.getUsername())) {
                        MessageSender.get().sendMsg(message);
                    } else {
                        // In the local branch the tip is kept in the original session sid rather
                        // than the derived sid1.
                        message.setSId(sid);
                        switch (ChatSessionManager.get().getType(sid)) {
                            // For contacts the toId becomes the peer. When uid is the current user
                            // and the sid contains the configured token, the peer is found by
                            // splitting the sid on that token. Otherwise uid is used directly.
                            case CONTACT:
                                String defaultSplit = AppConfig.getToken();
                                final String userId = ((IWrapContext) WrapAppProvider.getWrapApplication()).getUid();
                                if (!TextUtils.equals(uid, userId) || !sid.contains(defaultSplit)) {
                                    message.setToId(uid);
                                } else {
                                    // The token is escaped so that any regex metacharacters in it
                                    // are matched literally. For example, with sid "A<token>B" and
                                    // current user A, parts are ["A","B"] and toId becomes B.
                                    final String[] parts = sid.split(escapeRegex(defaultSplit));
                                    if (!TextUtils.isEmpty(parts[0]) && !TextUtils.equals(parts[0], userId)) {
                                        message.setToId(parts[0]);
                                    }
                                    // This check runs after the first part's check. If neither
                                    // part is the current user, the second part overwrites the
                                    // first and ends up as the toId.
                                    if (!TextUtils.isEmpty(parts[1]) && !TextUtils.equals(parts[1], userId)) {
                                        message.setToId(parts[1]);
                                    }
                                }
                                break;
                            // In a group the session id itself is the destination.
                            case GROUPCHAT:
                                message.setToId(sid);
                                break;
                            default:
                                break;
                        }
                        // Marked as already sent and persisted, because this copy never goes
                        // through MessageSender.
                        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
                        MessageStore.get().createOrUpdate(message);
                        // Only listeners that implement MessageListener are notified, and they
                        // receive the stored tip on an io thread.
                        Observable.fromIterable(MIMClient.getListeners())
                                .filter(listener -> listener instanceof MessageListener)
                                .observeOn(Schedulers.io())
                                .subscribe(listener -> {
                                    ((MessageListener) listener).received(Collections.singletonList(message));
                                });
                    }
                }).subscribe();
    }

    /**
     * Plain substring test on the body. A file element whose taskId is still TASKID_PATTERN makes
     * this return false.
     */
    private boolean isTaskIdAbsent(IMMessage message) {
        return !message.getBody().contains(TASKID_PATTERN);
    }

    /**
     * Lazy creation under the shared lock, so concurrent first calls build one instance. The
     * return happens outside the lock, after instance has been set.
     */
    public static ChatBean getInstance() {
        synchronized (ChatBean.lock) {
            if (ChatBean.instance == null) {
                ChatBean.instance = new ChatBean();
            }
        }
        return ChatBean.instance;
    }

    /**
     * Forces the singleton into existence at startup so its EventBus subscriptions are active
     * before any event is posted.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Same as the six-argument version with a null outerId.
     */
    public void chatAudioMessage(@NonNull String sid, @NonNull String uid, @NonNull String crossDomain, @NonNull String path, long duration) {
        this.chatAudioMessage(sid, uid, crossDomain, path, duration, null);
    }

    /**
     * Bulletin messages carry the raw body and the @-mention ids and app keys unchanged.
     */
    public void chatBulletinMessage(@NonNull Context context, String sid, String uid, String body, String atIds, String atAppkeys, String crossDomain) {
        sendChatMessage(context, MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_BULLETIN)
                .body(body).atIds(atIds).atAppkeys(atAppkeys).toAppkey(crossDomain)
                .build());
    }

    /**
     * Takes a photo path from the camera, compresses it off the main thread, lets the media
     * scanner index the result, then sends it through chatImage. The burn flag chooses a non-trace
     * image.
     */
    public <T extends BaseApplication> void chatCaptureImage(@NonNull BaseActivity<T> activity, @NonNull String path, @NonNull final String sid, @NonNull final String uid, @Nullable final String crossDomain, final boolean burn) {
        // The existence check and the loading dialog run on the main thread because they touch the
        // UI. A missing file shows a failure tip and stops the chain.
        Observable.just(new File(path)).subscribeOn(AndroidSchedulers.mainThread()).filter(file -> {
            if (!file.exists()) {
                activity.showTips(TipsDialogDelegate.TYPE_FAILED,
                        activity.getString(R.string.can_not_find_file));
                return false;
            }
            activity.showLoading();
            return true;
        }).observeOn(Schedulers.io()).map(file -> {
            // Compression returns a new path. That path, not the original, is what gets scanned
            // and sent.
            String picPath = BitmapUtil.compressImage(activity,
                    file.getPath());
            File newFile = new File(picPath);
            // The media-scanner broadcast makes the compressed image visible to gallery apps.
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            // bindToLifecycle, applied after this map, ends the chain if the activity goes away
            // before compression finishes.
            return picPath;
        }).compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<String>(activity) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        // onFinal hides the loading dialog opened in the filter, whether the chain
                        // succeeds or fails.
                        activity.hideTipsDialog();
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        ((BaseApplication) activity.getAppContext()).reportException(e);
                    }

                    @Override
                    public void onSuccess(String picPath) throws Exception {
                        // The compressed image is sent at full size, because chatImage calls
                        // chatImageList with fullSize true, which skips a second compression.
                        ChatBean.getInstance().chatImage(activity, sid, uid,
                                picPath, crossDomain, burn);
                    }
                });
    }

    /**
     * Sends a fixed extension message of subType 30 to the "demo_user" session. The same JSON is
     * used as both body and push text.
     */
    public void chatExCommon(@NonNull Context context) {
        String sid = ChatSessionManager.get().getChatSid(MIMClient.getUsername(), "demo_user");
        IMMessage message = MessageBuilder.builder().sid(sid).uid("demo_user").body("{'exCommonName':'testName','exCommonValue':1}")
                .atIds(null).atAppkeys(null).toAppkey(MIMClient.getAppKey())
                .build();
        message.setSubType(30);
        message.setPush("{'exCommonName':'testName','exCommonValue':1}");
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
        sendChatMessage(context, message);
    }

    /**
     * Sends a local file as a subType 31 extension message to the "demo_user" session. The work
     * runs on the app pool through the empty-observable trick also used in sendRedPacketTip.
     */
    public void chatExFile(final String path, final String push) {
        Observable.empty().subscribeOn(AppUtil.appPool())
                .doOnTerminate(() -> {
                    File file = new File(path);
                    if (file.exists()) {

                        long limitSize = UserAppAccess.getFileLimit();
                        // The limit from getFileLimit is in megabytes, and 0 or less means no
                        // limit. For example, a limit of 20 allows up to 20 × 1024 × 1024 =
                        // 20971520 bytes.
                        if(limitSize > 0 && file.length() > limitSize * 1024 * 1024){
                            ToastUtils.showShort(WrapAppProvider.getWrapApplication(),WrapAppProvider.getWrapApplication().getString(R.string.send_file_limit_msg,file.getName(),limitSize));
                            return;
                        }

                        String sid = ChatSessionManager.get().getChatSid("demo_user", MIMClient.getUsername());
                        final IMMessage message = MessageBuilder.builder().sid(sid).uid("demo_user").body(push)
                                .atIds(null).atAppkeys(null).toAppkey(MIMClient.getAppKey())
                                .build();
                        IMElementFile elementFile = new IMElementFile();
                        elementFile.fName = file.getName();
                        elementFile.fSize = file.length();
                        // online is set to 0 and taskId is set to the placeholder, so
                        // uploadListener will not send this message while its body still holds
                        // TASKID_PATTERN.
                        elementFile.online = 0;
                        elementFile.taskId = TASKID_PATTERN;
                        try {
                            // With inJustDecodeBounds set, decodeFile reads only the dimensions
                            // without loading pixels. For a non-image file, BitmapFactory reports
                            // -1 for both.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            elementFile.setHeight(options.outHeight);
                            elementFile.setWidth(options.outWidth);
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                        message.setBody(elementFile.toJson());
                        // The local path is stored under "extra_file_path", which is the key
                        // reSend reads to upload the file again.
                        message.setLocalExtValue("extra_file_path", path);
                        message.setSubType(31);
                        message.setPush(push);
                        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                        message.setBody(elementFile.toJson());
                        // The upload is started with original set to false, and errors are not
                        // observed here.
                        chatFileObservable(message, "demo_user", path).subscribeOn(Schedulers.io())
                                .subscribe();
                    } else {
                        ToastUtils.showShort(WrapAppProvider.getWrapApplication(), R.string.file_err_not_found);
                    }
                }).subscribe();
    }

    /**
     * Sends an extended message from a BaseInfo on the app pool and logs only the sender's result
     * string.
     */
    public void chatExOther(final BaseInfo<?> baseInfo) {
        Observable.empty().subscribeOn(AppUtil.appPool())
                .doOnTerminate(() -> {
                    String result = MessageSender.get().sendExtendMsg(baseInfo);
                    MLog.d("result1:" + result);
                }).subscribe();
    }

    /**
     * Fire-and-forget file send on an io thread. Errors are only logged, and the report hook is
     * left empty.
     */
    public void chatFile(@NonNull Context context, @NonNull final String sid, @NonNull final String uid,
                         @NonNull String filePath, final String crossDomain) {
        chatFileObservable(context, sid, uid, filePath, crossDomain)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Boolean>(context) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * Checks the file and the size limit, builds a MESSAGE_CHAT_FILE message with the file
     * attached, then hands it to the path-based chatFileObservable for upload.
     */
    public Observable<Boolean> chatFileObservable(@NonNull final Context context,
                                                  @NonNull final String sid, @NonNull final String uid, @NonNull String filePath, final String crossDomain) {
        return Observable.just(new File(filePath)).filter(file -> {
            if (!file.exists()) {
                ToastUtils.showShort(context, R.string.file_err_not_found);
            }
            return true;
        }).filter(file -> {
            // The size limit is in megabytes, and a limit of 0 or less turns the check off. An
            // oversize file shows a toast and ends the stream empty, so nothing is sent.
            long limitSize = UserAppAccess.getFileLimit();
            if(limitSize > 0 && file.length() > limitSize * 1024 * 1024){
                ToastUtils.showShort(context,String.format(context.getString(R.string.send_file_limit_msg),file.getName(),limitSize));
                return false;
            }
            return true;
        }).map(file -> {
            IMMessage message = MessageBuilder.builder().sid(sid).uid(uid)
                    .subType(MessageType.SubType.MESSAGE_CHAT_FILE)
                    .atIds(null).atAppkeys(null).toAppkey(crossDomain)
                    .build();
            // attachFile fills the message body from the file and returns the element. Its fName
            // is used in the push text below.
            IMElementFile elementFile = FileMessageUtil.attachFile(message, filePath);
            // The push text is the localized "file" label followed by the file name, or the label
            // alone when fName is null.
            MessageBuilder.formatPush(message, sid, context.getString(R.string.message_session_type_file) + (elementFile.fName != null ? elementFile.fName:""));
            return message;
        }).concatMap(iMMessage -> chatFileObservable(iMMessage, uid, filePath));
    }

    /**
     * Sends one image uncompressed and not burn-after-reading.
     */
    public void chatImage(@NonNull Context context, @NonNull String sid, @NonNull String uid, @NonNull String filePath, String crossDomain) {
        this.chatImageList(context, sid, uid, crossDomain, true, false, filePath);
    }

    /**
     * Images are processed one after another on a single thread. Each one is compressed first only
     * when fullSize is false.
     */
    public void chatImageList(@NonNull Context context, @NonNull String sid, @NonNull String uid, String crossDomain, boolean fullSize, boolean burn, String... paths) {
        Observable.fromArray(paths)
                .subscribeOn(Schedulers.single())
                .map(path -> !fullSize ? BitmapUtil.compressImage(context, path) : path)
                .concatMap(path -> chatImageObservable(context, sid, uid, path, crossDomain, burn))
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Boolean> booleans) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Same as the six-argument version with burn set to false.
     */
    public Observable<Boolean> chatImageObservable(@NonNull Context context,
                                                   @NonNull String sid, @NonNull String uid, @NonNull String path, String crossDomain) {
        return this.chatImageObservable(context, sid, uid, path, crossDomain, false);
    }

    /**
     * The location is stored as latitude and longitude strings plus a description. sid1 becomes
     * the session id and sid2 becomes the builder uid.
     */
    public void chatLocationMessage(@NonNull Context context, @Nullable String uid, String sid1, String sid2, double latitude, double longitude, String content, String crossDomain) {
        ElementLocation elementLocation = new ElementLocation();
        elementLocation.setLatitude(String.valueOf(latitude));
        elementLocation.setLongitude(String.valueOf(longitude));
        elementLocation.setDesc(content);

        IMMessage message = MessageBuilder.builder().sid(sid1).uid(sid2).subType(MessageType.SubType.MESSAGE_CHAT_LOCATION)
                .body(elementLocation.toString())
                .atIds(null).atAppkeys(null).toAppkey(crossDomain)
                .build();

        // The push uses uid, the localized location label followed by the content, and the current
        // user's last name. The final flag is true when sid1 and sid2 are equal.
        message.setPush(uid, context.getString(R.string.message_session_type_location) + content, ((IWrapContext) WrapAppProvider.getWrapApplication()).getLastName(), TextUtils.equals(sid1, sid2));

        sendChatMessage(context, message);
    }

    /**
     * Red-packet messages carry the given body unchanged and have no @-mentions.
     */
    public void chatLuckyMoneyMessage(@NonNull Context context, String sid, String uid, String body, String crossDomain) {
        sendChatMessage(context, MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_RED_PACKET)
                .body(body).atIds(null).atAppkeys(null).toAppkey(crossDomain)
                .build());
    }

    /**
     * Nothing is sent until the returned Observable is subscribed. Then the share card is sent
     * first, followed by the optional text message in the same session.
     */
    public Observable<Boolean> chatMessage(@NonNull Context context, String sid, String uid, ShareInfo share, String message, String crossDomain) {
        return Observable.fromCallable(() -> {
            IMMessage iMMessage = MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                    .body(new Gson().toJson(share))
                    .atIds(null).atAppkeys(null).toAppkey(crossDomain)
                    .build();

            MessageSender.get().sendMsg(iMMessage);
            // The follow-up text is sent only when it is non-empty. The Observable emits true
            // either way, whatever MessageSender returned.
            if (!TextUtils.isEmpty(message)) {
                IMMessage imMessage = MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                        .body(message).toAppkey(crossDomain).build();
                MessageSender.get().sendMsg(imMessage);
            }
            return true;
        });
    }

    /**
     * The sticker's short string is used as the push preview text, instead of the raw JSON body.
     */
    public void chatStickerMessage(@NonNull Context context, String sid, String uid, Sticker sticker, String crossDomain) {
        sendChatMessage(context, MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_STICKER)
                .body(sticker.toJson()).push(sticker.toShortString(WrapAppProvider.getWrapApplication())).toAppkey(crossDomain)
                .build());
    }

    /**
     * Fire-and-forget video send on an io thread. Errors are only logged.
     */
    public void chatVideo(@NonNull Context context, @NonNull String sid, @NonNull String uid, @NonNull String path, @NonNull String videoPath, long timeStep, @NonNull String crossDomain) {
        chatVideoObservable(context, sid, uid, path, videoPath, timeStep, crossDomain)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Boolean>(context) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    public void chatVideoConferenceMessage(@NonNull Context context, String sid, String uid, String body, String atIds, String atAppkeys, String crossDomain) {
        sendChatMessage(context, MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE)
                .body(body).atIds(atIds).atAppkeys(atAppkeys).toAppkey(crossDomain)
                .build());
    }

    /**
     * Checks the small-video permission, checks that both the cover file (path) and the video file
     * exist, and checks the size limit. Then it uploads both files for one MESSAGE_CHAT_VIDEO
     * message.
     */
    public Observable<Boolean> chatVideoObservable(@NonNull final Context context,
                                                   @NonNull final String sid, @NonNull final String uid, @NonNull String path, @NonNull String videoPath, long timeStep, @NonNull final String crossDomain) {
        return Observable.just(UserAppAccess.hasSmallVideoAccess()).filter(hasAccess -> {
            if (hasAccess) {
                return true;
            } else {
                ToastUtils.showShort(context, R.string.no_privilege_video_access);
                return false;
            }
        }).map(hasAccess -> new File[]{new File(path), new File(videoPath)}).filter(files -> {
            // Both files must exist. If either is missing, the chain shows a not-found toast and
            // ends empty.
            if (files[0].exists() && files[1].exists()) {
                long limitSize = UserAppAccess.getFileLimit();
                // Only the video file is checked against the megabyte limit. The cover image is
                // not counted.
                if(limitSize > 0 && files[1].length() > limitSize * 1024 * 1024){
                    ToastUtils.showShort(WrapAppProvider.getWrapApplication(),WrapAppProvider.getWrapApplication().getString(R.string.send_file_limit_msg,files[1].getName(),limitSize));
                    return false;
                }
                return true;
            } else {
                ToastUtils.showShort(context,
                        R.string.file_err_not_found);
                return false;
            }
        }).observeOn(Schedulers.io()).concatMap(files -> {
            IMMessage message = MessageBuilder.builder().sid(sid).uid(uid).subType(MessageType.SubType.MESSAGE_CHAT_VIDEO)
                    .body("").atIds(null).atAppkeys(null).toAppkey(crossDomain)
                    .build();
            FileMessageUtil fileMessageUtil = FileMessageUtil.instance;
            // attachVideoFile fills in the empty body with the video, the cover and the timeStep
            // value.
            FileMessageUtil.attachVideoFile(message, videoPath, path, timeStep);
            // Two upload tasks start, for the cover path and then the video path, and both use the
            // same message.
            return chatFileObservable(message, uid, path, videoPath);
        });
    }

    /**
     * A null file key is passed to the three-argument downFile.
     */
    public void downFile(final IMMessage message) {
        this.downFile(message, null);
    }

    /**
     * Uses the message's video file key so that the video, rather than its default file, is
     * downloaded.
     */
    public void downVideo(final IMMessage message) {
        this.downFile(message, FileStateHelper.getVideoFileKey(message));
    }

    /**
     * Tells the sender of a file that the current user downloaded it, using a p2p file-tip
     * notification. The method is synchronized so overlapping completions send their tips one at a
     * time.
     */
    public synchronized void downloadCompleted(IMMessage message, String fName) {
        final String currentId = ((IWrapContext) WrapAppProvider.getWrapApplication()).getUid();
        // Files sent by the current user from the same base app key produce no tip, since there is
        // nobody else to notify.
        if (TextUtils.equals(message.getFId(), currentId)
                && TextUtils.equals(message.getfApp(), ((IWrapContext) WrapAppProvider.getWrapApplication()).getBaseAppKey())) {
            return;
        }

        final IMMessage tip = new IMMessage();
        final JSONObject body = new JSONObject();

        try {
            // The tip refers to the original sid of the session, not the local one.
            String originalSid = ChatSessionManager.get().getOriginalSid(message.getSId());
            IMElementFile imElementFile = ImMessageFileHelper.elementFile(message);
            body.put("sId", originalSid);
            if (imElementFile != null) {
                body.put("fName", imElementFile.fName);
                // taskId and fileKey are added only when non-empty, so the receiver can tell which
                // file was downloaded.
                if (!TextUtils.isEmpty(imElementFile.taskId)) {
                    body.put("taskId", imElementFile.taskId);
                }
                if (!TextUtils.isEmpty(imElementFile.fileKey)) {
                    body.put("fileKey", imElementFile.fileKey);
                }
            }

            tip.setSId(originalSid);
            tip.setBody(body.toString());
            tip.setFId(currentId);
            tip.setFName(fName);
            // The tip comes from this app key and goes to the original sender's app key and id.
            tip.setfApp(MIMClient.getAppKey());
            tip.setApp_key(message.getfApp());
            tip.setScene("p2p");
            tip.setTimestamp(IMTime.currentTimeMillis());
            tip.setToId(message.getFId());
            tip.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
            tip.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tip is sent even if a JSONException interrupted the setup above.
        MessageSender.get().sendMsg(tip);
    }

    /**
     * Puts a backslash before characters that the pattern marks as special, so the string can be
     * used as a literal regex. For example, "a.b" becomes "a\.b".
     */
    public String escapeRegex(String str) {
        // The character class uses the range A-z. Some punctuation falls inside that range, so
        // backslash, brackets and caret are added separately.
        Pattern special = Pattern.compile("([^a-zA-z0-9]|\\\\|\\[|\\]|\\^)");
        return special.matcher(str).replaceAll("\\\\$1");
    }

    public synchronized void hasMineRead(IMMessage message, String msgIds) {
    }

    public synchronized void hasMineRead(String msgIds, String mids, boolean isTeam) {
    }

    public synchronized void hasMineRead(Set<String> msgIds, String mids) {
    }

    /**
     * Forwards messages one by one in iteration order on the calling thread. An exception from one
     * message stops the rest.
     */
    @WorkerThread
    public void forwardMsg(Collection<IMMessage> msgs, boolean isTeam, String targetId, String crossDomain) throws Exception {
        for (IMMessage iMMessage : msgs) {
            forwardMsg(iMMessage, isTeam, targetId, crossDomain);
        }
    }

    /**
     * Forwards a deep copy, so the source message keeps its own sid and addressing. The return
     * value comes from MessageSender.forwardMsg.
     */
    @WorkerThread
    public boolean forwardMsg(IMMessage imMessage, boolean isTeam, String targetId, String crossDomain) throws Exception {
        IMMessage copy = imMessage.deepClone();
        if (!isTeam) {
            // When no domain is given, it is taken from the target user's organization record. If
            // no record is found, the domain stays empty.
            if(TextUtils.isEmpty(crossDomain)){
                BaseOrganizationUser orgUser = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).searchUserByUid(targetId, crossDomain);
                if (orgUser != null) {
                    crossDomain = orgUser.getAppkey();
                }
            }
            copy.setSId(ChatSessionManager.get().getChatSid(targetId, crossDomain));
            // The plain chat sid is first built from the target and its domain, then made unique
            // with both app keys.
            copy.setSId(ChatSessionManager.get().createUniqueSid(copy.getSId(), MIMClient.getAppKey(), crossDomain));
            copy.setToId(targetId);
            copy.setApp_key(crossDomain);
            // Forwarding to one's own uid uses the "p2p_pc" scene. Every other single-chat target
            // uses "p2p".
            if (TextUtils.equals(targetId, ((IWrapContext) WrapAppProvider.getWrapApplication()).getUid())) {
                copy.setScene("p2p_pc");
            } else {
                copy.setScene("p2p");
            }
        } else {
            // For a team, targetId is both the session id and the destination.
            copy.setSId(targetId);
            copy.setToId(targetId);
            copy.setScene("team_g");
            copy.setApp_key(crossDomain);
        }

        // serial runs on the copy before the sender fields are set to the current user's uid and
        // last name.
        ImMessageFileHelper.serial(copy);
        copy.setFId(((IWrapContext) WrapAppProvider.getWrapApplication()).getUid());
        copy.setFName(((IWrapContext) WrapAppProvider.getWrapApplication()).getLastName());

        return MessageSender.get().forwardMsg(copy);
    }

    /**
     * Preparation and sending both happen when the Observable is subscribed, on whatever scheduler
     * the caller chooses. It emits MessageSender's result.
     */
    public Observable<Boolean> getSendChatMessageObservable(@NonNull final Context context, @NonNull final IMMessage message) {
        return Observable.fromCallable(() -> {
            MessageSender.get().prepareSendMsg(message, true);
            return MessageSender.get().sendMsg(message);
        });
    }

    /**
     * Emits one VideoState and completes. The work runs on io and the result is delivered on the
     * main thread.
     */
    public Observable<VideoState> getVideoState(IMMessage message) {
        return Observable.<VideoState>create(emitter -> {
            VideoState videoState = new VideoState();
            String videoPath = message.getLocalExtValue("extra_video_file_path");
            // A video file stored locally under "extra_video_file_path" counts as present with
            // full progress, and the transfer state is not consulted.
            if (!TextUtils.isEmpty(videoPath) && FileUtils.isFileExists(videoPath)) {
                videoState.setStateType(VideoStateType.EXIST);
                videoState.setVideoPath(videoPath);
                videoState.setProcess(1.0f);
                emitter.onNext(videoState);
                emitter.onComplete();
                return;
            }
            // Otherwise the state comes from the transfer state. DONE maps to the downloaded path,
            // PROCESS maps to the current progress, and the bucket and expiry errors map to their
            // own types. Any other state means the file is absent with zero progress.
            FileState state = FileStateHelper.getFileState(message);
            switch (state) {
                case DONE:
                    videoState.setStateType(VideoStateType.EXIST);
                    videoState.setVideoPath(FileStateHelper.getLocalFilePath(message));
                    videoState.setProcess(1.0f);
                    break;
                case PROCESS:
                    videoState.setStateType(VideoStateType.DOWNLOAD);
                    videoState.setProcess(FileStateHelper.getDownloadProgress(message));
                    videoState.setVideoPath("");
                    break;
                case ERROR_BUCKET:
                    videoState.setStateType(VideoStateType.FILE_NO_PERMISSION);
                    videoState.setProcess(0.0f);
                    videoState.setVideoPath("");
                    break;
                case ERROR_EXPIRE:
                    videoState.setStateType(VideoStateType.OUT_OF_DATE);
                    videoState.setProcess(0.0f);
                    videoState.setVideoPath("");
                    break;
                default:
                    videoState.setStateType(VideoStateType.NO_EXIST);
                    videoState.setProcess(0.0f);
                    videoState.setVideoPath("");
                    break;
            }
            emitter.onNext(videoState);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a message download request for the given file key and starts it right away. This
     * class does not observe the result.
     */
    public void downFile(IMMessage message, final String fileKey) {
        final TransferRequest request = Transfer.newMessageRequestBuilder(message, fileKey).build();
        Transfer.startTask(request);
    }

    /**
     * Cancels any transfer associated with the message.
     */
    public void pauseFile(final IMMessage message) {
        Transfer.cancelTransfer(message);
    }

    /**
     * Retries a failed message. A failed send is sent again, and a failed upload re-uploads its
     * stored paths. Any other state emits false and does nothing.
     */
    public Observable<Boolean> reSend(@NonNull final Context context, @NonNull final IMMessage message) {
        // Bit 4 is set on the flags when it is missing, and this happens before the state is
        // checked, whatever the outcome.
        if ((message.getFlags() & 4) != 4) {
            message.addFlags(4);
        }
        switch (message.getDeliveryStateType()) {
            case MSG_SEND_FAILED:
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                return getSendChatMessageObservable(context, message);
            case FILE_UPLOAD_FAILED:
                // The local ext JSON holds the paths recorded when the message was first built. If
                // it is missing or parses to null, the retry falls through and emits false.
                Map<String, String> extraMap = IMMessage.getGson().fromJson(message.getMsgLocalExt(), Map.class);
                if (extraMap != null) {
                    List<String> paths = new ArrayList<>();
                    // For a video, the video path is queued before the file path, so a video retry
                    // starts two uploads.
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
                        paths.add(extraMap.get("extra_video_file_path"));
                    }
                    paths.add(extraMap.get("extra_file_path"));
                    // The state goes back to FILE_UPLOADING before the uploads restart.
                    // uploadListener then moves it to sending or to failed.
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    return chatFileObservable(message, message.getToId(), paths.toArray(new String[0]));
                }
                break;
        }
        return Observable.just(false);
    }

    /**
     * Fire-and-forget send on the chat pool. Failures are logged and reported to the application,
     * and the result is ignored.
     */
    public void sendChatMessage(@NonNull final Context context, @NonNull final IMMessage message) {
        getSendChatMessageObservable(context, message).subscribeOn(AppUtil.chatPool())
                .subscribe(new McObserver<Boolean>(context.getApplicationContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        BaseApplication.getInstance().reportException(e);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }
                });
    }

    /**
     * Records an analytics event, then builds an audio message with its duration and optional
     * outerId on io. The recorded file is then uploaded, and errors are only logged.
     */
    public void chatAudioMessage(@NonNull String sid, @NonNull String uid, @NonNull String crossDomain, @NonNull String path, long duration, @Nullable String outerId) {
        EventTracker.track("message_longpress_messageSend_talk", null);
        Observable.fromCallable(() -> {
            IMMessage message = MessageBuilder.builder().sid(sid)
                    .uid(uid)
                    .subType(MessageType.SubType.MESSAGE_CHAT_AUDIO)
                    .atIds(null).atAppkeys(null).toAppkey(crossDomain)
                    .build();
            FileMessageUtil.attachFileWithDuration(message, path, duration, outerId);
            return message;
        }).subscribeOn(Schedulers.io())
                .concatMap(iMMessage -> chatFileObservable(iMMessage, uid, path))
                .doOnError(MLog::e)
                .subscribe();
    }

    /**
     * Sends one uncompressed image, with burn choosing the non-trace subtype.
     */
    public void chatImage(@NonNull Context context, @NonNull String sid, @NonNull String uid, @NonNull String path, String crossDomain, boolean burn) {
        chatImageList(context, sid, uid, crossDomain, true, burn, path);
    }

    /**
     * Checks the image permission and that the file exists. It then picks the message subtype from
     * the file size and pixel count and uploads the file as original.
     */
    public Observable<Boolean> chatImageObservable(@NonNull Context context, @NonNull final String sid, @NonNull final String uid, @NonNull String path, final String crossDomain, boolean burn) {
        return Observable.just(UserAppAccess.hasImageAccess()).filter(hasAccess -> {
            if (Boolean.TRUE.equals(hasAccess)) {
                return true;
            } else {
                ToastUtils.showShort(context, R.string.no_privilege_image_access);
                return false;
            }
        }).map(hasAccess -> new File(path)).filter(file -> {
            if (!file.exists()) {
                ToastUtils.showShort(context, R.string.file_err_not_found);
                return false;
            }
            return true;
        }).map(file -> {
            int[] wh = BitmapUtil.getImageWidthHeight(path);
            // The product is computed as a long so that large dimensions do not overflow int. For
            // example, 50000 × 50000 = 2500000000.
            long pixel = (long) wh[0] * wh[1];

            // Resource values default to 10 MB and 50000000 pixels. A 3 MB image of 4000 × 3000
            // pixels (12000000) is sent as an image, or as a non-trace image when burn is true. A
            // 12 MB image is sent as a file.
            MessageType.SubType subType =
                    file.length() < ResUtils.getIntegerByName(context, "image_max_size", 10) * 1024 * 1024L
                            && pixel < ResUtils.getIntegerByName(context, "image_max_pixel", 50000000)
                            ? (burn ? MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE : MessageType.SubType.MESSAGE_CHAT_IMAGE)
                            : MessageType.SubType.MESSAGE_CHAT_FILE;

            return MessageBuilder.builder()
                    .sid(sid).uid(uid).subType(subType).body("")
                    .atIds(null).atAppkeys(null).toAppkey(crossDomain)
                    .build();
        })
                .map(iMMessage -> {
                    // attachImageFile fills in the empty body with the image's data, and the
                    // upload is then requested with original set to 1.
                    FileMessageUtil.attachImageFile(iMMessage, path);
                    return iMMessage;
                }).concatMap(iMMessage -> chatFileObservable(iMMessage, uid, true, path));
    }

    /**
     * Uploads with original set to false.
     */
    public Observable<Boolean> chatFileObservable(@NonNull IMMessage message, @NonNull final String uid, String... path) {
        return chatFileObservable(message, uid, false, path);
    }

    /**
     * Prepares the message, then starts one upload per path, each tagged with this message and
     * reporting to uploadListener. It emits true as soon as the tasks are started, not when the
     * uploads finish.
     */
    public Observable<Boolean> chatFileObservable(@NonNull IMMessage message, @NonNull final String uid, boolean original, String... path) {
        return Observable.just(message).map(iMMessage -> {
            // Preparing before any upload starts stores the message in its sending state, so the
            // chat can show it while its files upload.
            MessageSender.get().prepareSendMsg(iMMessage, true);
            return path;
        })
                .map(paths -> {
                    for (String s : paths) {
                        final TransferRequest request = Transfer
                                .newFileRequestBuilder(s, message).uid(uid)
                                .listener(uploadListener)
                                .original(original ? 1 : 0)
                                .build();
                        Transfer.startTask(request);
                    }
                    return true;
                });
    }

    /**
     * Shared listener for every upload started by chatFileObservable. It turns transfer results
     * into delivery states and sends the message once its upload has succeeded.
     */
    public final TransferListener uploadListener = new NoOpTransferListener() {
        @Override
        public void onCancel(@NotNull TransferRequest request) {
            // Requests whose tag is not an IMMessage are ignored. For a message, the failure is
            // stored with notify so that observers refresh.
            if (request.getTag() instanceof IMMessage) {
                final IMMessage message = (IMMessage) request.getTag();
                message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
                try {
                    MessageStore.get().createOrUpdateForNotify(message);
                } catch (SQLException e) {
                    MLog.e(e);
                }
            }
        }

        @Override
        public void onFail(@NotNull TransferRequest request, @NotNull Throwable t) {
            // A failure is logged, then handled like a cancel, then passed to the aspect hook.
            MLog.e(t);
            onCancel(request);
            aspectPoint();
        }

        @Override
        public void onSuccess(@NonNull TransferRequest request, @Nullable TransferStateInfo state) {
            super.onSuccess(request, state);
            // No send is attempted without a tagged message.
            final IMMessage message = (IMMessage) request.getTag();
            if (message == null) {
                return;
            }

            try {
                MLog.d("文件上传成功,准备发送消息");
                // The transfer result is written into the message, saved, and serialized before
                // the send check runs.
                Transfer.dispatchTransferState(message, request, state);
                MessageStore.get().createOrUpdate(message);
                ImMessageFileHelper.serial(message);
                // The message is sent only when its body no longer holds the taskId placeholder
                // and its state is not already MSG_SENDING.
                final boolean prepared = message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_SENDING.getState();
                if (isTaskIdAbsent(message) && !prepared) {
                    AppUtils.isApkDebugable(BaseApplication.getInstance());
                    MLog.d("文件上传成功,发送消息:" + request.getTransferProtocol());
                    message.setProcess(1.0F);
                    // Progress is set to complete and the state to sending before MessageSender
                    // takes the message.
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());

                    MessageSender.get().sendMsg(message);
                }
            } catch (Exception e) {
                // Any error in this block marks the upload as failed and saves that state, so the
                // message can be retried with reSend.
                message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
                try {
                    MessageStore.get().createOrUpdate(message);
                } catch (SQLException sqlError) {
                    MLog.e(sqlError);
                }
            }
        }
    };
    /**
     * After a download finishes, sends a download tip for file messages in contact sessions. Other
     * sessions and subtypes are ignored.
     */
    public final TransferListener downloadListener = new NoOpTransferListener() {
        @Override
        public void onSuccess(@NonNull TransferRequest request, @Nullable TransferStateInfo state) {
            if (request.getTag() instanceof IMMessage) {
                final IMMessage message = (IMMessage) request.getTag();
                if (ChatSessionManager.get().getType(message.getSId()) == SidType.CONTACT
                        && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE) {
                    // The current user's last name is passed as the tip's sender name.
                    downloadCompleted(message, ((IWrapContext) WrapAppProvider.getWrapApplication()).getLastName());
                }
            }
        }
    };
}
